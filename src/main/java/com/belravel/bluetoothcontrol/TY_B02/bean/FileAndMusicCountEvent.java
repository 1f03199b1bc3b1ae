/*
 * Carries two counts set separately, folders and songs. An unset count reads 0, so a receiver
 * cannot tell unset from empty.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 文件夹数和歌曲数
 */
public class FileAndMusicCountEvent {
    private int fileCount;
    private int musicCount;

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }
}
