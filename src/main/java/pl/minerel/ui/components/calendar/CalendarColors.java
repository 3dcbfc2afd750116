/*
 * Reads calendar colours from the application resources through the App context. Each call
 * resolves the colours again and returns a fresh result.
 */
package pl.minerel.ui.components.calendar;

import android.content.res.Resources;

import pl.minerel.R;
import pl.minerel.common.App;

public class CalendarColors {

    /**
     * Returns the six action colours in a fixed order, where index 0 holds calendar_action1 and
     * index 5 holds calendar_action6.
     */
    public static int[] loadActionColors() {
        int[] actionColors = new int[6];
        Resources res = App.getAppContext().getResources();
        actionColors[0] =  res.getColor(R.color.calendar_action1);
        actionColors[1] =  res.getColor(R.color.calendar_action2);
        actionColors[2] =  res.getColor(R.color.calendar_action3);
        actionColors[3] =  res.getColor(R.color.calendar_action4);
        actionColors[4] =  res.getColor(R.color.calendar_action5);
        actionColors[5] =  res.getColor(R.color.calendar_action6);
        return actionColors;
    }

    public static int loadPlaceEventsColor(){
        Resources res = App.getAppContext().getResources();
        return res.getColor(R.color.place_events_bg);
    }
}
