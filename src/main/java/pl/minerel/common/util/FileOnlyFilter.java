package pl.minerel.common.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Files only filter that doesn't include folders in the file list
 */
final class FileOnlyFilter implements FileFilter {

    private static final FileOnlyFilter instance = new FileOnlyFilter();

    private FileOnlyFilter() {
    }

    /**
     * Returns an instance of the filter.
     */
    public static FileFilter getInstance() {
        return instance;
    }

    @Override
    public boolean accept(File pathname) {
        // isFile is false both for directories and for paths that no longer exist, so both are
        // left out.
        return pathname.isFile();
    }
}
