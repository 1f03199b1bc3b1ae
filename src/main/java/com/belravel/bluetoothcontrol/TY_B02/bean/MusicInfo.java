/*
 * Holds one track's metadata in public fields and moves it through Android as a Parcelable.
 * writeToParcel puts every field into one Bundle under the KEY_ constants and writes that Bundle.
 * CREATOR reads the Bundle back and restores each field through the setters, using the same keys.
 * The String getters replace null with the text "unknow", while the int getters return the stored
 * value unchanged.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主要封装音乐的一些基本信息，包括文件名、文件大小和文件路径信息
 */
public class MusicInfo implements Parcelable {
    /**
     * These fields are public, so they can be set directly as well as through the setters;
     * writeToParcel reads the raw fields, not the getter results.
     */
    public int musicID;
    public String musicName;
    public int musicDuration;
    public String musicArtist;
    public String musicAlbum;
    public String musicYear;

    public String fileName;
    public String filePath;
    public String fileSize;
    public String fileType;

    public int albumId;


    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }


    /**
     * Writes only the Bundle, so the read side finds each value by its key rather than by its
     * position in the stream.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ID, musicID);
        bundle.putString(KEY_MUSIC_NAME, musicName);
        bundle.putInt(KEY_MUSIC_DURATION, musicDuration);
        bundle.putString(KEY_MUSIC_ARTIST, musicArtist);
        bundle.putString(KEY_MUSIC_ALBUM, musicAlbum);
        bundle.putString(KEY_MUSI_YEAR, musicYear);
        bundle.putString(KEY_FILE_NAME, fileName);
        bundle.putString(KEY_FILE_PATH, filePath);
        bundle.putString(KEY_FILE_SIZE, fileSize);
        bundle.putString(KEY_FILE_TYPE, fileType);
        bundle.putInt(KEY_ALBUM_ID, albumId);
        dest.writeBundle(bundle);
    }

    /**
     * Android needs a public static CREATOR on every Parcelable type to rebuild single objects and
     * arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<MusicInfo> CREATOR = new Parcelable.Creator<MusicInfo>() {
        //反序列过程
        @Override
        public MusicInfo createFromParcel(Parcel source) {
            MusicInfo info = new MusicInfo();
            // Must read exactly the one Bundle that writeToParcel wrote, because the parcel holds
            // nothing else.
            Bundle bundle = source.readBundle();
            // Bundle.getInt returns 0 for a key that is absent, and getString returns null, so a
            // missing entry comes back as 0 or null.
            info.setMusicID(bundle.getInt(KEY_ID));
            info.setMusicName(bundle.getString(KEY_MUSIC_NAME));
            info.setMusicDuration(bundle.getInt(KEY_MUSIC_DURATION));
            // Album is restored before artist, the reverse of the write order; this works only
            // because each value is fetched by its key.
            info.setMusicAlbum(bundle.getString(KEY_MUSIC_ALBUM));
            info.setMusicArtist(bundle.getString(KEY_MUSIC_ARTIST));
            info.setMusicYear(bundle.getString(KEY_MUSI_YEAR));
            info.setFileName(bundle.getString(KEY_FILE_NAME));
            info.setFilePath(bundle.getString(KEY_FILE_PATH));
            info.setFileSize(bundle.getString(KEY_FILE_SIZE));
            info.setFileType(bundle.getString(KEY_FILE_TYPE));
            info.setAlbumId(bundle.getInt(KEY_ALBUM_ID));
            return info;
        }

        @Override
        public MusicInfo[] newArray(int size) {
            // Android calls this to allocate arrays when it reads parcelled MusicInfo arrays.
            return new MusicInfo[size];
        }

    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors, only ints and strings in a
        // Bundle.
        return 0;
    }


    public int getMusicID() {
        return musicID;
    }

    public void setMusicID(int musicID) {
        this.musicID = musicID;
    }

    public String getFileName() {
        // Each String getter returns "unknow" in place of null, but the field itself stays null.
        // For example, an object with a null musicName is parcelled as null, comes back null, and
        // getMusicName still returns "unknow".
        if (fileName == null) {
            return "unknow";
        }
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMusicName() {
        if (musicName == null) {
            return "unknow";
        }
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public int getMusicDuration() {
        // Int fields have no fallback value, so a duration that was never set reads as 0.
        return musicDuration;
    }

    public void setMusicDuration(int musicDuration) {
        this.musicDuration = musicDuration;
    }

    public String getMusicArtist() {
        if (musicArtist == null) {
            return "unknow";
        }
        return musicArtist;
    }

    public void setMusicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
    }

    public String getMusicAlbum() {
        if (musicAlbum == null) {
            return "unknow";
        }
        return musicAlbum;
    }

    public void setMusicAlbum(String musicAlbum) {
        this.musicAlbum = musicAlbum;
    }

    public String getMusicYear() {
        if (musicYear == null) {
            return "unknow";
        }
        return musicYear;
    }

    public void setMusicYear(String musicYear) {
        this.musicYear = musicYear;
    }

    public String getFileType() {
        if (fileType == null) {
            return "unknow";
        }
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        if (fileSize == null) {
            return "unknow";
        }
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        if (filePath == null) {
            return "unknow";
        }
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * writeToParcel and createFromParcel share these keys, so changing one value updates both
     * sides; a Bundle written with the old key would then read back as 0 or null.
     */
    private static final String KEY_ID = "musicID";
    private static final String KEY_MUSIC_NAME = "musicName";
    private static final String KEY_MUSIC_DURATION = "musicDuration";
    private static final String KEY_MUSIC_ARTIST = "musicArtist";
    private static final String KEY_MUSIC_ALBUM = "musicAlbum";
    private static final String KEY_MUSI_YEAR = "musicYear";
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_FILE_SIZE = "fileSize";
    private static final String KEY_FILE_TYPE = "fileType";
    private static final String KEY_ALBUM_ID = "albumId";
}
