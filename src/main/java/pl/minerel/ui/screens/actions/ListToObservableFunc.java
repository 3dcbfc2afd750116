/*
 * Stateless singleton used in flatMap that turns one emitted List into an Observable of its items.
 * An empty list yields an Observable that completes without emitting anything.
 */
package pl.minerel.ui.screens.actions;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservableFunc implements Func1 {
	private static final ListToObservableFunc INSTANCE = new ListToObservableFunc();

	private ListToObservableFunc() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object list) {
		return Observable.from((List)list);
	}
}
