/*
 * Carries a prepared chooser intent and its request code, so FileChooser can post it with
 * runOnUiThread and start it from the UI thread.
 */
package pl.minerel.common;

import android.content.Intent;

final class ChooserRunnable implements Runnable {

    private final FileChooser chooser;
    private final Intent intent;
    private final int requestCode;

    private ChooserRunnable(FileChooser chooser, Intent intent, int requestCode) {
        this.chooser = chooser;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    public static Runnable create(FileChooser chooser, Intent intent, int requestCode) {
        return new ChooserRunnable(chooser, intent, requestCode);
    }

    @Override
    public void run() {
        // Runs on the UI thread and calls startActivityForResult on the chooser's activity, so the
        // result returns under requestCode.
        chooser.startActivity(intent, requestCode);
    }
}
