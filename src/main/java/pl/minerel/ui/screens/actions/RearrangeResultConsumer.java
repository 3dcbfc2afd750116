/*
 * Takes the list of action names loaded for rearranging and passes it to
 * ActionsPresenter.startRearrange, which opens the rearrange screen with those names.
 */
package pl.minerel.ui.screens.actions;

import java.util.List;

import rx.functions.Action1;

final class RearrangeResultConsumer implements Action1 {
	private final ActionsPresenter presenter;

	private RearrangeResultConsumer(ActionsPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1 create(ActionsPresenter presenter) {
		return new RearrangeResultConsumer(presenter);
	}

	@Override
	public void call(Object activityNames) {
		presenter.startRearrange((List<String>)activityNames);
	}
}
