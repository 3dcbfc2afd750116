package pl.minerel.common.util;

import java.io.File;
import java.util.Comparator;

/**
 * File modified comparator.
 * Singleton instance class.
 */
final class ModifiedComparator implements Comparator {

    private static final ModifiedComparator instance = new ModifiedComparator();

    private ModifiedComparator() {
    }

    /**
     * Returns an instance of the comparator.
     */
    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any element that is not a File throws ClassCastException.
        return FileUtils.compareByModified((File) lhs, (File) rhs);
    }
}
