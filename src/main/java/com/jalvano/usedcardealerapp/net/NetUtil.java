/*
 * Creates Volley requests for GET, POST, PUT and DELETE and adds them to the shared queue from
 * RequestManager. Each do*Request overload passes a type, a method and its arguments to
 * requestFactory. It then clears the queue's cache and adds the request. It returns the request so
 * the caller can keep or cancel it. Overloads that take a Class use REQUEST_GSON, and those
 * without one use REQUEST_STRING. Null-valued entries are removed from the caller's own params and
 * headers maps before the request is built.
 */
package com.jalvano.usedcardealerapp.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Iterator;

import org.xutils.common.util.LogUtil;

public class NetUtil {
    /**
     * When true, requestFactory calls logRequestUrl with the URL and params before creating the
     * request.
     */
    public static boolean isDebug = false;

    /**
     * Type codes for requestFactory. REQUEST_STRING gives a StringParamsRequest, REQUEST_GSON
     * gives a JsonPostRequest, and any other value gives null.
     */
    public static final int REQUEST_STRING = 1;
    public static final int REQUEST_GSON = 2;

    public static Request doPostRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                        Response.Listener<String> listener, Response.ErrorListener errorListener) {

        Request request = requestFactory(REQUEST_STRING, Request.Method.POST, url, params, headers, listener, errorListener, null);
        // Clears every cached entry of the shared queue, not only this URL's, before the request
        // is enqueued. Each do*Request method repeats this step.
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);

        return request;
    }

    public static Request doGetRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                       Response.Listener<String> listener, Response.ErrorListener errorListener) {

        Request request = requestFactory(REQUEST_STRING, Request.Method.GET, url, params, headers, listener, errorListener, null);
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);
        return request;
    }

    public static Request doPostRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                        Response.Listener listener, Response.ErrorListener errorListener,
                                        Class clazz) {

        Request request = requestFactory(REQUEST_GSON, Request.Method.POST, url, params, headers, listener, errorListener, clazz);
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);

        return request;
    }

    public static Request doGetRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                       Response.Listener listener, Response.ErrorListener errorListener,
                                       Class clazz) {

        Request request = requestFactory(REQUEST_GSON, Request.Method.GET, url, params, headers, listener, errorListener, clazz);
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);

        return request;
    }

    public static Request doDeleteRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                          Response.Listener listener, Response.ErrorListener errorListener,
                                          Class clazz) {

        Request request = requestFactory(REQUEST_GSON, Request.Method.DELETE, url, params, headers, listener, errorListener, clazz);
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);

        return request;
    }

    public static Request doDeleteRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener) {

        Request request = requestFactory(REQUEST_STRING, Request.Method.DELETE, url, params, headers, listener, errorListener, null);
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);

        return request;
    }

    public static Request doPutRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                       Response.Listener listener, Response.ErrorListener errorListener,
                                       Class clazz) {

        Request request = requestFactory(REQUEST_GSON, Request.Method.PUT, url, params, headers, listener, errorListener, clazz);
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);

        return request;
    }

    public static Request doPutRequest(String url, HashMap<String, String> params, HashMap<String, String> headers,
                                       Response.Listener<String> listener, Response.ErrorListener errorListener) {

        Request request = requestFactory(REQUEST_STRING, Request.Method.PUT, url, params, headers, listener, errorListener, null);
        RequestManager.getRequestQueue().getCache().clear();
        RequestManager.getRequestQueue().add(request);

        return request;
    }

    /**
     * Filters the maps, optionally logs, then picks the request class by type. For REQUEST_GSON,
     * clazz is passed to JsonPostRequest. For REQUEST_STRING it is ignored, so callers pass null.
     * An unknown type only logs an error and returns null.
     */
    public static Request requestFactory(int type, int method, String url, HashMap<String, String> params, HashMap<String, String> headers,
                                         Response.Listener listener, Response.ErrorListener errorListener, Class clazz) {
        Request request = null;
        // Removes entries in place, so the caller's maps lose their null-valued keys. Keys that
        // ParamsMap.put2 stored with a null number disappear here, before either request class
        // sees them.
        ignoreNull(params);
        ignoreNull(headers);
        if (NetUtil.isDebug) {
            logRequestUrl(url, params);
        }
        switch (type) {
            case REQUEST_STRING:
                request = new StringParamsRequest(method, url, listener, errorListener, params, headers);
                // DefaultRetryPolicy(30000, 0, 1f) means a 30-second timeout, zero retries and a
                // backoff multiplier of 1. Each request is tried once and fails if no answer
                // arrives within 30 seconds. Both request types get the same policy.
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
                break;
            case REQUEST_GSON:
                request = new JsonPostRequest(method, url, clazz, listener, errorListener, params, headers);
                request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
                break;
            default:
                LogUtil.e("no match request type");
                break;
        }
        return request;
    }

    public static void logRequestUrl(String url, HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder(url).append("?");
        if (params != null) {
            for (String key : params.keySet()) {
                builder.append(key).append("=").append(params.get(key)).append("&");
            }
            // Deletes the last character, normally the trailing "&". With an empty but non-null
            // map there is no "&", so the "?" is removed instead, leaving just the URL.
            builder.delete(builder.length() - 1, builder.length());
        }
    }

    /**
     * Deletes every key whose value is null and does nothing for a null map.
     */
    public static void ignoreNull(HashMap<String, String> params) {
        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String k = it.next();
                String v = params.get(k);
                if (v == null) {
                    // Removing through the iterator keeps the loop valid. Calling params.remove(k)
                    // inside this loop would throw ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }
}
