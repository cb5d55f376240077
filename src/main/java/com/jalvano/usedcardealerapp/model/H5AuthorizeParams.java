package com.jalvano.usedcardealerapp.model;

/**
 * H5 authorization values: username, client_time, server_time, jekun_user_id, access_id,
 * access_key. None have defaults, so strings start null.
 */
public class H5AuthorizeParams {
  public String username;
  public long client_time;
  public long server_time;
  public String jekun_user_id;
  public String access_id;
  public String access_key;
}
