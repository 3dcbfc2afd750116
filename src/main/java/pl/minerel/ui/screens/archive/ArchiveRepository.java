/*
 * Loads and saves archive rows for either places or activities. loadItems runs the matching
 * loader, flattens its list into single emissions, maps each to an ArchivableItem and collects
 * them back into one list. saveItems passes the edited rows to ArchiveTask with the matching
 * ItemKind.
 */
package pl.minerel.ui.screens.archive;

import java.util.List;

import rx.Observable;

import pl.minerel.model.ItemKind;
import pl.minerel.model.archive.ArchiveTask;
import pl.minerel.model.base.load.CategoryListLoader;
import pl.minerel.model.usecase.LoadPlacesUseCase;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Place;

public class ArchiveRepository {

  private LoadPlacesUseCase placeLoader = new LoadPlacesUseCase();
  private CategoryListLoader activityStore = new CategoryListLoader();
  private ArchiveTask archiveTask = new ArchiveTask();

  public Observable<List<ArchivableItem>> loadItems(boolean placesMode) {
    // Places load with setActive(true) and activities with setIncludeAll(true); toList emits a
    // single list once the flattened source completes.
    return placesMode ? placeLoader.setActive(true).executeAsync()
        .flatMap(ListToObservable.getInstance())
        .map(GroupToItemMapper.getInstance())
        .toList() : activityStore.setIncludeAll(true).executeAsync()
        .flatMap(ItemListToObservable.getInstance())
        .map(ActivityToItemMapper.getInstance())
        .toList();
  }

  static ArchivableItem toItem(Place place) {
    // The stored archived state becomes the row's initial checked value.
    return new ArchivableItem(place.id, place.name, place.isArchived());
  }

  static ArchivableItem toItem(Action action) {
    return new ArchivableItem(action.getId(), action.getName(), action.isArchived());
  }

  public Observable<Boolean> saveItems(List<ArchivableItem> items, boolean placesMode) {
    return archiveTask.setItems(items)
        .setType(placesMode ? ItemKind.PLACES : ItemKind.ACTIVITIES)
        .executeAsync();
  }
}
