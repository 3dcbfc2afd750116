/*
 * Wraps AppUtils.copyLegacyMap as an RxJava Action1 over File, shared through one stateless
 * instance so callers can pass it straight in as a subscriber callback.
 */
package pl.minerel.common.util;

import java.io.File;

import rx.functions.Action1;

final class LegacyMapCopyAction implements Action1<File> {

    private static final LegacyMapCopyAction INSTANCE = new LegacyMapCopyAction();

    private LegacyMapCopyAction() {
    }

    public static Action1<File> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(File file) {
        AppUtils.copyLegacyMap(file);
    }
}
