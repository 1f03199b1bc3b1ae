/*
 * Holds one entry of a music list or folder as a mutable record with no logic: numeric type,
 * index, collect flag and music id, plus the name in three forms: a String, a raw byte array with
 * its own path string, and a byte list. No method converts between these forms, so each one has to
 * be set separately.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import java.util.List;

public class MusicPlayData {
	private int type;
	private int index;
	private String name;
	private byte[] nameP;
	private String namePathStr;
	private List<Byte> nameB;//列表、文件内容的名字 可当StrBuilder用
	private int collect;//是否是收藏夹信息
	private int music_id;//当前播放音乐的id


	public int getMusic_id() {
		return music_id;
	}

	public void setMusic_id(int music_id) {
		this.music_id = music_id;
	}

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<Byte> getNameB() {
		return nameB;
	}
	public void setNameB(List<Byte> nameB) {
		this.nameB = nameB;
	}

	/**
	 * Keeps the caller's array itself, not a copy, and getNamePath hands back that same reference.
	 */
	public void setNamePath(byte[] nameP) {
		this.nameP = nameP;
	}

	public byte[] getNamePath() {
		return this.nameP;
	}

	public void setNamePathStr(String namePathStr) {
		this.namePathStr = namePathStr;
	}

	public String getNamePathStr() {
		return this.namePathStr;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}
}
