/*
 * Posted by ListAutoScroller after scrolling up toward a target. When run, it calls
 * continueFromTop with the same positions and index, so the same target is checked again.
 */
package pl.minerel.ui.screens.actions.action;

final class ScrollBackRunnable implements Runnable {
    private final ListAutoScroller owner;
    private final int[] positions;
    private final int index;

    private ScrollBackRunnable(ListAutoScroller owner, int[] positions, int index) {
        this.owner = owner;
        this.positions = positions;
        this.index = index;
    }

    public static Runnable create(ListAutoScroller scroller, int[] positions, int index) {
        return new ScrollBackRunnable(scroller, positions, index);
    }

    @Override
    public void run() {
        owner.continueFromTop(positions, index);
    }
}
