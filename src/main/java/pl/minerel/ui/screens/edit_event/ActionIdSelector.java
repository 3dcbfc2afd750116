/*
 * A shared, stateless Rx function that maps an Action to its name, returned as an Object. Its
 * single instance is created eagerly and handed out by getInstance.
 */
package pl.minerel.ui.screens.edit_event;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import pl.minerel.model.objects.Action;
import rx.functions.Func1;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class ActionIdSelector implements Func1<Action, Object> {

    private static final ActionIdSelector INSTANCE = new ActionIdSelector();

    public static Func1<Action, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Action action) {
        return action.getName();
    }
}
