package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Response wrapper whose data is a list of message entries.
 */
public class MessageListType extends SuperParser {
  public List<MessageListData> data;

}
