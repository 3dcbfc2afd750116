/*
 * Holds a built share chooser intent and its request code, so IntentSharer can post it with
 * runOnUiThread and launch it from the UI thread.
 */
package pl.minerel.common;

import android.content.Intent;

final class ShareRunnable implements Runnable {

    private final IntentSharer sharer;
    private final Intent intent;
    private final int requestCode;

    private ShareRunnable(IntentSharer sharer, Intent intent, int requestCode) {
        this.sharer = sharer;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public static Runnable create(IntentSharer sharer, Intent intent, int requestCode) {
        return new ShareRunnable(sharer, intent, requestCode);
    }

    @Override
    public void run() {
        // Calls back into the sharer, which starts the intent for result on its activity with this
        // request code.
        sharer.startActivity(intent, requestCode);
    }
}
