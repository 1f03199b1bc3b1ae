/*
 * Groups list, text, counter and position state in one object: a list of MusicPlayData entries, a
 * StringBuffer and two strings, several int counts, a current position and name, and a list of
 * byte lists for the current song. Most fields are public and also have getters and setters, so
 * callers may reach the same value either way. Nothing ties the counters to each other or to the
 * size of allData; each holds whatever was last written to it.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import java.util.ArrayList;
import java.util.List;

public class MusicDataForCache {
    /**
     * Starts as an empty ArrayList, so reads made before setAllData do not get null; setAllData
     * then swaps in the caller's own list, which may be null.
     */
    public List<MusicPlayData> allData = new ArrayList<MusicPlayData>();
    /**
     * Starts as a new, empty StringBuffer; setmStringBuffer replaces the whole object instead of
     * appending to it.
     */
    public StringBuffer mStringBuffer = new StringBuffer();
    /**
     * This string and allName start non-null, whereas mCurrentMusicName below starts null.
     */
    public String mString = new String();
    public String allName = new String();
    /**
     * All of these int counters start at 0 and change only through direct assignment or their
     * setters.
     */
    public int sumCount;
    public int fileDownLoadSum;
    public int fileSum;
    public int allLoadSum;
    public int musicDownLoadSum;
    public int musicCount;
    public int mCurrentPostion;
    public String mCurrentMusicName;
    /**
     * Private and uninitialised, so getmFileListForCurrentSong returns null until the setter runs;
     * each inner list holds Byte values.
     */
    private List<List<Byte>> mFileListForCurrentSong;
    /**
     * Starts at -1, not 0, and keeps that value until setmPositionForFile stores a position.
     */
    private int mPositionForFile=-1;

    public void setAllData(List<MusicPlayData> allData) {
        this.allData = allData;
    }

    public List<MusicPlayData> getAllData() {
        return allData;
    }


    public void setmStringBuffer(StringBuffer mStringBuffer) {
        this.mStringBuffer = mStringBuffer;
    }

    public StringBuffer getmStringBuffer() {
        return mStringBuffer;
    }

    public String getmString() {
        return mString;
    }

    public void setmString(String mString) {
        this.mString = mString;
    }

    public String getAllName() {
        return allName;
    }

    public void setAllName(String allName) {
        this.allName = allName;
    }

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public void setFileDownLoadSum(int fileDownLoadSum) {
        this.fileDownLoadSum = fileDownLoadSum;
    }

    public int getFileDownLoadSum() {
        return fileDownLoadSum;
    }

    public int getFileSum() {
        return fileSum;
    }

    public void setFileSum(int fileSum) {
        this.fileSum = fileSum;
    }

    public int getAllLoadSum() {
        return allLoadSum;
    }

    public void setAllLoadSum(int allLoadSum) {
        this.allLoadSum = allLoadSum;
    }

    public int getMusicDownLoadSum() {
        return musicDownLoadSum;
    }

    public void setMusicDownLoadSum(int musicDownLoadSum) {
        this.musicDownLoadSum = musicDownLoadSum;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    public int getmCurrentPostion() {
        return mCurrentPostion;
    }

    public void setmCurrentPostion(int mCurrentPostion) {
        this.mCurrentPostion = mCurrentPostion;
    }

    public String getmCurrentMusicName() {
        return mCurrentMusicName;
    }

    public void setmCurrentMusicName(String mCurrentMusicName) {
        this.mCurrentMusicName = mCurrentMusicName;
    }

    public List<List<Byte>> getmFileListForCurrentSong() {
        return mFileListForCurrentSong;
    }

    public void setmFileListForCurrentSong(List<List<Byte>> mFileListForCurrentSong) {
        this.mFileListForCurrentSong = mFileListForCurrentSong;
    }

    public int getmPositionForFile() {
        return mPositionForFile;
    }

    public void setmPositionForFile(int mPositionForFile) {
        this.mPositionForFile = mPositionForFile;
    }
}
