package pl.minerel.ui.screens.actions.action;

import android.net.Uri;

import java.io.File;

final class FileToUriFunc implements rx.b.e {
    private static final FileToUriFunc INSTANCE = new FileToUriFunc();

    private FileToUriFunc() {}

    public static rx.b.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object file) {
        // Input must be a File; anything else throws ClassCastException.
        return Uri.fromFile((File) file);
    }
}
