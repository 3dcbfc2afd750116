/*
 * Archives places or activities through the repository, depending on the kind given to setType,
 * after cancelling the place notifications of checked items. Callers set the kind and the items
 * before running. onPostExecute clears both fields, so isSetUp fails until they are set again.
 */
package pl.minerel.model.archive;

import java.util.List;

import pl.minerel.model.ItemKind;
import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.TrackerRepository;
import pl.minerel.ui.notifications.PlaceNotifications;
import pl.minerel.ui.screens.archive.ArchivableItem;

import rx.Observable;

public class ArchiveTask extends BaseRxTask<Boolean> {
    private TrackerRepository repository = new TrackerRepository();
    private ItemKind archiveType;
    private List<ArchivableItem> items;

    @Override
    protected Observable<Boolean> createObservable() {
        // This runs while the observable is built, before the deferred repository write.
        // Notifications are therefore cancelled even if archiving later fails.
        cancelArchivedPlaceNotifications();

        // Any kind other than places or activities emits a single null and writes nothing.
        return archiveType == ItemKind.PLACES
                ? Observable.fromCallable(this::savePlacesArchived)
                : archiveType == ItemKind.ACTIVITIES
                ? Observable.fromCallable(this::saveActionsArchived)
                : Observable.just((Boolean) null);
    }

    final Boolean savePlacesArchived() throws Exception {
        return repository.setPlacesArchived(items);
    }

    final Boolean saveActionsArchived() throws Exception {
        return repository.setActionsArchived(items);
    }

    private void cancelArchivedPlaceNotifications() {
        for (ArchivableItem item : items) {
            if (item.checked && archiveType == ItemKind.PLACES) {
                PlaceNotifications.cancelPlaceNotification(item.itemId);
            }
        }
    }

    @Override
    protected boolean isSetUp() {
        return repository != null
                && archiveType != null
                && items != null;
    }

    @Override
    protected void onPostExecute() {
        archiveType = null;
        items = null;
    }

    public ArchiveTask setType(ItemKind itemType) {
        this.archiveType = itemType;
        return this;
    }

    public ArchiveTask setItems(List<ArchivableItem> items) {
        this.items = items;
        return this;
    }
}
