/*
 * Rx success callback for the snapshot save. It casts each emission to Boolean and hands it to the
 * presenter's finishWithResult, which finishes the activity whatever the value is.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import rx.functions.Action1;

final class FinishActivityAction implements Action1 {
    private final PlaceSelectionPresenter presenter;

    private FinishActivityAction(PlaceSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(PlaceSelectionPresenter presenter) {
        return new FinishActivityAction(presenter);
    }

    @Override
    public void call(Object p0) {
        presenter.finishWithResult((Boolean) p0);
    }
}
