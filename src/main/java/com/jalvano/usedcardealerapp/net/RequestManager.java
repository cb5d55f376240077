/*
 * Creates the app's single Volley queue, with a disk cache in the cache directory's volley folder,
 * and hands it to callers.
 */
package com.jalvano.usedcardealerapp.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Holds the one Volley queue that NetUtil adds every request to.
 */
public class RequestManager {

    private static RequestQueue requestQueue;

    public static void init(Context context) {
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    /**
     * Returns null until init has run; DealerApplication calls init when the app starts.
     */
    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
