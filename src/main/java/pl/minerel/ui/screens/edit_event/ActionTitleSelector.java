/*
 * A shared, stateless Rx function that maps an Action to its id, boxed as an Object. Its one
 * instance is created eagerly and returned by getInstance.
 */
package pl.minerel.ui.screens.edit_event;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

import pl.minerel.model.objects.Action;
import rx.functions.Func1;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
final class ActionTitleSelector implements Func1<Action, Object> {

    private static final ActionTitleSelector INSTANCE = new ActionTitleSelector();

    public static Func1<Action, Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Action action) {
        return action.getId();
    }
}
