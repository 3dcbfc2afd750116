/*
 * Holds the radius rules for place selection and wraps the location provider and snapshot store
 * that the presenter uses. Limits are 50 to 999999 for METER and 1 to 5000 for KM. For any other
 * unit, isValidRadius accepts every value and clampRadius resets to defaultRadius. parseRadius
 * falls back to defaultRadius on unparsable text, which is 1 for KM and 250 for every other unit.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;

import pl.minerel.model.usecase.SavePlaceImageUseCase;
import pl.minerel.services.location_logger.checker.FusedLocationChecker;
import pl.minerel.services.location_logger.checker.LocationProvider;
import rx.Observable;

public class PlaceSelectionModel {
    private LocationProvider locationProvider = new FusedLocationChecker();
    private SavePlaceImageUseCase snapshotStore = new SavePlaceImageUseCase();

    /**
     * Integer.valueOf throws NumberFormatException for null text as well, so null also yields the
     * default. For example, "abc" in KM gives 1. This method does no range check.
     */
    public int parseRadius(String text, DistanceUnit distanceType) {
        int radiusValue;
        try {
            radiusValue = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            radiusValue = defaultRadius(distanceType);
        }

        return radiusValue;
    }

    public int clampRadius(int radius, DistanceUnit distanceType) {
        final int result;

        // For example, 20 in METER becomes 50 and 6000 in KM becomes 5000. A null unit throws
        // NullPointerException from this switch.
        switch (distanceType) {
            case METER:
                if (radius < 50) {
                    result = 50;
                } else if (radius > 999999) {
                    result = 999999;
                } else {
                    result = radius;
                }
                break;
            case KM:
                if (radius < 1) {
                    result = 1;
                } else if (radius > 5000) {
                    result = 5000;
                } else {
                    result = radius;
                }
                break;
            default:
                result = defaultRadius(distanceType);
        }

        return result;
    }

    public boolean isValidRadiusText(String text, DistanceUnit distanceType) {
        // A null unit or empty text is rejected before parsing, so the switch in isValidRadius
        // never receives null from this path.
        if (distanceType != null && !TextUtils.isEmpty(text)) {
            try {
                int number = Integer.valueOf(text);
                return isValidRadius(number, distanceType);
            } catch (NumberFormatException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isValidRadius(int radius, DistanceUnit distanceUnit) {
        final boolean valid;

        switch (distanceUnit) {
            case METER:
                valid = radius >= 50 && radius <= 999999;
                break;
            case KM:
                valid = radius >= 1 && radius <= 5000;
                break;
            default:
                valid = true;
        }

        return valid;
    }

    public int defaultRadius(DistanceUnit distanceUnit) {
        final int value;
        switch (distanceUnit) {
            case KM:
                value = 1;
                break;
            default:
                value = 250;
        }
        return value;
    }

    public Observable<Location> requestLocation(Activity activity) {
        return locationProvider.observeLocation(activity);
    }

    public void stopLocation() {
        locationProvider.stop();
    }

    /**
     * Sets the file name and bitmap on the single use case held in the field, then calls
     * executeAsync. The returned Observable's Boolean is what FinishActivityAction receives.
     */
    public Observable<Boolean> saveSnapshot(Bitmap bitmap, String fileName) {
        return snapshotStore.setFileName(fileName).setBitmap(bitmap).executeAsync();
    }
}
