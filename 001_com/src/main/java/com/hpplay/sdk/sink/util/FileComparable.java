package com.hpplay.sdk.sink.util;

import java.io.File;
import java.util.Comparator;

/**
 * Orders module update folders, which are named by their bu version, newest version first;
 * folders whose names are no number come last, by name.
 */
public class FileComparable implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        long left = parseVersion(lhs.getName());
        long right = parseVersion(rhs.getName());
        if (left != right) {
            // Sorts in descending order: "12" comes before "3", although by name "3" would sort
            // after "12".
            return left > right ? -1 : 1;
        }
        return lhs.getName().compareTo(rhs.getName());
    }

    private static long parseVersion(String name) {
        try {
            return Long.parseLong(name);
        } catch (NumberFormatException e) {
            // Below any parsed version, so names that are not numbers sort after every number.
            return Long.MIN_VALUE;
        }
    }
}
