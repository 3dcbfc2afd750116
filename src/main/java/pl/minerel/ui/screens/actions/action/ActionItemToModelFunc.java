/*
 * Shared stateless RxJava mapping that returns each ActionItem's event through
 * ActionDataManager.toModel; loadStats uses it to pull the events out.
 */
package pl.minerel.ui.screens.actions.action;

// Function mapping ActionItems to their events
final class ActionItemToModelFunc implements rx.functions.Func1 {
    private static final ActionItemToModelFunc INSTANCE = new ActionItemToModelFunc();

    private ActionItemToModelFunc() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object item) {
        return ActionDataManager.toModel((ActionItem) item);
    }
}
