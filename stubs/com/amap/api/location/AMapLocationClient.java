// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): hands on to Android's LocationManager: the best enabled provider's fixes go to
// the listener at the option's interval; with no provider enabled the listener gets null.
package com.amap.api.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener forward = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(option.mode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
        String provider = manager == null ? null : manager.getBestProvider(criteria, true);
        if (provider == null) {
            // With no enabled provider this stub gives the listener null, whereas AMap's client
            // reports a failure as an AMapLocation with a nonzero error code.
            listener.onLocationChanged(null);
            return;
        }
        try {
            // Only the mode and interval are used; onceLocation is ignored here, whereas AMap's
            // client stops after one fix when it is set.
            manager.requestLocationUpdates(provider, option.interval, 0, forward);
        } catch (SecurityException e) {
            listener.onLocationChanged(null);
        }
    }

    public void onDestroy() {
        if (manager != null) {
            manager.removeUpdates(forward);
        }
        listener = null;
    }
}
