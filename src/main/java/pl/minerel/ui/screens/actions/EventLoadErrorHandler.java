/*
 * Stateless singleton error callback for loading the action list; it casts the error to Throwable
 * and logs it through ErrorLogger.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class EventLoadErrorHandler implements Action1 {
	private static final EventLoadErrorHandler INSTANCE = new EventLoadErrorHandler();

	private EventLoadErrorHandler() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		ErrorLogger.logError((Throwable)throwable);
	}
}
