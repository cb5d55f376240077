/*
 * Receives AMap location updates for CheckCarAddressActivity and reacts only to a null update, by
 * showing a location-failed toast; non-null locations are ignored here.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.view.CustomToast;

class CheckCarLocationListener implements AMapLocationListener{

    final CheckCarAddressActivity activity;
    CheckCarLocationListener(CheckCarAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (null == amapLocation) {

            CustomToast.toast(activity, "定位失败", R.mipmap.operate_fail);

        }
    }
}
