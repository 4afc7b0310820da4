/*
 * Holds the device and install details sent to the push server; it has only setters because
 * NetWorkUtil.post reads the declared fields through reflection.
 */
package com.yt.poptaiyang.push.model;

public class InfoData {
	/**
	 * Each field name becomes a JSON key exactly as written (the tests read brand, model, version,
	 * channel and game), so renaming a field changes what the server receives.
	 */
	private String brand;
	private String model;
	private String version;
	private String mac;
	private String imei;
	private String imsi;
	private String channel;
	private String game;

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGame(String game) {
		this.game = game;
	}
}
