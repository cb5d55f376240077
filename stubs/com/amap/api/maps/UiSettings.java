// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): the map's controls.
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        // Only stored; no button appears, unlike the SDK's location button.
        myLocationButtonEnabled = enabled;
    }
}
