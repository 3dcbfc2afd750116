/*
 * Row view for one ArchivableItem in the archive list. The constructor binds views and attaches a
 * listener, so checkbox changes are written straight into the bound item's checked field.
 */
package pl.minerel.ui.screens.archive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.minerel.R;

public class ArchivableItemViewHolder extends RecyclerView.ViewHolder {
  @Bind(R.id.archive_item_name)
  TextView nameView;
  @Bind(R.id.archive_item_checkbox)
  CheckBox checkBox;
  private ArchivableItem item;

  public ArchivableItemViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);

    checkBox.setOnCheckedChangeListener(CheckedChangeListener.create(this));
  }

  void onCheckChanged(CompoundButton buttonView, boolean isChecked) {
    item.checked = isChecked;
  }

  public void bindItem(ArchivableItem item) {
    // Assigned before setChecked, so the listener that setChecked fires writes into this item
    // rather than the previously bound one.
    this.item = item;
    nameView.setText(item.name);
    checkBox.setChecked(item.checked);
  }
}
