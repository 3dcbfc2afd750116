package pl.minerel.ui.screens.actions.action;

/**
 * Hands each emitted flag to presenter.onEventFinished. It keeps the presenter for as long as it lives.
 */
final class ChangedFlagConsumer implements rx.functions.Action1<Boolean> {
    private final ActionPresenter presenter;

    private ChangedFlagConsumer(ActionPresenter presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1<Boolean> create(ActionPresenter presenter) {
        return new ChangedFlagConsumer(presenter);
    }

    @Override
    public void call(Boolean changedFlag) {
        presenter.onEventFinished(changedFlag);
    }

}
