/*
 * Stateless singleton error callback for creating a new action; it casts the error to Throwable
 * and logs it through ErrorLogger.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class AddActionErrorHandler implements Action1 {
	private static final AddActionErrorHandler INSTANCE = new AddActionErrorHandler();

	private AddActionErrorHandler() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		ErrorLogger.logError((Throwable) throwable);
	}
}
