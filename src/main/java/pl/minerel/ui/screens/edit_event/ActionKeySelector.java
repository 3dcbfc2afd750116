package pl.minerel.ui.screens.edit_event;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import pl.minerel.model.objects.Action;
import rx.functions.Func1;

/**
 * Stateless, with one shared instance; returns the action's name, which saveEvent uses once it has
 * filtered for the event's action.
 */
@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class ActionKeySelector implements Func1<Action, String> {

    private static final ActionKeySelector INSTANCE = new ActionKeySelector();

    public static Func1<Action, String> getInstance() {
        return INSTANCE;
    }

    @Override
    public String call(Action action) {
        return action.getName();
    }
}
