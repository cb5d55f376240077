package com.jalvano.usedcardealerapp.utils;

import org.xutils.common.Callback;

/**
 * An upload callback whose methods do nothing until a subclass overrides them.
 */
public class MyCallBack implements Callback.CommonCallback<String> {

    /**
     * Subclasses override only the callbacks they need; the rest stay no-ops.
     */
    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
