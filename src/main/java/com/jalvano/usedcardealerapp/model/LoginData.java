package com.jalvano.usedcardealerapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Login payload added to the error fields. Gson maps the JSON keys id, username and nickname onto
 * fields with different names (user_id, user_name, nick_name), so use the annotation value when
 * matching server JSON. Unlike most models here, these strings have no defaults and stay null when
 * absent.
 */
public class LoginData extends ErrorData {

  @SerializedName("id")
  public String user_id;
  @SerializedName("username")
  public String user_name;
  @SerializedName("access_key")
  public String access_key;
  @SerializedName("access_id")
  public String access_id;
  @SerializedName("mobile")
  public String mobile;
  @SerializedName("avatar")
  public String avatar;
  @SerializedName("nickname")
  public String nick_name;
  @SerializedName("realname")
  public String realname;
  @SerializedName("level")
  public String level;
  @SerializedName("account_balance")
  public String account_balance;
  /**
   * A primitive long, so it reads 0 when the key is missing from the JSON.
   */
  @SerializedName("timestamp")
  public long	timestamp;


}
