// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): a location fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
