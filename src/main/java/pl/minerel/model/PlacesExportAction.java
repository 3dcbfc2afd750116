/*
 * Passes each emitted list, whose elements must be Place objects, to
 * PlacesExporter.writePlacesFile through one shared stateless Action1 that exportAll uses as its
 * onNext callback.
 */
package pl.minerel.model;

import java.util.List;

import rx.functions.Action1;

final class PlacesExportAction implements Action1<List> {

    private static final PlacesExportAction INSTANCE = new PlacesExportAction();

    private PlacesExportAction() {
    }

    public static Action1<List> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(List list) {
        PlacesExporter.writePlacesFile(list);
    }

}
