package com.example.vidphotomaker.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /** The app's own folder for the videos it makes. */
    public static File appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "VidPhotoMaker");

    /**
     * False when nothing was deleted, e.g. the file is already gone.
     */
    public static boolean deleteFile(File file) {
        return file.delete();
    }
}
