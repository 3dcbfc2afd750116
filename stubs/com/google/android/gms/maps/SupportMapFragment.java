// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services maps), a
// support-library (android.support.v4.app) Fragment. It holds one GoogleMap, which keeps the
// markers, circles, polylines and tile overlays added to it; its content is a plain View that
// draws the circles, lines and markers (no map tiles, no tile overlays) for the map's camera and
// turns taps and drags into the map's listener calls. getMapAsync callbacks run on the main
// looper once the view exists, as with the real fragment.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(this, inflater.getContext());
        }
        return new MapCanvas(inflater.getContext(), map);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverPending();
    }

    /**
     * No check is made on the calling thread, while the real getMapAsync must be called on the
     * main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        pendingCallbacks.add(callback);
        if (getView() != null) {
            deliverPending();
        }
    }

    private void deliverPending() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
                pendingCallbacks.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(map);
                }
            }
        });
    }

    /** Stand-in only: the markers on the map now, in the order added. */
    public List<Marker> getMarkers() {
        return map == null ? new ArrayList<Marker>() : new ArrayList<>(map.markers);
    }

    /** Stand-in only: the circles on the map now, in the order added. */
    public List<Circle> getCircles() {
        return map == null ? new ArrayList<Circle>() : new ArrayList<>(map.circles);
    }

    /** Stand-in only: the polylines on the map now, in the order added. */
    public List<Polyline> getPolylines() {
        return map == null ? new ArrayList<Polyline>() : new ArrayList<>(map.polylines);
    }

    /** Stand-in only: the tile overlays on the map now, in the order added. */
    public List<TileOverlay> getTileOverlays() {
        return map == null ? new ArrayList<TileOverlay>() : new ArrayList<>(map.tileOverlays);
    }

    private static final class MapCanvas extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int touchSlop;
        private float downX;
        private float downY;
        private long downTime;
        private Marker dragged;
        private boolean dragging;

        MapCanvas(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NONE ? Color.WHITE : Color.rgb(232, 228, 218));
            Projection projection = map.getProjection();
            double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(map.getCameraPosition().target.latitude))
                    / Math.pow(2, map.getCameraPosition().zoom);
            for (Circle circle : map.circles) {
                Point c = projection.toScreenLocation(circle.getCenter());
                float r = (float) (circle.getRadius() / metersPerPixel);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(circle.getFillColor());
                canvas.drawCircle(c.x, c.y, r, paint);
                if (circle.getStrokeWidth() > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(circle.getStrokeWidth());
                    paint.setColor(circle.getStrokeColor());
                    canvas.drawCircle(c.x, c.y, r, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            for (Polyline polyline : map.polylines) {
                paint.setStrokeWidth(polyline.getWidth());
                paint.setColor(polyline.getColor());
                Point last = null;
                for (LatLng point : polyline.getPoints()) {
                    Point p = projection.toScreenLocation(point);
                    if (last != null) {
                        canvas.drawLine(last.x, last.y, p.x, p.y, paint);
                    }
                    last = p;
                }
            }
            paint.setStyle(Paint.Style.FILL);
            float size = 8 * getResources().getDisplayMetrics().density;
            for (Marker marker : map.markers) {
                Point p = projection.toScreenLocation(marker.getPosition());
                // Every marker is a dot of the icon's hue (red without an icon) 8 dp above its
                // position; the real map draws the icon's image at its anchor.
                float hue = marker.getIcon() == null || Float.isNaN(marker.getIcon().getHue()) ? 0f : marker.getIcon().getHue();
                paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
                canvas.drawCircle(p.x, p.y - size, size, paint);
            }
        }

        /**
         * Touch never moves the camera: there is no panning, pinch zoom, rotation or tilt as on
         * the real map.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downTime = event.getEventTime();
                    Marker marker = map.markerAt(x, y);
                    dragged = marker != null && marker.isDraggable() ? marker : null;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (dragged != null) {
                        // Dragging starts once the finger moves past the touch slop from a
                        // draggable marker, without the long press that the real map needs to
                        // start a drag.
                        if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                            dragging = true;
                            map.onDrag(dragged, x, y, 0);
                        } else if (dragging) {
                            map.onDrag(dragged, x, y, 1);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        map.onDrag(dragged, x, y, 2);
                    } else if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                        // A long press is only known at finger-up here, so the long-click listener
                        // runs on release, not while the finger is still held as on the real map.
                        boolean longPress = event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
                        map.onTap(x, y, longPress);
                    }
                    dragged = null;
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}
