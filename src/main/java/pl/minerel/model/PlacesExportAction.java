package pl.minerel.model;

import java.util.List;

import rx.b.b;

/**
 * Shared stateless action that writes the loaded place list to places.txt.
 */
final class PlacesExportAction implements b<List> {

    private static final PlacesExportAction INSTANCE = new PlacesExportAction();

    private PlacesExportAction() {
    }

    public static b<List> getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(List list) {
        PlacesExporter.writePlacesFile(list);
    }

}
