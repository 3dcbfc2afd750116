/*
 * Orders Files by last-modified time, oldest first, through AppFileStorage.compareModified; a
 * non-File argument fails the cast.
 */
package pl.minerel.repository;

import java.io.File;
import java.util.Comparator;

final class FileLastModifiedComparator implements Comparator {

    private static final FileLastModifiedComparator INSTANCE = new FileLastModifiedComparator();

    private FileLastModifiedComparator() {
    }

    public static Comparator instance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return AppFileStorage.compareModified((File) lhs, (File) rhs);
    }

}
