/*
 * Stateless singleton error callback for loading action names before rearranging; it casts the
 * error to Throwable and passes it to ErrorLogger.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class ActionListErrorHandler implements Action1 {
	private static final ActionListErrorHandler INSTANCE = new ActionListErrorHandler();

	private ActionListErrorHandler() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		ErrorLogger.logError((Throwable) throwable);
	}
}
