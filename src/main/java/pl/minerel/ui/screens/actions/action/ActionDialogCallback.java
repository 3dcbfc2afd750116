package pl.minerel.ui.screens.actions.action;

import pl.minerel.ui.components.dialogs.PictureSourceDialog;

// Picture source listener forwarding the selected source to ActionFragment.
final class ActionDialogCallback implements PictureSourceDialog.PictureSourceListener {
    private final ActionFragment fragment;

    private ActionDialogCallback(ActionFragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSourceDialog.PictureSourceListener create(ActionFragment fragment) {
        return new ActionDialogCallback(fragment);
    }

    /**
     * Forwards the chosen source unchanged to the fragment's onPictureSourceSelected.
     */
    @Override
    public void onSourceSelected(PictureSourceDialog.PictureSource type) {
        fragment.onPictureSourceSelected(type);
    }
}
