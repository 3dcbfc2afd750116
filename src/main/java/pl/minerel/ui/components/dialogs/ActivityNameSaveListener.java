/*
 * Routes clicks on the name dialog's positive button to ActivityNameDialogFragment.onSaveClicked.
 * That method, not the dialog, decides whether to close.
 */
package pl.minerel.ui.components.dialogs;

import android.view.View;

final class ActivityNameSaveListener implements View.OnClickListener {
    private final ActivityNameDialogFragment fragment;

    private ActivityNameSaveListener(final ActivityNameDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener newInstance(final ActivityNameDialogFragment fragment) {
        return new ActivityNameSaveListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        fragment.onSaveClicked(view);
    }
}
