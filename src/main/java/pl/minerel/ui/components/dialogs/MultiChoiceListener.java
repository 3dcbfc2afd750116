/*
 * Routes each row toggle in a MultiChoiceDialog's list to that fragment's onItemChecked, with the
 * row index and the new checked state. This keeps the fragment's checkedItems list in step with
 * the user's selection.
 */
package pl.minerel.ui.components.dialogs;

import android.content.DialogInterface;

final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    private final MultiChoiceDialog fragment;

    private MultiChoiceListener(MultiChoiceDialog fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnMultiChoiceClickListener create(MultiChoiceDialog fragment) {
        return new MultiChoiceListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        fragment.onItemChecked(dialog, which, isChecked);
    }
}
