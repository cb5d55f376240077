package com.jalvano.usedcardealerapp.model;

/**
 * One message entry with push number, content, title, creation time, thumbnail, a nested _command,
 * and int read and jump-type fields.
 */
public class MessageListData {
  public String push_number = "";
  public String content = "";
  public String title = "";
  public String created_at = "";
  public String thumb_url = "";
  public InfomationCommandData _command;
  /**0未读1已读*/
  public int is_read;
  /**跳转类型*/
  public int push_type;


}
