package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * Holds a list of take-car persons; unlike other wrappers it doesn't extend SuperParser.
 */
public class TakeCarPersonListType {

  public List<TakeCarPersonListData> data;

}
