package com.jalvano.usedcardealerapp.model;

/**
 * Response wrapper whose data holds the login payload.
 */
public class LoginType extends SuperParser {

  public LoginData data;

}
