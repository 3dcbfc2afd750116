package pl.minerel.ui.screens.actions.action;

// Function mapping ActionItems to their events
final class ActionItemToModelFunc implements rx.b.e {
    private static final ActionItemToModelFunc INSTANCE = new ActionItemToModelFunc();

    private ActionItemToModelFunc() {}

    public static rx.b.e getInstance() {
        return INSTANCE;
    }

    /**
     * Unwraps the event; used to build the event list for the stats loader.
     */
    @Override
    public Object a(Object item) {
        return ActionDataManager.toModel((ActionItem) item);
    }
}
