/*
 * Negative-button handler for MultiChoiceDialog. It holds no state, so one shared instance serves
 * every dialog; it forwards to the static onNegativeClick, which does nothing, so the alert just
 * closes.
 */
package pl.minerel.ui.components.dialogs;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener{
    private static final CancelClickListener instance = new CancelClickListener();

    private CancelClickListener() {}

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MultiChoiceDialog.onNegativeClick(dialog, which);
    }
}
