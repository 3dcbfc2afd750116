/*
 * Posted by ListAutoScroller after a target was clicked. The index it carries is already the next
 * one, so running it moves the walk on through continueNext.
 */
package pl.minerel.ui.screens.actions.action;

final class ScrollNextRunnable implements Runnable {
    private final ListAutoScroller owner;
    private final int[] positions;
    private final int index;

    private ScrollNextRunnable(ListAutoScroller owner, int[] positions, int index) {
        this.owner = owner;
        this.positions = positions;
        this.index = index;
    }

    public static Runnable create(ListAutoScroller scroller, int[] positions, int index) {
        return new ScrollNextRunnable(scroller, positions, index);
    }

    @Override
    public void run() {
        owner.continueNext(positions, index);
    }
}
