/*
 * Mutable record of one device: its connection flag, id, name, address, model, connection way,
 * connection count, last connection time and total connection time. Each stored field except
 * isConnect has a matching string key constant. DEVICE is a key that names no field. Setters store
 * values exactly as given, with no checks.
 */
package com.belravel.bluetoothcontrol.bean;

import java.util.Date;

public class Device_TY {
	public static final String DEVICE = "device";
	/**
	 * Starts as false and has no key constant, unlike the other fields.
	 */
	private boolean isConnect;

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean connect) {
		isConnect = connect;
	}

	public String getDevice_name() {
		return device_name;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceid) {
		this.deviceId = deviceid;
	}

	public String getMacAdress() {
		return macAdress;
	}

	public void setMacAdress(String macAdress) {
		this.macAdress = macAdress;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getConnectWay() {
		return connectWay;
	}

	public void setConnectWay(int connectWay) {
		this.connectWay = connectWay;
	}

	public int getConnectSum() {
		return connectSum;
	}

	public void setConnectSum(int sum) {
		this.connectSum = sum;
	}

	public Date getConnectLastTime() {
		return connectLastTime;
	}

	public void setConnectLastTime(Date connectTime) {
		// Keeps the caller's Date object itself, so later changes to that Date show up in this
		// record.
		this.connectLastTime = connectTime;
	}

	public int getConnectTotalTime() {
		return connectTotalTime;
	}

	public void setConnectTotalTime(int connectCurrentTime) {
		this.connectTotalTime = connectCurrentTime;
	}

	/**
	 * The int fields start at 0 and the references start as null until set.
	 */
	private int deviceId;
	private String device_name;
	private String macAdress;
	private String model;
	private int connectWay;
	private int connectSum;
	private Date connectLastTime;
	private int connectTotalTime;

	/**
	 * These keys mirror the field names and are kept as constants so every user spells them the
	 * same way.
	 */
	public static final String DEVICEID = "device_id";
	public static final String DEVICENAME = "device_name";
	public static final String MACADRESS = "mac_adress";
	public static final String MODEL = "model";
	public static final String CONNECTWAY = "connect_way";
	public static final String CONNECTSUM = "connect_sum";
	public static final String CONNECTLASTTIME = "connect_last_time";
	public static final String CONNECTTOTALTIME = "connect_total_time";
}
