/*
 * Rx callback that, each time its trigger emits, passes the stored source observable and action to
 * MapActivity.subscribeAction. Because the emitted value is cast to Void, a trigger must emit
 * null; any other object fails the cast.
 */
package pl.minerel.ui.screens.map;

import rx.Observable;

final class ObservableDelegateAction implements rx.functions.Action1
{
    private final MapActivity activity;
    private final Observable source;
    private final rx.functions.Action1 action;

    private ObservableDelegateAction(MapActivity activity, Observable source, rx.functions.Action1 action)
    {
        this.activity = activity;
        this.source = source;
        this.action = action;
    }

    public static rx.functions.Action1 create(MapActivity activity, Observable source, rx.functions.Action1 action)
    {
        return new ObservableDelegateAction(activity, source, action);
    }

    @Override
    public void call(Object arg)
    {
        activity.subscribeAction(source, action, (Void) arg);
    }
}
