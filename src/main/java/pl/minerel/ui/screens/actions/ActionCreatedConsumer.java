/*
 * Takes the Action emitted once a new action is saved and hands it to
 * ActionsPresenter.reloadAfterCreate, which ignores it and reloads the list and counts.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.model.objects.Action;

import rx.functions.Action1;

final class ActionCreatedConsumer implements Action1 {
	private final ActionsPresenter presenter;

	private ActionCreatedConsumer(ActionsPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1 create(ActionsPresenter presenter) {
		return new ActionCreatedConsumer(presenter);
	}

	@Override
	public void call(Object action) {
		presenter.reloadAfterCreate((Action) action);
	}
}
