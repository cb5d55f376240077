// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): a placed marker.
package com.amap.api.maps.model;

public class Marker {
    final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
