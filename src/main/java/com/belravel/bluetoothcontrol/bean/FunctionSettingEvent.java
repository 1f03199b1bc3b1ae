/*
 * Serializable holder for nine int settings values, each with a plain getter and setter. Every
 * field starts at 0. Setters store values as given, with no range checks. The fixed
 * serialVersionUID keeps serialized instances readable as long as it stays unchanged.
 */
package com.belravel.bluetoothcontrol.bean;

import java.io.Serializable;

public class FunctionSettingEvent implements Serializable {
	/**
	 * Changing this number makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -5193310436318893520L;
	private int origalValue;
	private int cecPowerValue;
	private int hdmiPassValue;
	private int cecSourceValue;
	private int bootVolumeValue;
	private int lcdBrightValue;
	private int screenTimeOutValue;
	private int versionInfo;
	/**
	 * Has its getter and setter at the end of the class, apart from the others, but behaves the
	 * same.
	 */
	private int noSignalstandbyValue;
	
	public int getLcdBrightValue() {
		return lcdBrightValue;
	}
	public int getScreenTimeOutValue() {
		return screenTimeOutValue;
	}
	
	public int getOrigalValue() {
		return origalValue;
	}
	
	public int getCecPowerValue() {
		return cecPowerValue;
	}
	
	public int getHdmiPassValue() {
		return hdmiPassValue;
	}
	
	public int getCecSourceValue() {
		return cecSourceValue;
	}
	
	public int getBootVolumeValue() {
		return bootVolumeValue;
	}
	
	public int getVersionInfo() {
		return versionInfo;
	}
	
	public void setLcdBrightValue(int lcdBrightValue) {
		this.lcdBrightValue = lcdBrightValue;
	}
	public void setVersionInfo(int versionInfo) {
		this.versionInfo = versionInfo;
	}

	public void setBootVolumeValue(int bootVolumeValue) {
		this.bootVolumeValue = bootVolumeValue;
	}
	
	public void setHdmiPassValue(int hdmiPassValue) {
		this.hdmiPassValue = hdmiPassValue;
	}
	
	public void setCecSourceValue(int cecSourceValue) {
		this.cecSourceValue = cecSourceValue;
	}
	
	public void setCecPowerValue(int cecPowerValue) {
		this.cecPowerValue = cecPowerValue;
	}
	
	public void setOrigalValue(int origalValue) {
		this.origalValue = origalValue;
	}
	public void setScreenTimeOutValue(int screenTimeOutValue) {
		this.screenTimeOutValue = screenTimeOutValue;
	}
	public void setNoSignalstandbyValue(int value) {
		this.noSignalstandbyValue = value;
	}
	public int getNoSignalstandbyValue() {
		return noSignalstandbyValue;
	}

	/**
	 * A static accessor for the constant, usable without an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
