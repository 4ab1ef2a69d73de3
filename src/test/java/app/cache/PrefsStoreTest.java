/*
 * Robolectric tests of PrefsStore's storage rules, with init called before each test. Keys must
 * start with sp_key_ or file_key_: the first go to shared preferences, the second to files, and
 * any other key is rejected on both read and write. The tests also check that values survive a
 * second init, that a failed encrypted write stores nothing, and that remove and contains match
 * what put wrote.
 */
package app.cache;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.lorvidor.pro.vpn.common.server.bean.ShowServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsStoreTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsStore.init(context);
    }

    @Test
    public void valuesReadBackAfterInitRunsAgain() {
        // The JSON is parsed by Gson into a ShowServer whose fields the read-back below must keep:
        // isoCode JP, groupId jp1, desc Tokyo.
        ShowServer server = new Gson().fromJson("{\"iso_code\":\"JP\",\"group_id\":\"jp1\",\"desc\":\"Tokyo\"}", ShowServer.class);
        assertTrue(PrefsStore.put("sp_key_count", 7));
        assertTrue(PrefsStore.put("file_key_name", "tokyo"));
        // An int, a string, a list and an object cover the value types read back below.
        assertTrue(PrefsStore.put("file_key_list", Arrays.asList("a", "b")));
        assertTrue(PrefsStore.put("sp_key_app_last_select_server", server));

        // A second init before reading shows the values persist across initialisation.
        PrefsStore.init(context);

        assertEquals(7, PrefsStore.getInt("sp_key_count", 0));
        assertEquals("tokyo", PrefsStore.getString("file_key_name", ""));
        // The explicit type argument tells the generic getOrDefault what to return, as Java cannot
        // infer it inside assertEquals.
        assertEquals(Arrays.asList("a", "b"), PrefsStore.<List<String>>getOrDefault("file_key_list", null));
        ShowServer read = PrefsStore.getOrDefault("sp_key_app_last_select_server", null);
        assertEquals("JP", read.isoCode);
        assertEquals("jp1", read.groupId);
        assertEquals("Tokyo", read.desc);
        // sp keys live in shared preferences, file keys in files.
        assertTrue(context.getSharedPreferences(StorageKeys.commonKey, Context.MODE_PRIVATE).contains("sp_key_count"));
        // file_key_ values are files named by the key inside a folder named StorageKeys.commonKey
        // under the app's files directory, and do not appear in the preferences.
        assertTrue(new File(new File(context.getFilesDir(), StorageKeys.commonKey), "file_key_name").isFile());
        assertFalse(context.getSharedPreferences(StorageKeys.commonKey, Context.MODE_PRIVATE).contains("file_key_name"));
    }

    @Test
    public void keyWithNeitherPrefixIsRefused() {
        // key_count has neither prefix, so getInt throws just as put does.
        assertThrows(IllegalArgumentException.class, () -> PrefsStore.put("key_count", 1));
        assertThrows(IllegalArgumentException.class, () -> PrefsStore.getInt("key_count", 0));
    }

    @Test
    public void encryptedPutWithoutWorkingCipherStoresNothing() {
        // The third argument asks for encryption; here put reports false and the key is afterwards
        // neither present nor readable.
        assertFalse(PrefsStore.put("sp_key_secret", "token", true));
        assertFalse(PrefsStore.contains("sp_key_secret"));
        assertNull(PrefsStore.getOrDefault("sp_key_secret", null));
    }

    @Test
    public void removeAndContainsAgreeWithPut() {
        assertFalse(PrefsStore.contains("file_key_flag"));
        PrefsStore.put("file_key_flag", true);
        PrefsStore.put("sp_key_flag", true);
        assertTrue(PrefsStore.contains("file_key_flag"));
        assertTrue(PrefsStore.getBoolean("sp_key_flag", false));

        // remove returns true for a stored key of either kind, and afterwards getBoolean falls
        // back to its default.
        assertTrue(PrefsStore.remove("file_key_flag"));
        assertTrue(PrefsStore.remove("sp_key_flag"));
        assertFalse(PrefsStore.contains("file_key_flag"));
        assertFalse(PrefsStore.contains("sp_key_flag"));
        assertFalse(PrefsStore.getBoolean("sp_key_flag", false));
    }
}
