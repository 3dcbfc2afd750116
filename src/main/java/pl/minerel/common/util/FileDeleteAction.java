package pl.minerel.common.util;

import java.io.File;

import rx.b.b;

/**
 * Shared stateless action that passes each emitted file to AppUtils.copyLegacyMap.
 */
final class FileDeleteAction implements b<File> {

    private static final FileDeleteAction INSTANCE = new FileDeleteAction();

    private FileDeleteAction() {
    }

    public static b<File> getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(File file) {
        AppUtils.copyLegacyMap(file);
    }
}
