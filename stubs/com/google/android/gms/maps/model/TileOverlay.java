// Stand-in for com.google.android.gms.maps.model.TileOverlay (Google Play services maps): a tile
// overlay held by the stand-in GoogleMap until removed; the map draws its provider's tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    private final TileOverlayOptions options;
    private final Runnable onChange;
    private final Runnable onRemove;

    /** Stand-in only: made by GoogleMap.addTileOverlay. */
    public TileOverlay(TileOverlayOptions options, Runnable onChange, Runnable onRemove) {
        this.options = options;
        this.onChange = onChange;
        this.onRemove = onRemove;
    }

    /** Stand-in only: the provider given in the options. */
    public TileProvider getTileProvider() {
        return options.getTileProvider();
    }

    public void clearTileCache() {
        onChange.run();
    }

    public void remove() {
        onRemove.run();
    }
}
