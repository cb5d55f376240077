// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): a camera move: a new zoom, and a new centre when one is given.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
