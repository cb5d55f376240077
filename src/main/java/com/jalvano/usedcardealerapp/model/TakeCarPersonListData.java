package com.jalvano.usedcardealerapp.model;

/**
 * One take-car person with ids, label, telephone, id_card and is_could_delete int, added to the
 * error fields.
 */
public class TakeCarPersonListData extends ErrorData {
  public String id = "";
  public String dealer_id = "";
  public String label = "";
  public String telephone = "";
  public String id_card = "";
  public int is_could_delete;

}
