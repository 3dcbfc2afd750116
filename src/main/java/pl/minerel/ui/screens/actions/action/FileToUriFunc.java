/*
 * Shared stateless RxJava mapping that turns a File into a file-scheme Uri through Uri.fromFile.
 */
package pl.minerel.ui.screens.actions.action;

import android.net.Uri;

import java.io.File;

final class FileToUriFunc implements rx.functions.Func1 {
    private static final FileToUriFunc INSTANCE = new FileToUriFunc();

    private FileToUriFunc() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object file) {
        return Uri.fromFile((File) file);
    }
}
