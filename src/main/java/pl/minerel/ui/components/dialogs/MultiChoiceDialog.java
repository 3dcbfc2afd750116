/*
 * Shows a checkable list of named actions in an alert dialog and reports the indices of the
 * checked rows to the hosting activity. newInstance packs the names, initial checks and title into
 * the arguments. onCreateDialog takes names and checks from saved state when present, otherwise
 * from the arguments, and seeds checkedItems from the boolean array. Row taps reach onItemChecked
 * through MultiChoiceListener, and OK reaches onPositiveClick through ConfirmClickListener, which
 * sends checkedItems to the callback bound in onAttach.
 */
package pl.minerel.ui.components.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import pl.minerel.ui.listeners.IdsListener;

public class MultiChoiceDialog extends DialogFragment {
    private static final String ARG_ACTION_NAMES = "arg_action_names";
    private static final String ARG_CHECKED_ARRAY = "arg_checked_array";
    private static final String ARG_TITLE = "arg_title";

    private ArrayList<String> actionNames;
    private boolean[] checkedArray;

    protected IdsListener callback;
    /**
     * Indices of the rows checked now; rebuilt in every onCreateDialog. OK reports this list, not
     * checkedArray.
     */
    private ArrayList<Integer> checkedItems;

    public MultiChoiceDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachCallback();
    }

    /**
     * The object returned by getActivity() must implement IdsListener; otherwise a ClassCastException naming
     * it is thrown here.
     */
    void attachCallback() {
        try {
            callback = (IdsListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement " + IdsListener.class.toString());
        }
    }

    public static MultiChoiceDialog newInstance(ArrayList<String> actionNames, boolean[] checkedArray, String title) {
        MultiChoiceDialog fragment = new MultiChoiceDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_ACTION_NAMES, actionNames);
        args.putBooleanArray(ARG_CHECKED_ARRAY, checkedArray);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // checkedArray is the array given to setMultiChoiceItems, which AlertDialog updates as
        // rows toggle, so saving it keeps the user's checks when the fragment is recreated.
        outState.putBooleanArray(ARG_CHECKED_ARRAY, checkedArray);
        outState.putStringArrayList(ARG_ACTION_NAMES, actionNames);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            actionNames = savedInstanceState.getStringArrayList(ARG_ACTION_NAMES);
            checkedArray = savedInstanceState.getBooleanArray(ARG_CHECKED_ARRAY);
        } else {
            actionNames = getArguments().getStringArrayList(ARG_ACTION_NAMES);
            checkedArray = getArguments().getBooleanArray(ARG_CHECKED_ARRAY);
        }

        checkedItems = new ArrayList<>();
        // Example: checkedArray {true, false, true} gives checkedItems [0, 2].
        for (int i = 0; i < checkedArray.length; i++) {
            if (checkedArray[i]) {
                checkedItems.add(i);
            }
        }

        // The title is always read from the arguments, which survive recreation, because
        // onSaveInstanceState does not store it.
        String title = getArguments().getString(ARG_TITLE);
        String[] actionsArr = actionNames.toArray(new String[actionNames.size()]);

        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMultiChoiceItems(actionsArr, checkedArray, MultiChoiceListener.create(this))

                .setPositiveButton(android.R.string.ok, ConfirmClickListener.create(this))
                .setNegativeButton(android.R.string.cancel, CancelClickListener.getInstance())
                .create();
    }

    /**
     * Keeps checkedItems in step with taps; which is the row index. A check appends it, so entries
     * after the seeded ones follow tap order. An uncheck removes it.
     */
    void onItemChecked(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            checkedItems.add(which);
        } else if (checkedItems.contains(which)) {
            // The Integer cast selects remove(Object), which deletes the value which rather than
            // the element at position which. Example: with [0, 2], unchecking row 2 leaves [0],
            // whereas remove(int 2) would be out of range.
            checkedItems.remove((Integer) which);
        }
    }

    final void onPositiveClick(DialogInterface dialog, int which) {
        callback.onIds(checkedItems);
    }

    static void onNegativeClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
