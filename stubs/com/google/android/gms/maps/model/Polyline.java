// Stand-in for com.google.android.gms.maps.model.Polyline (Google Play services maps): a line held
// by the stand-in GoogleMap until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final PolylineOptions options;
    private final List<LatLng> points;
    private final Runnable onRemove;

    /** Stand-in only: made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = options;
        this.points = new ArrayList<>(options.getPoints());
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getWidth() {
        return options.getWidth();
    }

    public int getColor() {
        return options.getColor();
    }

    public void remove() {
        onRemove.run();
    }
}
