/*
 * Turns a failed Volley request into feedback for the user. onErrorResponse picks a toast from the
 * HTTP status, then shows an optional custom tip, then forwards the error to a chained listener
 * and logs its message. The setters return this so they can be chained, and they must run before
 * an error arrives because onErrorResponse reads the fields they set.
 */
package com.jalvano.usedcardealerapp.net;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvano.usedcardealerapp.R;

import org.xutils.common.util.LogUtil;

/**
 * @description 对请求{@link Response.ErrorListener}的封装。主要用于将错误信息通知用户
 */
public class DefaultErrorListener implements Response.ErrorListener {

    public static boolean isDebug = true;
    private Context context;
    /**
     * When false, status-based toasts are skipped, except the no-network toast for errors that
     * carry no response.
     */
    private boolean isShowTip = true;
    private String tipString;
    private Response.ErrorListener errorListener;

    public DefaultErrorListener(Context context) {
        this.context = context;
    }

    /**
     * 使用xml文件中的提示信息
     * 资源id
     */
    public DefaultErrorListener setTipRes(int resId) {
        // Needs a context with resources. It also turns status toasts off, so for errors with a
        // response the custom text is the only message.
        tipString = context.getResources().getString(resId);
        showTip(false);
        return this;
    }

    /**
     * 使用的提示信息
     */
    public DefaultErrorListener setTip(String tip) {
        // Unlike setTipRes, this leaves isShowTip as it is, so a status toast and this text can
        // both appear.
        tipString = tip;
        return this;
    }

    /**
     * 是否显示提示
     */
    public DefaultErrorListener showTip(boolean b) {
        isShowTip = b;
        return this;
    }

    /**
     * 设置自己的错误监听器{@link Response.ErrorListener}
     */
    public DefaultErrorListener setErrorListener(Response.ErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Volley errors without a network response, such as connection failures, go to the -1
        // no-network case whatever isShowTip says.
        if(volleyError.networkResponse == null){
            showTip(-1);
        }else if(isShowTip){
            showTip(volleyError.networkResponse.statusCode);
        }
        // Shown in addition to any status toast from the step above.
        if (tipString != null) {
            Toast.makeText(context, tipString, Toast.LENGTH_LONG).show();
        }
        // Delegation comes after the toasts, so a chained listener cannot stop them from showing.
        if (errorListener != null) {
            errorListener.onErrorResponse(volleyError);
        }
        LogUtil.e("volleyError=" + volleyError.getMessage());
    }
    
    /**
     * Maps a status code to a toast. For example, 404 gives request_error, 503 gives server_error
     * and 504 gives network_time_out. An unlisted code such as 413 falls through to network_error.
     */
    private void showTip(int code){
        switch (code) {
            case 400:
            case 401:
            case 403:
            case 404:
            case 405:
            case 406:
            case 408:
            case 409:
            case 410:
            case 411:
            case 412:
            case 414:
            case 417:
            case 421:
            case 422:
            case 423:
            case 424:
            case 425:
            case 426:
            case 449:
                Toast.makeText(context, R.string.request_error, Toast.LENGTH_LONG).show();
                break;
            case 500:
            case 501:
            case 502:
            case 503:
            case 507:
            case 508:
            case 510:
                Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
                break;
            case 504:
                Toast.makeText(context, R.string.network_time_out, Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context, R.string.network_error, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
