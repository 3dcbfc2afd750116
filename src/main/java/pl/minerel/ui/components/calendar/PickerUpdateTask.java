/*
 * Wraps a scroll request to a CalendarPickerView as a Runnable, so that the scroll to a fixed
 * position, with or without animation, can run later than the point where it was created.
 */
package pl.minerel.ui.components.calendar;

/** Runnable that scrolls the picker to the given position. */
final class PickerUpdateTask implements Runnable {
    private final CalendarPickerView view;
    private final int position;
    private final boolean animate;

    private PickerUpdateTask(CalendarPickerView view, int position, boolean animate) {
        this.view = view;
        this.position = position;
        this.animate = animate;
    }

    public static Runnable create(CalendarPickerView view, int position, boolean animate) {
        return new PickerUpdateTask(view, position, animate);
    }

    @Override public void run() {
        view.scrollToPosition(position, animate);
    }
}
