package com.jalvano.usedcardealerapp;

import android.app.Application;

import com.jalvano.usedcardealerapp.net.RequestManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;

import org.xutils.x;

/**
 * Sets going the libraries the screens use without setting them up: Hawk storage, xUtils,
 * the image loader and the Volley queue.
 */
public class DealerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity, so every library below is ready before the
        // first screen uses it.
        Hawk.init(this).build();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // getRequestQueue returns null until this line has run.
        RequestManager.init(this);
    }
}
