package pl.minerel.ui.screens.map;

import rx.functions.Action1;

/**
 * Rx callback forwarding to cancelRepeat. The argument is cast to Void, so anything but null
 * fails the cast.
 */
final class ActivityVoidAction implements Action1
{
    private final MapActivity activity;

    private ActivityVoidAction(MapActivity activity)
    {
        this.activity = activity;
    }

    public static Action1 create(MapActivity activity)
    {
        return new ActivityVoidAction(activity);
    }

    @Override
    public void call(Object arg)
    {
        activity.cancelRepeat((Void) arg);
    }
}
