// Stand-in for the Baidu map SDK's BaiduMap: keeps the centre (nothing is drawn); a status update moves
// the centre and tells the OnMapStatusChangeListener, as a pan would.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Keeps only a centre, replaced at once with the listener called synchronously; only the
 * one-argument start and the finish callbacks ever fire.
 */
public class BaiduMap {
    private final View view;
    private LatLng target = new LatLng(39.915, 116.404);
    private OnMapStatusChangeListener listener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    BaiduMap(View view) {
        this.view = view;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (listener != null) listener.onMapStatusChangeStart(getMapStatus());
        if (update.target != null) target = update.target;
        if (listener != null) listener.onMapStatusChangeFinish(getMapStatus());
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The Baidu SDK moves the map over time; here the update lands at once.
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void clear() {
    }
}
