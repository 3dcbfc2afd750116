/*
 * Receives the Boolean from uploadFiles and passes it to finishUpload, together with the
 * PictureChooser that produced the URIs. That same chooser must delete its camera file after the
 * upload succeeds.
 */
package pl.minerel.ui.screens.edit_event;

import pl.minerel.model.picture.PictureChooser;
import rx.functions.Action1;

final class UploadResultHandler implements Action1 {

    private final EditEventPresenter presenter;
    private final PictureChooser filePicker;

    private UploadResultHandler(EditEventPresenter presenter, PictureChooser filePicker) {
        this.presenter = presenter;
        this.filePicker = filePicker;
    }

    public static Action1 create(EditEventPresenter presenter, PictureChooser filePicker) {
        return new UploadResultHandler(presenter, filePicker);
    }

    @Override
    public void call(Object t) {
        presenter.finishUpload(filePicker, (Boolean) t);
    }
}
