/*
 * JPush tag and alias callback whose result handler ignores every response code, alias and tag
 * set.
 */
package com.jalvano.usedcardealerapp.utils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class NoopTagAliasCallback implements TagAliasCallback {

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
    }
}
