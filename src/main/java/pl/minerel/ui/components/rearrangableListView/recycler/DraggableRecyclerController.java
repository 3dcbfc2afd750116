package pl.minerel.ui.components.rearrangableListView.recycler;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.v4.content.a_2;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.a.c;
import com.h6ah4i.android.widget.advrecyclerview.c.k;
import com.h6ah4i.android.widget.advrecyclerview.d.d;

import pl.minerel.R;

public class DraggableRecyclerController {

    private RecyclerView.a wrappedAdapter;
    private k dragManager;
    private RecyclerView.a originalAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.h layoutManager;
    private boolean dragEnabled;

    public DraggableRecyclerController(RecyclerView recyclerView, RecyclerView.a adapter, RecyclerView.h layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        this.originalAdapter = adapter;
    }

    /**
     * setUp reads this only once, so it must be called before setUp; it returns this for chaining.
     */
    public DraggableRecyclerController setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        return this;
    }

    public void setUp(Context context) {
        // Drag & Drop plugin
        dragManager = new k();

        // The drawable must be a nine-patch, or this cast throws ClassCastException.
        dragManager.a((NinePatchDrawable) a_2.a(context, R.drawable.material_shadow_z3));

        // With dragEnabled false, the default, neither call below is made.
        if(dragEnabled) {
            dragManager.a(dragEnabled);
            dragManager.b(!dragEnabled);
        }

        // wrap for dragging
        wrappedAdapter = dragManager.a(originalAdapter);

        // animation for item manipulation
        final c animator = new c();

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);  // requires for drag-drop
        recyclerView.setItemAnimator(animator);
        // Below API 21 an extra item decoration with the z1 shadow is added.
        if (!isLollipopOrLater())
            recyclerView.a(new com.h6ah4i.android.widget.advrecyclerview.b.a((NinePatchDrawable) a_2.a(context, R.drawable.material_shadow_z1)));
        recyclerView.a(new com.h6ah4i.android.widget.advrecyclerview.b.b(a_2.a(context, R.drawable.list_divider_h), true));

        dragManager.a(recyclerView);

    }

    private boolean isLollipopOrLater() {
        return (Build.VERSION.SDK_INT >= 21);
    }

    /**
     * Throws NullPointerException if called before setUp or after release, since dragManager is
     * null then.
     */
    public void pause() {
        dragManager.e();
    }

    /**
     * Each field is checked before use, so a second call does nothing; the adapter is detached
     * from the RecyclerView before wrappedAdapter is handed to d.a.
     */
    public void release() {
        if (dragManager != null) {
            dragManager.b();
            dragManager = null;
        }

        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(null);
            recyclerView = null;
        }

        if (wrappedAdapter != null) {
            d.a(wrappedAdapter);
            wrappedAdapter = null;
        }
        originalAdapter        = null;
        layoutManager          = null;
    }
}
