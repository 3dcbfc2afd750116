/*
 * Adapter that routes touch events from a view to MapActivity.onButtonTouch and returns its
 * result, which tells Android whether the event was consumed.
 */
package pl.minerel.ui.screens.map;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener
{
    private final MapActivity activity;

    private MapTouchListener(MapActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnTouchListener create(MapActivity activity)
    {
        return new MapTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return activity.onButtonTouch(view, event);
    }
}
