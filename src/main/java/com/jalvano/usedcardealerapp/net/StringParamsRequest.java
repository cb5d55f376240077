/*
 * String request built by NetUtil.requestFactory for REQUEST_STRING. It carries optional params
 * and headers maps, and each falls back to the StringRequest default when null.
 */
package com.jalvano.usedcardealerapp.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

final class StringParamsRequest extends StringRequest {
    final HashMap params;
    final HashMap headers;

    StringParamsRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap params, HashMap headers) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.headers = headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return this.params == null ? super.getParams() : this.params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Unlike JsonPostRequest, a null headers map adds no User-Agent and simply defers to the
        // superclass.
        return this.headers == null ? super.getHeaders() : this.headers;
    }
}
