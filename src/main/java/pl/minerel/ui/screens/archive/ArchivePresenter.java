/*
 * Drives the archive screen between ArchiveView and ArchiveRepository. On a fresh start it loads
 * items for the current mode and shows them; after recreation it unwraps the list saved under
 * arg_items instead. Saving reloads the stored items and compares them with the edited list. It
 * writes only when they differ, and finishes the activity, with RESULT_OK only when the write
 * emitted true.
 */
package pl.minerel.ui.screens.archive;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

import org.parceler.Parcels;

import rx.Observable;

import pl.minerel.common.util.CollectionUtils;
import pl.minerel.ui.screens.BasePresenter;

public class ArchivePresenter extends BasePresenter<ArchiveView> {
  private final ArchiveRepository repository = new ArchiveRepository();
  private final Activity activity;

  public ArchivePresenter(ArchiveView model, Activity context) {
    super(model);

    this.activity = context;
  }

  @Override
  public void onRestoreState(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      addSubscription(
          repository.loadItems(isPlacesMode())
              .subscribe(ItemsShowConsumer.create(this), LoadErrorHandler.getInstance()));
    } else {
      // The list comes back from the Parceler wrapper that saveState put under the same key.
      List<ArchivableItem> items = Parcels.unwrap(savedInstanceState.getParcelable("arg_items"));
      getModel().showItems(items);
    }
  }

  void showItems(List<ArchivableItem> events) {
    getModel().showItems(events);
  }

  public void saveState(Bundle outState) {
    outState.putParcelable("arg_items", Parcels.wrap(getModel().getSelectedItems()));
  }

  private boolean isPlacesMode() {
    // Defaults to places mode when the extra is absent.
    return activity.getIntent().getBooleanExtra("arg_is_places", true);
  }

  public void saveItems() {
    final List<ArchivableItem> selectedItems = getModel().getSelectedItems();
    addSubscription(
        repository.loadItems(isPlacesMode())
            .flatMap(FilterItemsFunc.create(this, selectedItems))
            .subscribe(SaveResultConsumer.create(this), SaveErrorHandler.getInstance()));
  }

  // Saves only when stored items exist and differ from the edited ones
  final Observable saveIfChanged(List<ArchivableItem> selectedItems, List<ArchivableItem> currentItems) {
    // Example: if the stored list is empty, or isDifferent reports no difference from the edits,
    // false is emitted and nothing is written.
    if (!CollectionUtils.isNullOrEmpty(currentItems) && CollectionUtils
        .isDifferent(currentItems, selectedItems)) {
      return repository.saveItems(selectedItems, isPlacesMode());
    } else {
      return Observable.just(false);
    }
  }

  void finishWithResult(Boolean result) {
    // A false result still finishes, leaving the activity's default canceled result.
    if (result) {
      activity.setResult(Activity.RESULT_OK);
    }
    activity.finish();
  }
}
