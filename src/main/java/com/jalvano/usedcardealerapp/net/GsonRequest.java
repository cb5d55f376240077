/*
 * A Volley request that decodes the response body as JSON into an instance of a given class with
 * Gson and passes it to a success listener. Volley hands the raw response to parseNetworkResponse.
 * A success result reaches deliverResponse, and a ParseError reaches the error listener instead.
 */
package com.jalvano.usedcardealerapp.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class GsonRequest<T> extends Request<T> {
    /**
     * One Gson instance per request, created in the constructor and used only while parsing.
     */
    private Gson mGson;
    private Class<T> mClass;
    private final Response.Listener<T> mListener;

    /**
     * 请求struct化Json数据。
     *
     * @param method       http请求方式{@link Request.Method#GET}
     * @param url          请求的地址
     * @param mClass       映射的成对象的class
     * @param mListener    请求成功的接听器
     * @param errorListener 请求失败的接听器
     */
    public GsonRequest(int method, String url, Class<T> mClass, Response.Listener<T>
            mListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mClass = mClass;
        this.mListener = mListener;
        mGson = new Gson();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {       
        Response<T> tResponse;      
        try {
            // The charset is read from the response headers so the bytes are decoded the way the
            // server labelled them.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The cache headers of the response are attached to the result so Volley can cache it
            // alongside the parsed object.
            tResponse=Response.success(mGson.fromJson(jsonString, mClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A bad charset and malformed JSON are handled the same way: both become a ParseError
            // for the error listener.
            tResponse=Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            tResponse=Response.error(new ParseError(e));
        }
        return tResponse;
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
    }
}
