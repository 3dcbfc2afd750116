/*
 * RecyclerView adapter that shows one row per LegendItem, each a color swatch plus the label
 * followed by the count in parentheses. Rows are inflated from calendar_legend_item, their views
 * bound by ButterKnife in the holder constructor, then filled from the item at their position. The
 * list is stored as given, not copied.
 */
package pl.minerel.ui.screens.calendar.legend;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import pl.minerel.R;

/**
 * Adapter class for calendar legend recycler
 */
public class CalendarLegendAdapter extends RecyclerView.Adapter<CalendarLegendAdapter.LegendItemViewHolder> {

    private List<LegendItem> items;
    private LayoutInflater inflater;

    public CalendarLegendAdapter(List<LegendItem> items){
        this.items = items;
    }

    @Override
    public LegendItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is made from the first parent's context and reused for all later rows.
        inflater = inflater == null ? LayoutInflater.from(parent.getContext()) : inflater;
        View v = inflater.inflate(R.layout.calendar_legend_item, parent, false);
        LegendItemViewHolder mv = new LegendItemViewHolder(v);
        return mv;
    }

    @Override
    public void onBindViewHolder(LegendItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return items != null ? items.size() : 0;
    }

    class LegendItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.legend_item_image)
        ImageView imageView;

        @Bind(R.id.legend_item_text)
        TextView textView;

        public LegendItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bind(LegendItem item) {
            imageView.setBackgroundColor(item.color);
            // Example: label "Work" with count 3 shows "Work(3)", with no space before the
            // parenthesis.
            textView.setText(item.label + "(" + item.count + ")");
        }
    }
}
