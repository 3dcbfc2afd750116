// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): a
// marker image, either the default marker in a hue or a bitmap (see BitmapDescriptorFactory).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final float hue;
    final Bitmap bitmap;

    BitmapDescriptor(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }

    /** Stand-in only: the hue of a default marker (NaN for a bitmap). */
    public float getHue() {
        return hue;
    }

    /** Stand-in only: the bitmap given to fromBitmap (null for a default marker). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
