package com.jalvano.usedcardealerapp.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley string request. When both X-Pagination headers are present, it splices their values into
 * the front of the response body.
 */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> mListener;
    /**
     * Both fields are overwritten by every parseNetworkResponse call.
     */
    private String page_count = ""; // 总共页数
    private String total_count = ""; // 记录总条数
    private StringBuffer stringBuffer;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request {@link Method} to use
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /**
     * Creates a new GET request.
     *
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener
     */
    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        // Only this response's pagination fields are spliced in, never an earlier response's.
        stringBuffer = null;
        try {
            Map<String, String> page = response.headers;
            page_count = page.get("X-Pagination-Page-Count");// 总共页数
            total_count = page.get("X-Pagination-Total-Count");// 记录总条数
            if (page_count != null && total_count != null) {
                // With Page-Count 3, Total-Count 42 and body {"a":1}, the delivered text is
                // {"page_count":3,"total_count":42,"a":1}. Inserting at index 1 assumes the body
                // starts with a one-character '{'.
                String xPaginationTotal = "\"total_count\":" + total_count + ",";
                String xPagination = "\"page_count\":" + page_count + "," + xPaginationTotal;
                // The charset comes from the response's Content-Type header.
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                stringBuffer = new StringBuffer(parsed);
                stringBuffer.insert(1, xPagination);
            } else {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset falls back to the platform default charset, and no pagination
            // fields are inserted.
            parsed = new String(response.data);
        }
        if (stringBuffer != null) {
            return Response.success(stringBuffer.toString(), HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}
