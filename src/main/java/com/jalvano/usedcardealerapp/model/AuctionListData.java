package com.jalvano.usedcardealerapp.model;

import java.util.List;

/**
 * One auction session: day and time tags, an int status, start, end and current times as longs, a
 * label, and its items. current_time starts at 0 until it is filled in.
 */
public class AuctionListData {
	public String id = "";
	public String day_tag = "";
	public String time_tag = "";
	public int status;
	public long start_time;
	public long end_time;
	public long current_time = 0L;
	public String label = "";
	public List<AuctionListItems> items;
}
