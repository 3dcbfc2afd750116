/*
 * Wraps a date range as an RxJava predicate over place events: each call delegates to
 * PlaceLoader.isInRange, and the private constructor leaves the static create method as the way to
 * build one.
 */
package pl.minerel.ui.screens.places.place;

import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;
import rx.functions.Func1;

final class ItemFilterFunc implements Func1<PlaceEvent, Boolean> {
    private final DateRange range;

    private ItemFilterFunc(DateRange range) {
        this.range = range;
    }

    public static Func1<PlaceEvent, Boolean> create(DateRange range) {
        return new ItemFilterFunc(range);
    }

    @Override
    public Boolean call(PlaceEvent placeEvent) {
        return PlaceLoader.isInRange(range, placeEvent);
    }
}
