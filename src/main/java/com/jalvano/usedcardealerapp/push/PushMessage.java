package com.jalvano.usedcardealerapp.push;

import com.jalvano.usedcardealerapp.model.JPushContent;

/**
 * Pairs a push message's text, empty by default, with its JPushContent body.
 */
public class PushMessage {

    /**
     * 消息内容
     */
    public String text = "";
    public JPushContent pushContent;

}
