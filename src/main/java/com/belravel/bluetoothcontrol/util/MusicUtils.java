/*
 * Loads audio entries from the device media store into the shared
 * Constant.MusicPlayData.myMusicList, finds songs in such lists by id, and builds circular
 * album-art drawables. The Context overloads of getMusicList and getFirstMusic run a fixed-column
 * query and pass the cursor to their Cursor overloads, which read most columns by position, so the
 * projection order must match the indexes used there. Album art is decoded by getReviseBitmap
 * through one shared BitmapFactory.Options, and getGroundBitMap caches the decoded bitmaps per
 * album id in mRoundBitMap.
 */
package com.belravel.bluetoothcontrol.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.belravel.bluetoothcontrol.R;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;
import com.belravel.bluetoothcontrol.constants.Constant;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicUtils {

    /**
     * Replaced with a new list on every getSeacherMusicName call.
     */
    private static List<String> mSeacherlist;

    /**
     * Decoded album art keyed by album id, guarded by synchronizing on the map itself; nothing in
     * this class removes entries.
     */
    private static Map<Integer, Bitmap> mRoundBitMap = new HashMap<>();

    /**
     * Base content URI for album art; getReviseBitmap appends the album id to it.
     */
    private final static Uri albumUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Shared by every decode; getReviseBitmap changes inJustDecodeBounds and inSampleSize on it,
     * and being static synchronized it keeps concurrent decodes from interleaving those settings.
     */
    private static BitmapFactory.Options roundBitMapOptions = new BitmapFactory.Options();

    static {
        // ARGB_4444 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving cached bitmap
        // memory.
        roundBitMapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        roundBitMapOptions.inDither = false;
    }

    /**
     * 查找指定id的音乐在音乐列表中的位置，找不到返回-1
     */
    public static int seekPosInListById(List<MusicInfo> list, int musicId) {
        // An id of -1 means no song and returns at once; a null list also gives -1, and with
        // duplicate ids the first index wins.
        if (musicId == -1) return -1;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (musicId == list.get(i).getMusicID()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static void getMusicList(Context context) {
        // Cleared first so the list holds only this scan; if the query or the read fails, it stays
        // empty or partly filled.
        Constant.MusicPlayData.myMusicList.clear();//清空mymusicList

        // Positions 0 to 10 of this projection are what the Cursor overload reads by index; rows
        // come sorted by ARTIST_ID.
        Cursor musicCursor =
                context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.MIME_TYPE,
                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID}, null, null, MediaStore.Audio.Media.ARTIST_ID);
        try {
            // Any exception while reading is printed and swallowed, so callers get no signal
            // beyond the list contents.
            getMusicList(musicCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 循环遍历cursor 将里面的数据存放到MusicInfo的成员变量中，然后存放到MusicList中。
     * 从本地数据库中获取指定音乐的相关属性 ：播放时间，音乐名字，艺术家，文件名字，播放路径，
     */
    public synchronized static void getMusicList(Cursor musicCursor) throws Exception {
        if (musicCursor == null) {
            // A null cursor only shows a notice, leaving the list as the caller left it.
            Utils.displayToast(R.string.notice_list_null);
            return;
        }
        try {
        while (musicCursor.moveToNext()) {
            MusicInfo music = new MusicInfo();
            // Only _ID and ALBUM_ID are looked up by name; the rest use fixed indexes: 1
            // DISPLAY_NAME, 2 TITLE, 3 DURATION, 4 ARTIST, 5 ALBUM, 6 YEAR, 7 MIME_TYPE, 8 SIZE, 9
            // DATA.
            music.setMusicID(musicCursor.getInt(musicCursor.getColumnIndex(MediaStore.Audio.Media._ID)));
            music.setFileName(musicCursor.getString(1));
            music.setMusicName(musicCursor.getString(2));
            music.setMusicDuration(musicCursor.getInt(3));
            music.setMusicArtist(musicCursor.getString(4));
            music.setMusicAlbum(musicCursor.getString(5));
            if (musicCursor.getString(6) != null) {
                music.setMusicYear(musicCursor.getString(6));
            } else {
                music.setMusicYear("undefine");
            }
            // "audio/mpeg" becomes "mp3" and "audio/x-ms-wma" becomes "wma"; any other MIME type
            // is stored untrimmed as it came.
            if ("audio/mpeg".equals(musicCursor.getString(7).trim())) {
                music.setFileType("mp3");
            } else if ("audio/x-ms-wma".equals(musicCursor.getString(7).trim())) {
                music.setFileType("wma");
            } else {
                music.setFileType(musicCursor.getString(7));
            }
            // A missing size, like a missing year, is stored as the text "undefine".
            if (musicCursor.getString(8) == null) {
                music.setFileSize("undefine");
            } else {
                music.setFileSize(musicCursor.getString(8));
            }
            if (musicCursor.getString(9) != null) {
                music.setFilePath(musicCursor.getString(9));
            }
            // An album id of 0 is treated as no album, leaving MusicInfo's default.
            if (musicCursor.getInt(10) != 0) {
                music.setAlbumId(musicCursor.getInt(musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
            }
            Constant.MusicPlayData.myMusicList.add(music);
        }
        } finally {
            // Closed even when a row throws, so the cursor cannot be reused after this call.
            musicCursor.close();
        }
    }

    public static List<String> getSeacherMusicName() {
        // Titles follow the order of myMusicList as it is at call time; an empty list gives an
        // empty result.
        mSeacherlist = new ArrayList<>();

        if (Constant.MusicPlayData.myMusicList.size() > 0) {
            for (int i = 0; i < Constant.MusicPlayData.myMusicList.size(); i++) {
                mSeacherlist.add(Constant.MusicPlayData.myMusicList.get(i).getMusicName());
            }
        }

        return mSeacherlist;
    }

    // 查第一首音乐
    public static MusicInfo getFirstMusic(Context context) {
        // Clears the shared list although this path does not fill it.
        Constant.MusicPlayData.myMusicList.clear();//清空mymusicList

        MusicInfo firstMusic = null;
        // No ALBUM_ID and no sort order, so the first song is whatever the provider returns first.
        Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.MIME_TYPE,
                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA}, null, null, null);
        try {
            firstMusic = getFirstMusic(musicCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstMusic;
    }

    /**
     * 循环遍历cursor，返回第一首有播放路径的音乐，没有则返回null。
     * 从本地数据库中获取指定音乐的相关属性 ：播放时间，音乐名字，艺术家，文件名字，播放路径，
     */
    public synchronized static MusicInfo getFirstMusic(Cursor musicCursor) throws Exception {
        MusicInfo firstMusic = null;
        if (musicCursor == null) {
            Utils.displayToast(R.string.notice_list_null);
            return firstMusic;
        }
        try {
        while (musicCursor.moveToNext()) {
            MusicInfo music = new MusicInfo();
            // The id is set to 1 rather than read from _ID.
            music.setMusicID(1);
            music.setFileName(musicCursor.getString(1));
            music.setMusicName(musicCursor.getString(2));
            music.setMusicArtist(musicCursor.getString(4));
            music.setMusicDuration(musicCursor.getInt(3));
            music.setMusicAlbum(musicCursor.getString(5));
            if (musicCursor.getString(6) != null) {
                music.setMusicYear(musicCursor.getString(6));
            } else {
                music.setMusicYear("undefine");
            }
            if ("audio/mpeg".equals(musicCursor.getString(7).trim())) {
                music.setFileType("mp3");
            } else if ("audio/x-ms-wma".equals(musicCursor.getString(7).trim())) {
                music.setFileType("wma");
            } else {
                music.setFileType(musicCursor.getString(7));
            }
            if (musicCursor.getString(8) == null) {
                music.setFileSize("undefine");
            } else {
                music.setFileSize(musicCursor.getString(8));
            }
            // The first row with a non-null DATA path is returned; rows without one are skipped,
            // and the finally block still closes the cursor on this early return.
            if (musicCursor.getString(9) != null) {
                music.setFilePath(musicCursor.getString(9));
                return music;
            }
        }
        } finally {
            musicCursor.close();
        }
        // Null when no row has a path.
        return firstMusic;
    }

    public static Animation getRotateAnimation(Context context) {
        // The linear interpolator replaces the one from R.anim.rotate so the rotation runs at a
        // steady speed.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    public static RoundedBitmapDrawable getGroundBitMap(Context context, final MusicInfo info, final int imageSize) {

        if (context == null || info == null) return null;

        // The cache key is the album id alone, so the bitmap decoded at the first imageSize for an
        // album is reused even when later calls ask for another size.
        int album = info.getAlbumId();
        Bitmap bitMap = null;
        synchronized (mRoundBitMap) {
            bitMap = mRoundBitMap.get(album);
        }
        if (bitMap == null) {
            // Decoding runs outside the map lock; two threads missing together may both decode,
            // and the later put wins.
            bitMap = getReviseBitmap(context, info, imageSize, imageSize);
            if (bitMap == null) {
                return null;
            } else {
                synchronized (mRoundBitMap) {
                    mRoundBitMap.put(album, bitMap);
                }
            }
        }
        Bitmap resBitMap = null;
        resBitMap = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight());
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resBitMap);
        // Half the width as radius turns a square bitmap into a circle, e.g. 200x200 gives radius
        // 100.
        roundedBitmapDrawable.setCornerRadius(resBitMap.getWidth() / 2);
        roundedBitmapDrawable.setAntiAlias(true);

        return roundedBitmapDrawable;
    }

    /**
     * 从媒体库中读出专辑封面图片，并缩放到指定宽高
     */
    private synchronized static Bitmap getReviseBitmap(Context context, MusicInfo info, int width, int height) {
        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(albumUri, info.getAlbumId());
        ParcelFileDescriptor fd = null;
        Bitmap draw = null;
        if (uri != null) {
            try {
                // No art for the album raises FileNotFoundException, giving null, so
                // getGroundBitMap returns null and caches nothing.
                fd = res.openFileDescriptor(uri, "r");
                // The first decode only fills outWidth and outHeight without allocating pixels.
                roundBitMapOptions.inJustDecodeBounds = true;
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                return null;
            }
            if (fd == null) {
                Toast.makeText(context, "meiy zhaodao ", Toast.LENGTH_SHORT).show();
                return null;
            }

            try {
                if (fd == null) {
                    return null;
                }

                BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, roundBitMapOptions);

                // Find the largest power-of-2 by which the image is scaled.
                // This is what the subsampling decode functions expect,
                // though they don't actually require it -- it's fine if the
                // scale they use is smaller than what we ask for.
                int scale = 1;
                // Doubles scale while both halved sides still exceed the target; for 1000x800 to
                // 200x200: 500x400 scale 2, then 250x200 scale 4, then 200 is not above 200, so
                // scale stays 4.
                for (int outWidth = roundBitMapOptions.outWidth, outHeight = roundBitMapOptions.outHeight; outWidth > width && outHeight > height; outWidth >>= 1, outHeight >>= 1, scale <<= 1) {
                    // nothing
                }

                roundBitMapOptions.inSampleSize = scale;
                roundBitMapOptions.inJustDecodeBounds = false;
                draw = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, roundBitMapOptions);
                if (draw != null) {
                    // After the real decode outWidth/outHeight hold the decoded size; anything off
                    // target, such as 250x200, is stretched to exactly width x height, and the
                    // first bitmap is recycled if a new one was made.
                    if ((roundBitMapOptions.outWidth != width || roundBitMapOptions.outHeight != height)) {
                        Bitmap tmp = Bitmap.createScaledBitmap(draw, width, height, true);
                        if (tmp != draw) draw.recycle();
                        draw = tmp;
                    }
                }
                return draw;
            } finally {
                // The descriptor is closed on every path once it was opened, including the early
                // returns above.
                try {
                    if (fd != null) {
                        fd.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
