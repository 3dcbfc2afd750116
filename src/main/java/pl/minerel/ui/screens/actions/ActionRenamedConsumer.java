/*
 * Takes the Action emitted once a rename is saved and passes it to
 * ActionsPresenter.reloadAfterRename, which ignores the value and reloads the list and counts.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.model.objects.Action;

import rx.functions.Action1;

final class ActionRenamedConsumer implements Action1 {
	private final ActionsPresenter presenter;

	private ActionRenamedConsumer(ActionsPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1 create(ActionsPresenter presenter) {
		return new ActionRenamedConsumer(presenter);
	}

	@Override
	public void call(Object action) {
		presenter.reloadAfterRename((Action) action);
	}
}
