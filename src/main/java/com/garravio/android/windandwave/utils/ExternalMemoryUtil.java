/*
 * Resolves directories and files inside the app's external files area for a given directory type.
 * Every file helper goes through getDirectory, and because Context.getExternalFilesDir can return
 * null when shared storage is not available, each helper passes that null on, or returns false for
 * the boolean checks. isExternalStorageWritable separately checks whether the storage is mounted.
 */
package com.garravio.android.windandwave.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public class ExternalMemoryUtil {

    @Nullable
    public static File getDirectory (
            @NonNull Context context,
            @NonNull String directoryType) {
        return context.getExternalFilesDir(directoryType);
    }

    @Nullable
    public static String getDirectoryPath (
            @NonNull Context context,
            @NonNull String directoryType) {
        File dir = getDirectory(context, directoryType);
        return dir != null ? dir.getAbsolutePath() : null;
    }

    @Nullable
    public static File getFile (
            @NonNull Context context,
            @NonNull String directoryType,
            @NonNull String fileName) {
        File dir = getDirectory(context, directoryType);
        // Creating the File only builds a path; it does not touch the disk, so the file may not
        // exist yet.
        return dir != null ? new File(dir, fileName) : null;
    }

    @Nullable
    public static String getFilePath (
            @NonNull Context context,
            @NonNull String directoryType,
            @NonNull String fileName) {
        File file = getFile(context, directoryType, fileName);
        return file != null ? file.getAbsolutePath() : null;
    }

    public static boolean existFile (@NonNull Context context,
                              @NonNull String directoryType,
                              @NonNull String fileName) {
        File file = getFile(context, directoryType, fileName);
        // Returns false both when the directory cannot be resolved and when the file is simply
        // absent.
        return file != null && file.exists();
    }

    public static boolean deleteFile (@NonNull Context context,
                                      @NonNull String directoryType,
                                      @NonNull String fileName) {
        File file = getFile(context, directoryType, fileName);
        // Returns false when the directory is missing, when the file does not exist, or when the
        // delete fails, so callers cannot tell these cases apart.
        return file != null && file.delete();
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; other states such as MEDIA_MOUNTED_READ_ONLY or a
        // removed card return false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

}
