/*
 * Holds three counts that are set separately and reports only their sum, with no getter for any
 * single count.
 */
package com.evrovia.assistant.model;

/**
 * 推送消息条数：资讯、讲座、即时通三类及其总数。
 */
public class MessageCount {

	private int ziXunCount;
	private int jiangZuoCount;
	private int jiShiTongCount;

	public void setZiXunCount(int count) {
		ziXunCount = count;
	}

	public void setJiangZuoCount(int count) {
		jiangZuoCount = count;
	}

	public void setJiShiTongCount(int count) {
		jiShiTongCount = count;
	}

	/**
	 * The total of the three counts.
	 */
	public int getCount() {
		return ziXunCount + jiangZuoCount + jiShiTongCount;
	}
}
