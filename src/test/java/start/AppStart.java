package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.lorvidor.pro.vpn.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;
import japanvpn.freevpn.unblock.proxy.R;

/**
 * The start: does the host's part under Robolectric. The API server stand-in runs on 127.0.0.1
 * with the app pointed at it, the Application from the manifest has started, and Home opens as a
 * user opens it. Saves a screenshot of Home to target/home.png and prints its status.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {

    private static ApiServer server;

    /** The server runs before the Application starts, as the Application fetches the cloud config. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(null);
        System.out.println("API server stand-in: " + server.start());
    }

    @Test
    public void start() throws Exception {
        // setup() runs create, start, resume and layout, as when a user opens Home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView uid = home.findViewById(R.id.or);
        // Polls up to 500 times 10 ms, about 5 s, idling the main looper each round so posted work
        // runs. It stops once the uid view has text; if the text stays empty, the test still goes
        // on.
        for (int i = 0; i < 500 && uid.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View screen = home.getWindow().getDecorView();
        // The size comes from the laid-out decor view, set by the w360dp-h720dp qualifiers. A zero
        // width or height would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(uid.getText() + " | server: " + ((TextView) home.findViewById(R.id.ox)).getText()
                + " | status: " + ((TextView) home.findViewById(R.id.dd)).getText()
                + " | screenshot: " + png.getAbsolutePath() + " | server saw: " + server.requestedPaths);
        server.stop();
    }
}
