// Stand-in for the Baidu map SDK's MapStatus: the map's centre coordinate and its screen point.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final Point targetScreen;

    MapStatus(LatLng target, Point targetScreen) {
        this.target = target;
        this.targetScreen = targetScreen;
    }
}
