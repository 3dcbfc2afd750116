/*
 * Shared stateless Func2 that casts its two arguments to List and returns them as a Pair in
 * argument order; a non-List argument fails the cast.
 */
package pl.minerel.ui.screens.calendar;

import android.util.Pair;

import java.util.List;

import rx.functions.Func2;

final class PairZipFunc implements Func2<Object, Object, Object> {
    private static final PairZipFunc INSTANCE;

    static {
        INSTANCE = new PairZipFunc();
    }

    private PairZipFunc() {
    }

    @Override
    public Object call(Object list1, Object list2) {
        return new Pair<>((List) list1, (List) list2);
    }

    public static PairZipFunc getInstance() {
        return INSTANCE;
    }
}
