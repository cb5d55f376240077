/*
 * createSDFile makes the directory and the file and leaves them in the static updateFile.
 * hasSdcard checks that external storage is mounted.
 */
package com.jalvano.usedcardealerapp.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The file UpdateService downloads into.
 */
public class FileUtil {

    public static File updateFile;

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void createSDFile(String dirName, String fileName) {
        File dir = new File(dirName);
        dir.mkdirs();
        updateFile = new File(dir, fileName);
        try {
            // An existing file is kept as it is; if creation fails, updateFile still names the
            // path.
            updateFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
