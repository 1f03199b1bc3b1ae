package com.belravel.bluetoothcontrol.bean;

import java.io.Serializable;

/**
 * Serializable carrier for five volume levels and the two ints Drc and Dtx. Each field has a plain
 * setter and getter. All fields start at 0, and setters store values without range checks. The
 * fixed serialVersionUID keeps serialized instances readable as long as the fields and this number
 * stay compatible.
 */
public class ParamsAdjustEvent implements Serializable {
	/**
	 * Changing this number makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -6193310436318894856L;

	private int mainVolume;
	private int midVolume;
	private int surdVolume;
	private int skyVolume;
	private int swolVolume;
	private int Drc;
	private int Dtx;
	
	public void setMainVolume(int mainVolume) {
		this.mainVolume = mainVolume;
	}
	
	public void setMidVolume(int midVolume) {
		this.midVolume = midVolume;
	}
	
	public void setSurdVolume(int surdVolume) {
		this.surdVolume = surdVolume;
	}
	
	public void setSkyVolume(int skyVolume) {
		this.skyVolume = skyVolume;
	}
	
	public void setSwolVolume(int swolVolume) {
		this.swolVolume = swolVolume;
	}
	
	/**
	 * Assigns the field directly because its capitalized name does not clash with the lower-case
	 * parameter.
	 */
	public void setDrc(int drc) {
		Drc = drc;
	}
	
	public void setDtx(int dtx) {
		Dtx = dtx;
	}
	
	public int getMainVolume() {
		return mainVolume;
	}
	
	public int getMidVolume() {
		return midVolume;
	}
	
	public int getSurdVolume() {
		return surdVolume;
	}
	
	public int getSkyVolume() {
		return skyVolume;
	}
	
	public int getSwolVolume() {
		return swolVolume;
	}
	
	public int getDrc() {
		return Drc;
	}
	
	public int getDtx() {
		return Dtx;
	}
}
