package com.zalnerex.binli.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file at path (a temporary upload copy); a null path or a missing file is ignored.
     */
    public static void clearPath(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
