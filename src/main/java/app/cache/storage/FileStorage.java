/*
 * Stores each string value as a whole UTF-8 file, one file per key, in a folder under the app's
 * files directory. Every operation resolves its key through the same helper. The folder is a
 * static field set by init; before that the helper returns null, and each call takes its failing
 * branch. Keys are used directly as file names, so each key must be a valid name within that one
 * folder.
 */
package app.cache.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import app.cache.StorageKeys;

/**
 * Keeps each "file" entry in its own file, named by its key, in one folder of the app's files
 * directory. Until {@link #init(Context)} runs, writes fail and reads return null.
 */
public class FileStorage {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static File dir;

    /**
     * 初始化存储目录
     */
    public static void init(Context context) {
        dir = new File(context.getFilesDir(), StorageKeys.commonKey);
        // The result of mkdirs is not checked. If the folder cannot be created, later writes fail
        // with an IOException and return false.
        dir.mkdirs();
    }

    private static File file(String key) {
        return dir == null ? null : new File(dir, key);
    }

    /**
     * 写入
     */
    public static boolean write(String key, String content) {
        File file = file(key);
        if (file == null) {
            return false;
        }
        // Opening the stream truncates any earlier file, so a write replaces the whole value. The
        // content must not be null. Try-with-resources closes the stream on every path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 读取
     */
    public static String read(String key) {
        File file = file(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        // The buffer is sized from the file's length at this moment. The loop keeps reading
        // because one read call may return fewer bytes, stops early at end of stream if the file
        // shrank, and decodes only the bytes actually read.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除
     */
    public static boolean delete(String key) {
        File file = file(key);
        // Returns false when there is no folder, when there is no file, or when the deletion
        // fails.
        return file != null && file.delete();
    }

    /**
     * 是否存在
     */
    public static boolean contains(String key) {
        File file = file(key);
        return file != null && file.isFile();
    }
}
