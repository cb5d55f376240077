// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): told of each location fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
