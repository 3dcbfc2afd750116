/*
 * Adapts the Boolean result of a reorder, removal or photo upload into a call to
 * ActionsPresenter.reloadAfterSync, which reloads the action list and counts.
 */
package pl.minerel.ui.screens.actions;

import rx.functions.Action1;

final class ActionArchivedConsumer implements Action1 {
	private final ActionsPresenter presenter;

	private ActionArchivedConsumer(ActionsPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1 create(ActionsPresenter presenter) {
		return new ActionArchivedConsumer(presenter);
	}

	@Override
	public void call(Object success) {
		presenter.reloadAfterSync((Boolean)success);
	}
}
