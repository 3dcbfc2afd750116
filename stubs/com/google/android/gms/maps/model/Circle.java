// Stand-in for com.google.android.gms.maps.model.Circle (Google Play services maps): a circle
// held by the stand-in GoogleMap until removed.
package com.google.android.gms.maps.model;

/**
 * Only the center and radius can change here, where Play services' Circle also sets fill color,
 * stroke, visibility and z-index after it is added.
 */
public final class Circle {

    private final CircleOptions options;
    private final Runnable onChange;
    private final Runnable onRemove;
    private volatile LatLng center;
    private volatile double radius;

    /** Stand-in only: made by GoogleMap.addCircle. */
    public Circle(CircleOptions options, Runnable onChange, Runnable onRemove) {
        this.options = options;
        this.onChange = onChange;
        this.onRemove = onRemove;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        onChange.run();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        onChange.run();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    public void remove() {
        onRemove.run();
    }
}
