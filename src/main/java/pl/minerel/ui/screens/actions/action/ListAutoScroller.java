/*
 * Walks a list of adapter positions in order. It scrolls until each one is on screen, then clicks
 * it, and posts each step on a Handler so scrolls can finish first. A touch on the list, routed
 * through TouchFlagListener, or a call to suspendScroll sets the touching flag, which ends the
 * walk at the next step and removes the listener.
 */
package pl.minerel.ui.screens.actions.action;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import pl.minerel.common.util.AppUtils;
import pl.minerel.ui.components.expandableListView.ExpandingListView;

public class ListAutoScroller {

    private Handler handler = new Handler();
    ExpandingListView listView;
    /**
     * Set by a touch or by suspendScroll; cleared when a walk ends or resumeScroll is called.
     */
    private boolean touching;

    /**
     * @param listView for auto scrolling
     */
    ListAutoScroller(ExpandingListView listView) {
        this.listView = listView;
    }

    private boolean performItemClickIfVisible(int position) {
        View view = getVisibleChild(position, listView);
        if (view != null) {
            listView.performItemClick(view, position, listView.getAdapter().getItemId(position));
            return true;
        }
        return false;
    }

    /**
     * @param position to check
     * @param listView containing the child
     * @return view at position, otherwise null
     */
    public static View getVisibleChild(int position, ListView listView) {
        int firstVisible, lastVisible;
        View visibleChild = null;

        if (listView != null) {
            firstVisible = listView.getFirstVisiblePosition();
            // Example: with first visible 10 and 5 children, the last visible position is 14.
            // Position 12 maps to child 2, and position 15 gives null.
            lastVisible = (listView.getChildCount() + firstVisible) - 1;
            if (position >= firstVisible && position <= lastVisible) {
                visibleChild = listView.getChildAt(position - firstVisible);
            }
        }
        return visibleChild;
    }

    /**
     * Scrolls through the list view and clicks the items at given positions one after another,
     * until all are done or the user touches the list.
     *
     * @param position positions of the elements to click.
     * @param currentPosition index in position of the currently handled element.
     */
    private void scrollThrough(int position[], final int currentPosition) {
        if (currentPosition < position.length&&!touching) {
            // A target above the screen is scrolled to the top over 1000 ms, and the same index is
            // tried again after 1050 ms.
            if (listView.getFirstVisiblePosition() > position[currentPosition]) {
                listView.smoothScrollToPositionFromTop(position[currentPosition], 0,
                        1000);
                handler.postDelayed(ScrollBackRunnable.create(this, position, currentPosition), 1050);
            } else {
                final int lastPosition = listView.getLastVisiblePosition();
                if (lastPosition < position[currentPosition]) {
                    // A target below the screen moves the last visible row to the top, so a long
                    // jump takes several steps, each retried after 1050 ms.
                    listView.smoothScrollToPositionFromTop(lastPosition, 0, 1000);
                    handler.postDelayed(ScrollForwardRunnable.create(this, position, currentPosition), 1050);
                } else {
                    final int pos = currentPosition + 1;
                    // The target is on screen, so it is clicked, and the next index follows after
                    // 50 ms plus AppUtils.defaultSize.
                    performItemClickIfVisible(position[currentPosition]);
                    final long duration = 50 + AppUtils.defaultSize;
                    handler.postDelayed(ScrollNextRunnable.create(this, position, pos), duration);
                }
            }
        }else{
            // Clearing the flag here lets a later startScroll run, and the touch listener is
            // removed with it.
            touching = false;
            listView.setOnTouchListener(null);
        }
    }

    final void continueFromTop(int[] position, int currentPosition) {
        scrollThrough(position, currentPosition);
    }

    final void continueFromBottom(int[] position, int currentPosition) {
        scrollThrough(position, currentPosition);
    }

    final void continueNext(int[] position, int currentPosition) {
        scrollThrough(position, currentPosition);
    }

    void startScroll(int[] positions) {
        listView.setOnTouchListener(TouchFlagListener.create(this));
        scrollThrough(positions, 0);
    }

    boolean onListTouch(View v, MotionEvent event) {
        touching = true;
        // Returning false leaves the touch to the list, so the user can still scroll it.
        return false;
    }

    void suspendScroll() {
        touching = true;
    }

    void resumeScroll() {
        touching = false;
    }
}
