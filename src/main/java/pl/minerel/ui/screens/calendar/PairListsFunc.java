/*
 * Stateless RxJava Func2 singleton that casts both arguments to List and returns them as an
 * android.util.Pair, first argument first.
 */
package pl.minerel.ui.screens.calendar;

import android.util.Pair;

import java.util.List;

import rx.functions.Func2;

final class PairListsFunc implements Func2<Object, Object, Object> {
    private static final PairListsFunc INSTANCE;

    static {
        INSTANCE = new PairListsFunc();
    }

    private PairListsFunc() {
    }

    @Override
    public Object call(Object o1, Object o2) {
        // Either argument that is not a List throws ClassCastException.
        return new Pair<>((List) o1, (List) o2);
    }

    public static PairListsFunc getInstance() {
        return INSTANCE;
    }
}
