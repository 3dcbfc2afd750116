/*
 * An Rx predicate that keeps only actions whose id equals the captured event's action id, through
 * isActionOfEvent. saveEvent uses it to find the event's own action.
 */
package pl.minerel.ui.screens.edit_event;

import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import rx.functions.Func1;

final class EventActionFilter implements Func1<Action, Boolean> {

    private final Event event;

    private EventActionFilter(Event event) {
        this.event = event;
    }

    public static Func1<Action, Boolean> create(Event event) {
        return new EventActionFilter(event);
    }

    @Override
    public Boolean call(Action action) {
        return EditEventInteractor.isActionOfEvent(event, action);
    }
}
