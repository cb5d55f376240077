package com.jalvano.usedcardealerapp.model;

/**
 * The user's permissions on an auction, as flags where 1 allows and 0 denies.
 */
public class MySelf {
	public int is_auction;
	public int is_could_bid_price;
  /**是否可重新选车 1可以 0不可以*/
  public int is_could_bid_other_car;
  /**是否可取消购车 1可以 0不可以*/
  public int is_could_cancel_buy_car;
  /**是否可到达确认 1可以 0不可以*/
  public int is_could_confirm_reach_car;
  /**是否可更新价格 1可以 0不可以*/
  public int is_could_update_bid_price;
  /**是否可以显示更新报价按钮 1可以 0不可以*/
  public int is_could_show_update_bid_price_button;
  /**是否可以确认并去提车 1可以 0不可以*/
  public int is_could_submit_order;
  /**是否可查看订单 1可以 0不可以*/
  public int is_could_view_order;
  public String tips_price = "";
  public String tips = "";

}
