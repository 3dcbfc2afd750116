/*
 * Sets up a RecyclerView for drag-and-drop reordering. It wraps the given adapter with a
 * RecyclerViewDragDropManager, installs the layout manager, wrapped adapter, animator and
 * decorations, and then attaches the manager. Callers configure it with setDragEnabled and then
 * call setUp once. pause cancels any drag in progress and uses the manager that setUp creates, so
 * it must come after setUp; release tears everything down.
 */
package pl.minerel.ui.components.rearrangableListView.recycler;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import pl.minerel.R;

public class DraggableRecyclerController {

    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerViewDragDropManager dragManager;
    private RecyclerView.Adapter originalAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Read only in setUp, so it must be set before setUp to take effect; false by default.
     */
    private boolean dragEnabled;

    public DraggableRecyclerController(RecyclerView recyclerView, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.originalAdapter = adapter;
    }

    public DraggableRecyclerController setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        return this;
    }

    public void setUp(Context context) {
        // Drag & Drop plugin
        dragManager = new RecyclerViewDragDropManager();

        dragManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.material_shadow_z3));

        // When enabled, a long press starts a drag and moving a finger does not; when disabled,
        // the manager's own defaults are left in place.
        if(dragEnabled) {
            dragManager.setInitiateOnLongPress(dragEnabled);
            dragManager.setInitiateOnMove(!dragEnabled);
        }

        // wrap for dragging
        wrappedAdapter = dragManager.createWrappedAdapter(originalAdapter);

        // animation for item manipulation
        final RefactoredDefaultItemAnimator animator = new RefactoredDefaultItemAnimator();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);  // requires for drag-drop
        recyclerView.setItemAnimator(animator);
        // Below Lollipop (API 21), item shadows are drawn by a decorator; from Lollipop on, this
        // decorator is left out.
        if (!isLollipopOrLater())
            recyclerView.addItemDecoration(new com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(context, R.drawable.material_shadow_z1)));
        recyclerView.addItemDecoration(new com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator(ContextCompat.getDrawable(context, R.drawable.list_divider_h), true));

        // Attached last, after the layout manager and wrapped adapter are set on the view.
        dragManager.attachRecyclerView(recyclerView);

    }

    private boolean isLollipopOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public void pause() {
        dragManager.cancelDrag();
    }

    /**
     * Each field is checked before use, so a second call does nothing; the adapter is detached
     * from the RecyclerView before wrappedAdapter is handed to WrapperAdapterUtils.releaseAll.
     */
    public void release() {
        if (dragManager != null) {
            dragManager.release();
            dragManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
            wrappedAdapter = null;
        }
        originalAdapter        = null;
        layoutManager          = null;
    }
}
