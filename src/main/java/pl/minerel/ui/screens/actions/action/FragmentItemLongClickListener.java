/*
 * Passes each item long press, with its view, position and id unchanged, to
 * ActionFragment.onItemLongClick. The fragment's boolean result tells the list whether the press
 * was consumed.
 */
package pl.minerel.ui.screens.actions.action;

import android.view.View;
import android.widget.AdapterView;

// Item long click listener forwarding to ActionFragment.
final class FragmentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final ActionFragment fragment;

    private FragmentItemLongClickListener(ActionFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemLongClickListener create(ActionFragment fragment) {
        return new FragmentItemLongClickListener(fragment);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return fragment.onItemLongClick(adapterView, view, i, l);
    }
}
