/*
 * Exports places to places.txt in the app's external directory. exportAll loads the places
 * asynchronously with the active flag set. PlacesExportAction then writes them to the file, and
 * ErrorLogAction logs any failure of the load. Each run overwrites the whole file.
 */
package pl.minerel.model;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import pl.minerel.common.ErrorLogger;
import pl.minerel.model.usecase.LoadPlacesUseCase;
import pl.minerel.model.objects.Place;
import pl.minerel.repository.AppFileStorage;

public class PlacesExporter {
    public static void exportAll() {
        new LoadPlacesUseCase().setActive(true)
                               .executeAsync()
                               .subscribe(PlacesExportAction.getInstance(), ErrorLogAction.getInstance());
    }

    /**
     * Writes one line per place: name, longitude, latitude and radius, separated by spaces. A
     * non-Place element throws ClassCastException, which the IOException catch does not handle.
     */
    static void writePlacesFile(List places) {
        try {
            File file = new File(AppFileStorage.externalDir(), "places.txt");
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));

            try {
                for (Object ob : places) {
                    Place p = (Place) ob;
                    String line = p.name + " " + p.toLocation()
                                                   .getLongitude() + " " + p.toLocation()
                                                                            .getLatitude() + " " + p.radius + "\n";
                    bufferedWriter.write(line);
                }
            } finally {
                bufferedWriter.close();
            }
        } catch (IOException e) {
            // An IOException goes to the error log, like the errors of exportAll.
            ErrorLogger.logError(e);
        }
    }


}
