/*
 * Captures the event id when loadEvent subscribes. It then passes that id, with the loaded action
 * list, to ActionsPresenter.showActions, so the view can select the matching event.
 */
package pl.minerel.ui.screens.actions;

import java.util.List;

import pl.minerel.model.objects.Action;

import rx.functions.Action1;

final class EventActionsConsumer implements Action1 {
	private final ActionsPresenter presenter;
	/**
	 * This is null for every reload; only the first load after a fresh launch can carry an id.
	 */
	private final Long eventId;

	private EventActionsConsumer(ActionsPresenter presenter, Long eventId) {
		this.presenter = presenter;
		this.eventId = eventId;
	}

	public static Action1 create(ActionsPresenter presenter,
	                              Long eventId) {
		return new EventActionsConsumer(presenter, eventId);
	}

	@Override
	public void call(Object actionList) {
		presenter.showActions(eventId, (List<Action>) actionList);
	}

}
