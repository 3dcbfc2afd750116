package pl.minerel.ui.screens.edit_event;

import java.util.List;

import rx.functions.Action1;

final class AttachmentsShower implements Action1 {

    private final EditEventPresenter presenter;

    private AttachmentsShower(EditEventPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(EditEventPresenter presenter) {
        return new AttachmentsShower(presenter);
    }

    /**
     * The raw item is cast to List; the presenter then skips it only if it is null.
     */
    @Override
    public void call(Object t) {
        presenter.showAttachments((List) t);
    }
}
