/*
 * Receives the Boolean from deleteFile and calls onFileDeleted, which sets RESULT_OK and reloads
 * the list whether or not the delete succeeded.
 */
package pl.minerel.ui.screens.edit_event;

import rx.functions.Action1;

final class FileDeletedCallback implements Action1 {

    private final EditEventPresenter presenter;

    private FileDeletedCallback(EditEventPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(EditEventPresenter presenter) {
        return new FileDeletedCallback(presenter);
    }

    @Override
    public void call(Object t) {
        presenter.onFileDeleted((Boolean) t);
    }
}
