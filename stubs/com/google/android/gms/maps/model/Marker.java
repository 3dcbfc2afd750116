// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a marker
// held by the stand-in GoogleMap until removed.
package com.google.android.gms.maps.model;

public final class Marker {

    private final String id;
    private final MarkerOptions options;
    private final Runnable onChange;
    private final Runnable onRemove;
    private volatile LatLng position;

    /** Stand-in only: made by GoogleMap.addMarker. */
    public Marker(String id, MarkerOptions options, Runnable onChange, Runnable onRemove) {
        this.id = id;
        this.options = options;
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.position = options.getPosition();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
        onChange.run();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    /** Stand-in only: the icon given in the options. */
    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void remove() {
        onRemove.run();
    }
}
