/*
 * Binds one drawer row for a place and, when the place is checked, pulses its text colour between
 * black and the active colour. Each bind first cancels the animator stored on the text view by an
 * earlier bind, so a recycled row never keeps animating for a place it no longer shows.
 */
package pl.minerel.ui.screens.places;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.ui.screens.actions.DrawerItemHolder;

public class PlaceViewHolder extends DrawerItemHolder
{
    public PlaceViewHolder(View view, OnPositionSelectedListener listener) {
        super(view, listener);
    }

    /**
     * checked is unboxed by the if, so it must not be null; the adapter passes false in place of a
     * missing value.
     */
    public void bindPlace(int position, String name, Boolean checked, boolean selected) {
        super.bind(position, name, selected);

        // This runs before the tag is replaced because the old animator repeats forever, and once
        // its reference is lost it would keep recolouring this view.
        cancelColorAnimator();
        // the running animator is kept as a view tag so it can be cancelled when the row is rebound
        if(checked) {
            ValueAnimator animator = createColorAnimator();
            textView.setTag(R.id.no_data_text_view, animator);
        } else {
            textView.setTag(R.id.no_data_text_view, null);
            textView.setTextColor(Color.BLACK);
        }
    }

    /**
     * Each one-second pass goes from black to the active colour and then back because of REVERSE,
     * with no end. The animator is started before it is returned.
     */
    private ValueAnimator createColorAnimator() {
        Integer colorFrom = Color.BLACK;
        Integer colorTo = App.getAppContext().getResources().getColor(R.color.active_text_color);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(animator -> {
            textView.setTextColor((int) animator.getAnimatedValue());
        });
        colorAnimation.setDuration(1000);
        colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
        colorAnimation.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimation.start();
        return colorAnimation;
    }

    private void cancelColorAnimator() {
        ValueAnimator oldAnimator = (ValueAnimator) textView.getTag(R.id.no_data_text_view);
        if(oldAnimator != null) {
            oldAnimator.cancel();
        }
    }
}
