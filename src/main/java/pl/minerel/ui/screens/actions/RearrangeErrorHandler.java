/*
 * Stateless singleton error callback for saving a new action order; it casts the error to
 * Throwable and logs it through ErrorLogger.
 */
package pl.minerel.ui.screens.actions;

import pl.minerel.common.ErrorLogger;

import rx.functions.Action1;

final class RearrangeErrorHandler implements Action1 {
	private static final RearrangeErrorHandler INSTANCE = new RearrangeErrorHandler();

	private RearrangeErrorHandler() {
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object throwable) {
		ErrorLogger.logError((Throwable)throwable);
	}
}
