/*
 * Mutable entry holding a name, a path as bytes and an id, plus string key constants for those
 * fields and the LOVE key, which names no field.
 */
package com.belravel.bluetoothcontrol.bean;

public class LoveMusic_TY {
	private String music_name;
	private byte[] bytes_path;
	/**
	 * Per instance, so setMusicId changes only the value this entry reports.
	 */
	private int musicId;
	public static final String MUSICNAME = "music_name";
	public static final String BYTESPATH = "bytes_path";
	public static final String MUSICID = "music_id";
	public static final String LOVE = "lovemusic";

	public void setMusic_name(String n) {
		music_name = n;
	}

	public String getMusic_name() {
		return music_name;
	}



	/**
	 * Keeps the caller's array itself, and the getter returns that same array, so a change made
	 * through either is seen by both.
	 */
	public void setBytes_path(byte[] bytes_path) {
		this.bytes_path = bytes_path;
	}

	public byte[] getBytes_path() {
		return bytes_path;
	}

	public int getMusicId() {
		return musicId;
	}

	public void setMusicId(int musicid) {
		musicId = musicid;
	}
}
