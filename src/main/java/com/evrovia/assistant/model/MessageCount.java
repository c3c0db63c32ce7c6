package com.evrovia.assistant.model;

/**
 * 推送消息条数：资讯、讲座、即时通三类及其总数。
 */
public class MessageCount {

	private int firstCount;
	private int secondCount;
	private int thirdCount;

	public void setFirstCount(int count) {
		firstCount = count;
	}

	public void setSecondCount(int count) {
		secondCount = count;
	}

	public void setThirdCount(int count) {
		thirdCount = count;
	}

	/**
	 * The total of the three counts.
	 */
	public int getCount() {
		return firstCount + secondCount + thirdCount;
	}
}
