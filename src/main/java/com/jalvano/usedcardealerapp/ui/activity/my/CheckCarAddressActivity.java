/*
 * Displays the inspection store for a vehicle on an AMap map and keeps a location client running
 * while the screen is open. The VehicleAddressInfo arrives as an intent extra; its name, address
 * and coordinates fill the text views and the lat and lng fields, which initMap then reads to
 * centre the camera and drop a marker. The MapView receives each lifecycle call from the activity,
 * and the location client started in onCreate is destroyed in onDestroy through stopLocation.
 */
package com.jalvano.usedcardealerapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.jalvano.usedcardealerapp.R;
import com.jalvano.usedcardealerapp.model.VehicleAddressInfo;
import com.jalvano.usedcardealerapp.ui.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 验车地址
 */
@ContentView(R.layout.activity_check_car_address)
public class CheckCarAddressActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.txt_top_title)
    private TextView topTitle;
    @ViewInject(R.id.img_back)
    private ImageView backButton;

    @ViewInject(R.id.mapview)
    private MapView mMapView;
    @ViewInject(R.id.txt_store_name)
    private TextView storeName;
    @ViewInject(R.id.txt_address)
    private TextView storeAddress;

    private VehicleAddressInfo info;
    private AMap mAMap;

    /**
     * Both stay 0.0 when no info extra is passed, which initMap treats as having no position.
     */
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView is given the saved state before initMap asks it for its map.
        mMapView.onCreate(savedInstanceState);
        info = (VehicleAddressInfo) getIntent().getSerializableExtra("vehicle_address_info");
        initTitleAndInfo();
        // Must run after initTitleAndInfo, since it reads the lat and lng fields that method sets.
        initMap();
        startLocation();
    }

    private void initTitleAndInfo() {
        topTitle.setText("验车信息");
        backButton.setOnClickListener(this);

        if (info != null){
            storeName.setText("验车门店: "+ info.store_name);
            storeAddress.setText("地点: " + info.address);
            lat = info.latitude;
            lng = info.longitude;
        }
    }

    private void initMap() {
        if (mAMap == null) mAMap = mMapView.getMap();
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Zoom level 16 is applied even when no store position is known, so the map still opens at
        // street scale.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

        // Both coordinates must be strictly positive, so the zeros left by a missing info, or any
        // negative latitude or longitude, skip the recentring and the marker.
        if (lat > 0 && lng > 0) {
            LatLng latLng = new LatLng(lat, lng);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16f));
            MarkerOptions mp = new MarkerOptions();
            mp.title("");
            mp.icon(BitmapDescriptorFactory.fromResource(R.mipmap.marker_icon));
            mp.draggable(true);
            mp.position(latLng);
            mAMap.addMarker(mp);
        }
    }

    /**
     * 初始化高德定位
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Created at field initialisation with this activity, so the listener already exists when
     * startLocation registers it.
     */
    AMapLocationListener mLocationListener = new CheckCarLocationListener(this);

    private void startLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationOption(getDefaultOption());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationClient.startLocation();
    }

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        // A network request for a fix times out after 30000 ms, and with once-location off the
        // client keeps reporting every 60000 ms until stopLocation destroys it.
        mOption.setHttpTimeOut(30000);
        mOption.setInterval(60000);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(false);
        mOption.setOnceLocationLatest(false);
        // Called on the class, not on mOption, so the HTTP protocol choice is a static setting
        // rather than part of the returned option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        return mOption;
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            // Cleared so that a second call does nothing.
            mLocationClient = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Destroys the repeating location client started in onCreate.
        stopLocation();
    }
}
