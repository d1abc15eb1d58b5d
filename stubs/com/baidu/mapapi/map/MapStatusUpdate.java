// Stand-in for the Baidu map SDK's MapStatusUpdate: a new centre, or none (a zoom, not kept here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    final LatLng target;

    MapStatusUpdate(LatLng target) {
        this.target = target;
    }
}
