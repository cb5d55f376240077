// Stand-in for the AMap SDK (its map renderer and location service need native libraries and servers): the map of a MapView; it keeps the camera and shows each marker's icon on the view.
package com.amap.api.maps;

import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    LatLng target;
    float zoom;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        zoom = update.zoom;
        if (update.target != null) {
            target = update.target;
        }
    }

    /**
     * Icons sit at the view's centre; the SDK puts them at their position.
     */
    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null) {
            icon.setImageResource(options.getIcon().getResourceId());
        }
        view.addView(icon, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
                MapView.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return new Marker(options);
    }
}
