/*
 * A shared, stateless Rx function that turns a File into a file-scheme Uri through Uri.fromFile.
 * Its single instance is created eagerly and returned by getInstance.
 */
package pl.minerel.ui.screens.edit_event;

import android.net.Uri;

import java.io.File;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import rx.functions.Func1;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class FileToUriFunc implements Func1<File, Uri> {

    private static final FileToUriFunc INSTANCE = new FileToUriFunc();

    public static Func1<File, Uri> getInstance() {
        return INSTANCE;
    }

    @Override
    public Uri call(File file) {
        return Uri.fromFile(file);
    }
}
