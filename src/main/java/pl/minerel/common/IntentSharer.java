package pl.minerel.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Wrapper that handles sharing file with android intent class.
 */
public class IntentSharer {

    private Activity activity;

    public IntentSharer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shares a file with an android intent, works like Share action, with given title and code
     *
     * @param destinationFolderUri URI of the file to share
     * @param shareBackupTitle share title
     * @param shareBackupRequest share request code
     */
    public void share(Uri destinationFolderUri, String shareBackupTitle, int shareBackupRequest) {
        Intent shareIntent = buildShareIntent(destinationFolderUri, shareBackupTitle);
        // The launch goes through runOnUiThread, so share may be called from a background thread.
        activity.runOnUiThread(ShareRunnable.create(this, shareIntent, shareBackupRequest));
    }

    /**
     * Package-private so ShareRunnable can call it; the request code comes back in the activity's
     * onActivityResult.
     */
    void startActivity(Intent shareIntent, int shareBackupRequest) {
        activity.startActivityForResult(shareIntent, shareBackupRequest);
    }

    /**
     * Creates a chooser intent for a send action carrying the file as its stream,
     * granting read permission on the uri to the receiving side.
     */
    private Intent buildShareIntent(Uri destinationFolderUri, String shareBackupTitle) {
        // The generic binary type lets any receiver accept the stream, and the read grant lets it
        // open the uri.
        return Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, destinationFolderUri)
                .setType("application/octet-stream")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), shareBackupTitle);
    }
}
