package pl.minerel.ui.screens.edit_event;

import java.util.List;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import pl.minerel.model.objects.Action;
import rx.Observable;
import rx.functions.Func1;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class ListToObservableFunc implements Func1<List<Action>, Observable<Action>> {

    private static final ListToObservableFunc INSTANCE = new ListToObservableFunc();

    public static Func1<List<Action>, Observable<Action>> getInstance() {
        return INSTANCE;
    }

    /**
     * Passes the list to Observable.from as a raw Iterable, so the returned Observable carries no
     * element type.
     */
    @Override
    public Observable call(List<Action> list) {
        return Observable.from((Iterable) list);
    }
}
