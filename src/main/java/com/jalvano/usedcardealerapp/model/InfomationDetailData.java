package com.jalvano.usedcardealerapp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable detail of one information item, holding content, created and updated times, file,
 * popup, thumbnail, title and push number strings. It also nests a command object, so the whole
 * item can be passed on as one serializable object.
 */
public class InfomationDetailData implements Serializable {

  public String content = "";
  public String created_at = "";
  public String file_url = "";
  public String id = "";
  public String popup_desc = "";
  public String popup_status = "";
  public String popup_url = "";
  public String thumb_url = "";
  public String title = "";
  public String updated_at = "";
  public String push_number = "";
  /**
   * The JSON key begins with an underscore, so this annotation maps it to the Java field named
   * command.
   */
  @SerializedName("_command")
  public InfomationCommandData command;

}
