package pl.minerel.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Wrapper that handles choosing files with android intent class.
 */
public class FileChooser {

    public enum FileType {
        DATABASE, ZIP;
    }

    private Activity activity;

    public FileChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs android intent to choose file to load
     *
     * @param title title shown on dialog
     * @param requestCode that comes back after intent finishes
     * @param fileType file type filter
     */
    public void choose(String title, int requestCode, FileType fileType) {
        Intent chooserIntent = createChooserIntent(title, fileType);
        // The launch goes through runOnUiThread, so choose may be called from a background thread.
        activity.runOnUiThread(ChooserRunnable.create(this, chooserIntent, requestCode));
    }

    /**
     * Package-private so ChooserRunnable can call it; the request code comes back in
     * onActivityResult.
     */
    void startActivity(Intent chooserIntent, int requestCode) {
        activity.startActivityForResult(chooserIntent, requestCode);
    }

    protected Intent createChooserIntent(String title, FileType fileType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // A null file type leaves the intent without any MIME type.
        if (FileType.DATABASE == fileType) {
            intent.setType("application/octet-stream");
        }
        else if (FileType.ZIP == fileType) {
            intent.setType("application/zip");
        }
        return Intent.createChooser(intent, title);
    }
}
