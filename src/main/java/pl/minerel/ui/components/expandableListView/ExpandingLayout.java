package pl.minerel.ui.components.expandableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The part of a row shown only while the row is expanded. Once measured, it keeps the known
 * expanded height and reports size changes to its listener.
 */
public class ExpandingLayout extends LinearLayout {

    public interface OnSizeChangedListener {
        void onSizeChanged(int newHeight);
    }

    private OnSizeChangedListener sizeChangedListener;
    private int expandedHeight = -1;

    public ExpandingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandedHeight(int expandedHeight) {
        this.expandedHeight = expandedHeight;
    }

    public void setSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        expandedHeight = h;
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(h);
        }
    }
}
