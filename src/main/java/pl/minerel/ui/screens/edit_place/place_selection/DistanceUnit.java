/*
 * Converts whole-number distances in the chosen unit to meters as floats, and meters back to that
 * unit.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

public enum DistanceUnit {
    METER, KM;

    public float toMeters(int value) {
        float meters;
        switch (this) {
            case METER:
                meters = value;
                break;
            case KM:
                meters = value * 1000;
                break;
            default:
                meters = value;
                break;
        }
        return meters;
    }

    public float fromMeters(float meters) {
        switch (this) {
            case KM:
                // Float division keeps the fraction, so 1500 meters becomes 1.5 km.
                meters /= 1000;
                break;
            default:
                break;
        }
        return meters;
    }
}
