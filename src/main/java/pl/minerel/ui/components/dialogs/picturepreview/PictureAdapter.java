/*
 * Pager adapter that shows one zoomable image per URI, each filling the pager and loaded by
 * Picasso. instantiateItem builds each page and returns the view itself as the page key. That is
 * why isViewFromObject compares by identity and destroyItem removes the key as a view. A tap on
 * any page calls the DismissListener given at construction.
 */
package pl.minerel.ui.components.dialogs.picturepreview;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pl.minerel.ui.components.TouchImageView;

public class PictureAdapter extends PagerAdapter {

    public interface DismissListener {
        void onClose();
    }

    private final DismissListener listener;
    private List<Uri> images;

    public PictureAdapter(List<Uri> images, DismissListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imageView = new TouchImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = ViewPager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewPager.LayoutParams.MATCH_PARENT;

        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(ImageClickListener.create(this));

        // Picasso loads and decodes the image asynchronously and sets it on the view when ready,
        // so a page can be blank briefly.
        Picasso.with(container.getContext())
                .load(images.get(position))
                .into(imageView);

        container.addView(imageView);
        return imageView;
    }

    void onImageClicked(View view) {
        listener.onClose();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return images != null ? images.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
