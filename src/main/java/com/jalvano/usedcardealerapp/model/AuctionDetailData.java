package com.jalvano.usedcardealerapp.model;

/**
 * Auction detail payload: the auction, basic and detailed car data, myself and notice.
 */
public class AuctionDetailData extends ErrorData {
	public AuctionListData auction;
	public CarBasicData car_basic;
	public CarDetailData car_detail;
	public MySelf myself;
	public Notice notice;

}
