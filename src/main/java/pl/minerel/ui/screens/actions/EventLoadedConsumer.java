/*
 * Takes the CountTask.CountPair produced by the counts load and passes it to
 * ActionsPresenter.showSummary, so the view can display the summary.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.model.archive.CountTask;

import rx.functions.Action1;

final class EventLoadedConsumer implements Action1 {
	private final ActionsPresenter presenter;

	private EventLoadedConsumer(ActionsPresenter presenter) {
		this.presenter = presenter;
	}

	public static Action1 create(ActionsPresenter presenter) {
		return new EventLoadedConsumer(presenter);
	}

	@Override
	public void call(Object pair) {
		presenter.showSummary((CountTask.CountPair)pair);
	}

}
