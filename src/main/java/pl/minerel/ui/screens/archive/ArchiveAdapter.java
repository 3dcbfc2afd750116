/*
 * RecyclerView adapter that keeps archive rows in a list it owns, inflates one archivable_item
 * layout per view holder, and binds rows by position.
 */
package pl.minerel.ui.screens.archive;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;

public class ArchiveAdapter extends RecyclerView.Adapter<ArchivableItemViewHolder> {

  private List<ArchivableItem> items = new ArrayList<>();

  @Override
  public ArchivableItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.archivable_item, parent, false);
    return new ArchivableItemViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ArchivableItemViewHolder holder, int position) {
    holder.bindItem(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setItems(List<ArchivableItem> items) {
    // Copies into the owned list instead of keeping the caller's reference, and then redraws every
    // row.
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public List<ArchivableItem> getItems() {
    // Returns the internal list itself, so checkbox edits made through view holders are visible to
    // callers such as ArchiveActivity.getSelectedItems.
    return items;
  }
}
