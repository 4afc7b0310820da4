/*
 * Holds one purchase outcome for the push server's /result path; NetWorkUtil.post sends every
 * declared field under its own name, so setters are the only access needed.
 */
package com.yt.poptaiyang.push.model;

public class ResultData {
	private String channel;
	private String game;
	private String imei;
	private String imsi;
	private int money;
	private String orderNo;
	/**
	 * The tests expect 0 here for an unpaid order and 1 for a paid one.
	 */
	private int status;

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
