/*
 * Volley request built by NetUtil.requestFactory for REQUEST_GSON calls. It passes the response
 * class on to GsonRequest and holds optional params and headers maps. When a map is null, it falls
 * back to a default.
 */
package com.jalvano.usedcardealerapp.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class JsonPostRequest extends GsonRequest {
    final HashMap params;
    final HashMap headers;

    JsonPostRequest(int method, String url, Class clazz, Response.Listener listener, Response.ErrorListener errorListener, HashMap params, HashMap headers) {
        super(method, url, clazz, listener, errorListener);
        this.params = params;
        this.headers = headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params == null ? super.getParams() : this.params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no headers map, it sends a fresh map holding only a User-Agent header. A supplied
        // map replaces this default entirely, so it must hold every header the call needs.
        if (this.headers == null) {
            HashMap map = new HashMap();
            map.put("User-Agent", "android-open-project");
            return map;
        } else {
            return this.headers;
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return super.getBody();
    }

    @Override
    public String getPostBodyContentType() {
        // Only the declared content type changes here. The body bytes still come unchanged from
        // super.getBody().
        return "application/json";
    }
}
