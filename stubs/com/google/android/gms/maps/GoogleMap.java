// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps). There are no map
// tiles to show: the map keeps the camera and the markers, circles, polylines and tile overlays
// added to it (until removed or cleared), and its fragment's view draws the shapes
// (SupportMapFragment). Listeners are called as on a real map: taps on the view go to the
// marker-click / map-click / map-long-click listeners, camera moves to OnCameraChangeListener
// (posted to the main looper), snapshot() draws the view into a Bitmap.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    static final float MIN_ZOOM = 2f;
    /**
     * These limits are fixed and applied in CameraUpdate.applyTo; on the real map the maximum zoom
     * depends on the location and the map type.
     */
    static final float MAX_ZOOM = 21f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /**
     * No setter here takes this listener or an InfoWindowAdapter, and the stub never shows an info
     * window, while the real map has setOnInfoWindowClickListener and setInfoWindowAdapter.
     */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final SupportMapFragment fragment;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Marker> markers = new CopyOnWriteArrayList<>();
    final List<Circle> circles = new CopyOnWriteArrayList<>();
    final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    final List<TileOverlay> tileOverlays = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int nextMarkerId;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;

    GoogleMap(SupportMapFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            View view = fragment.getView();
            if (view != null) {
                view.postInvalidate();
            }
        }
    };

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        final Marker[] marker = new Marker[1];
        synchronized (this) {
            marker[0] = new Marker("m" + nextMarkerId++, options, redraw, new Runnable() {
                @Override
                public void run() {
                    markers.remove(marker[0]);
                    redraw.run();
                }
            });
        }
        markers.add(marker[0]);
        redraw.run();
        return marker[0];
    }

    public Circle addCircle(CircleOptions options) {
        final Circle[] circle = new Circle[1];
        circle[0] = new Circle(options, redraw, new Runnable() {
            @Override
            public void run() {
                circles.remove(circle[0]);
                redraw.run();
            }
        });
        circles.add(circle[0]);
        redraw.run();
        return circle[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        final Polyline[] polyline = new Polyline[1];
        polyline[0] = new Polyline(options, new Runnable() {
            @Override
            public void run() {
                polylines.remove(polyline[0]);
                redraw.run();
            }
        });
        polylines.add(polyline[0]);
        redraw.run();
        return polyline[0];
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        final TileOverlay[] overlay = new TileOverlay[1];
        overlay[0] = new TileOverlay(options, redraw, new Runnable() {
            @Override
            public void run() {
                tileOverlays.remove(overlay[0]);
                redraw.run();
            }
        });
        tileOverlays.add(overlay[0]);
        redraw.run();
        return overlay[0];
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        tileOverlays.clear();
        redraw.run();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        redraw.run();
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    /** No animation in the stand-in: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Projection getProjection() {
        View view = fragment.getView();
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        return new Projection(camera, width, height);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.onMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.onMarkerDragListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // This is only a flag: the stub's view draws no my-location dot or button, which the real
        // map shows once this is enabled.
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMapType(int type) {
        this.mapType = type;
        redraw.run();
    }

    public int getMapType() {
        return mapType;
    }

    /** Draws the map's view into a bitmap and hands it to the callback on the main looper. */
    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                View view = fragment.getView();
                Bitmap bitmap = null;
                if (view != null) {
                    bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                }
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    // The marker drawn nearest to the top at screen point (x, y), within 24 dp, or null.
    Marker markerAt(int x, int y) {
        Projection projection = getProjection();
        // The hit area is a square reaching 24 dp each way from the marker's position, although
        // the view draws the marker as a dot centred 8 dp above it; the real map tests the area of
        // the marker's icon.
        float slop = 24 * context.getResources().getDisplayMetrics().density;
        List<Marker> list = new ArrayList<>(markers);
        for (int i = list.size() - 1; i >= 0; i--) {
            android.graphics.Point p = projection.toScreenLocation(list.get(i).getPosition());
            if (Math.abs(p.x - x) <= slop && Math.abs(p.y - y) <= slop) {
                return list.get(i);
            }
        }
        return null;
    }

    // Called by the map view on a tap at (x, y): a marker there gets the marker-click listener
    // (when it returns false or there is none, the camera centres on the marker, as on a real
    // map); elsewhere the map click or long-click listener gets the point's coordinates.
    void onTap(int x, int y, boolean longPress) {
        Marker marker = longPress ? null : markerAt(x, y);
        if (marker != null) {
            // The default here only centres the camera; on the real map the default also opens the
            // marker's info window.
            if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            }
            return;
        }
        LatLng point = getProjection().fromScreenLocation(new android.graphics.Point(x, y));
        if (longPress) {
            if (onMapLongClickListener != null) {
                onMapLongClickListener.onMapLongClick(point);
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    // Called by the map view while a draggable marker is dragged: phase 0 start, 1 move, 2 end.
    void onDrag(Marker marker, int x, int y, int phase) {
        marker.setPosition(getProjection().fromScreenLocation(new android.graphics.Point(x, y)));
        if (onMarkerDragListener == null) {
            return;
        }
        if (phase == 0) {
            onMarkerDragListener.onMarkerDragStart(marker);
        } else if (phase == 1) {
            onMarkerDragListener.onMarkerDrag(marker);
        } else {
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
    }
}
