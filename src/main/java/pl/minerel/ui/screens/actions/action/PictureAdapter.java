/*
 * Shows a list of picture files in a RecyclerView and reports taps and long presses to a
 * PictureListener. Picasso loads each file, cropped to fit its ImageView. The size passed to the
 * constructor picks the row layout for every view, and setPictures replaces the whole list and
 * redraws it. Each holder remembers the position it was last bound to, which its click handlers
 * use to pick the file.
 */
package pl.minerel.ui.screens.actions.action;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import pl.minerel.R;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {
    private PictureListener listener;
    private List<File> pictures;
    private LayoutInflater inflater;
    private PictureSize size;

    public PictureAdapter(PictureSize size, PictureListener listener) {
        this.listener = listener;
        this.size = size;
    }

    @Override
    public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for later views.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // SMALL uses the strip layout; any other size, BIG included, uses the grid layout.
        if (PictureSize.SMALL == size) {
            return new PictureHolder(inflater.inflate(R.layout.event_picture_item, parent, false));
        }
        return new PictureHolder(inflater.inflate(R.layout.event_picture_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(PictureHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // With no list set yet there are zero items.
        return pictures != null ? pictures.size() : 0;
    }

    public void setPictures(List<File> pictures) {
        this.pictures = pictures;
        // The list reference is kept as given, and all rows are redrawn.
        notifyDataSetChanged();
    }

    public interface PictureListener {
        void onPictureClick(List<File> files, int position);

        void onPictureLongClick(File file);
    }

    class PictureHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        private int position;

        public PictureHolder(View itemView) {
            super(itemView);
            itemView.setFocusable(false);
            // The inflated root view itself must be an ImageView.
            image = (ImageView) itemView;
            itemView.setOnClickListener(this::onClick);
            itemView.setOnLongClickListener(this::onLongClick);
        }

        void onClick(View view) {
            // Clicks pass the whole list with the position, so the listener can show every picture
            // starting at this one.
            listener.onPictureClick(pictures, position);
        }

        boolean onLongClick(View view) {
            listener.onPictureLongClick(pictures.get(position));
            // Returning true consumes the long press, so no click follows.
            return true;
        }

        public void bind(int position) {
            this.position = position;
            // fit waits for the view's measured size, and centerCrop fills it, cropping whatever
            // overflows.
            Picasso.with(itemView.getContext())
                    .load(pictures.get(position))
                    .fit()
                    .centerCrop()
                    .into(image);
        }
    }

    public enum PictureSize {
        SMALL, BIG
    }
}
