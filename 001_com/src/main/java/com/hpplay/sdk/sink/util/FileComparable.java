package com.hpplay.sdk.sink.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders update files newest first.
 */
public class FileComparable implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        long diff = b.lastModified() - a.lastModified();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
