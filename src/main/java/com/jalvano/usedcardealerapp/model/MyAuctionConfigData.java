package com.jalvano.usedcardealerapp.model;

/**
 * One label and value pair for auction configuration options.
 */
public class MyAuctionConfigData {
	public String label = "";
	public String value = "";
}
