/*
 * Posted by ListAutoScroller after scrolling down toward a target. When run, it calls
 * continueFromBottom with the same positions and an unchanged index, so that target is checked
 * again.
 */
package pl.minerel.ui.screens.actions.action;

final class ScrollForwardRunnable implements Runnable {
    private final ListAutoScroller owner;
    private final int[] positions;
    private final int index;

    private ScrollForwardRunnable(ListAutoScroller owner, int[] positions, int index) {
        this.owner = owner;
        this.positions = positions;
        this.index = index;
    }

    public static Runnable create(ListAutoScroller scroller, int[] positions, int index) {
        return new ScrollForwardRunnable(scroller, positions, index);
    }

    @Override
    public void run() {
        owner.continueFromBottom(positions, index);
    }
}
