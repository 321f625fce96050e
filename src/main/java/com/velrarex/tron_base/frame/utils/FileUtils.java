package com.velrarex.tron_base.frame.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The hash file and plain text writes.
 */
public class FileUtils {
    private static final String HASH_FILE = "hash.txt";

    /** Path of the hash file in the app's external files folder, or null without one. */
    public static String getHashFile(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : new File(dir, HASH_FILE).getAbsolutePath();
    }

    public static void writeFile(String content, String path, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            LogUtils.e("FileUtils", e.toString());
        }
    }
}
