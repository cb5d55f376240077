// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): what a marker shows and where.
package com.amap.api.maps.model;

public class MarkerOptions {
    String title;
    BitmapDescriptor icon;
    /**
     * Title, draggable and position are kept but not used by addMarker, unlike the SDK.
     */
    boolean draggable;
    LatLng position;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
