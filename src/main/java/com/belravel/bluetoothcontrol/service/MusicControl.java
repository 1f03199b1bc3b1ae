/*
 * Drives one Android MediaPlayer over its own copy of a track list. refreshMusicList fills the
 * list. playById, next and prev pick an index, with reviseIndex shaping it by play mode, and
 * prepare resets the player, loads that file and skips files that fail. Each start or pause is
 * posted on the default EventBus as state, notification and update events. saveMusicInfo stores
 * playback details in Preferences, and prepareMusic reads them back into the static
 * Constant.MusicPlayData fields, whose myMusicList also decides the wrap on completion. After
 * release() the player is null, so getCurrentPosition, getDuration, seekTo, setVolume and start
 * would throw.
 */
package com.belravel.bluetoothcontrol.service;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicNotifiEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicStateEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicUpdateEvent;
import com.belravel.bluetoothcontrol.constants.Constant;
import com.belravel.bluetoothcontrol.constants.MediaConstant;
import com.belravel.bluetoothcontrol.util.MusicUtils;
import com.belravel.bluetoothcontrol.util.Preferences;
import com.belravel.bluetoothcontrol.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicControl implements MediaPlayer.OnCompletionListener, MediaConstant {
    /**
     * Hosts a single player for the object's life; it is reset before each track and set to null
     * by release().
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Private copy filled by refreshMusicList, which mCurPlayIndex indexes, though the completion
     * listener and saveMusicInfo apply mCurPlayIndex to Constant.MusicPlayData.myMusicList
     * instead.
     */
    private List<MusicInfo> mMusicList = new ArrayList<>();
    /**
     * -1 after an empty list, 0 after a failed prepare, 1 once prepared, 2 while playing, 3 after
     * pause or release; replay refuses -1 and 0, and pause acts only on 2.
     */
    private int mPlayState;
    /**
     * Id of the track last started or paused; playById toggles pause instead of reloading when
     * asked for this id.
     */
    private int mCurMusicId;
    private MusicInfo mCurMusic;
    /**
     * Position in mMusicList of the loaded track; it is -1 once an empty list is set, which next()
     * turns into 0.
     */
    private int mCurPlayIndex;

    public int getmCurPlayIndex() {
        return mCurPlayIndex;
    }

    public void setmCurMusicId(int mCurMusicId) {
        this.mCurMusicId = mCurMusicId;
    }


    /**
     * Chooses how reviseIndex moves: 0 wraps, 1 random, 2 stays on the current track; it is set
     * from outside and reloaded from preferences after an error.
     */
    private int playmode;
    /**
     * 0 after prev(), 1 after next(), -1 otherwise; prepare uses it to pick the direction of a
     * retry.
     */
    private int direction = -1;
    // Tracks failed in a row; the retries stop once every track of the list has failed.
    private int failedInARow;
    /**
     * Set by doPauseResume, copied into the next MusicStateEvent by replay and then cleared;
     * next() and prev() clear it too.
     */
    private boolean isCurrent = false;

    private Context context;

    public void setPlaymode(int playmode) {
        this.playmode = playmode;
    }

    /**
     * Reads the stored "playMode" with default 0; the cast needs the stored value to come back as
     * an Integer.
     */
    public int getSavePlaymode() {
        return (int) Preferences.getPreferences(context, "playMode", 0);
    }

    public int getPlaymode() {
        return playmode;
    }

    public MusicControl(Context context) {
        this.context = context;
        //播放器绑定播放事件处理
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Wraps by the shared static list rather than mMusicList: with 5 entries and
                // mCurPlayIndex 4, the first entry's id goes through playById whatever the play
                // mode; otherwise next() applies reviseIndex.
                if (Constant.MusicPlayData.myMusicList.size() - 1 == mCurPlayIndex) {
                    playById(Constant.MusicPlayData.myMusicList.get(0).getMusicID());

                } else
                    next();
            }
        });
        // Returning true keeps MediaPlayer from also calling its completion listener, which would
        // skip a second track. After skipping ahead, the play mode is reloaded from preferences.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                next();
                playmode = getSavePlaymode();
                return true;
            }
        });
    }

    /**
     * 当前播放歌曲是否在播放
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else
            return false;
    }

    /**
     * Saves position and duration before releasing, since both are read from the player; a second
     * call finds the player null and does nothing.
     */
    public void release() {
        if (mMediaPlayer != null) {
            saveMusicInfo();
            if (isPlaying()) {
                mMediaPlayer.stop();
            }
            mPlayState = 3;
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void saveMusicInfo() {
        // Writes nothing for an empty shared list. The name is read at mCurPlayIndex and the
        // artist at CURRENT_PLAY_INDEX, so both come from the same track only when the two indices
        // agree.
        if (Constant.MusicPlayData.myMusicList.size() > 0) {
            Preferences.setPreferences(context, "songIndex", getmCurPlayIndex());
            Preferences.setPreferences(context, "songName", Constant.MusicPlayData.myMusicList.get(getmCurPlayIndex()).getMusicName());
            Preferences.setPreferences(context, "currentTime", getCurrentPosition());
            Preferences.setPreferences(context, "totalTime", getDuration());
            Preferences.setPreferences(context, "songArtist", Constant.MusicPlayData.myMusicList.get(Constant.MusicPlayData.CURRENT_PLAY_INDEX).getMusicArtist());
            Preferences.setPreferences(context, "playMode", playmode);
        }
    }

    public void prepareMusic() {
        // Restores index, position and total time, then looks the index up again by saved name. A
        // name mismatch or an index past the end resets all three to 0. With an empty list
        // the stored values are kept.
        Constant.MusicPlayData.CURRENT_PLAY_INDEX = (int) Preferences.getPreferences(context, "songIndex", 0);
        Constant.MusicPlayData.CURRENT_PLAY_POSITION = (int) Preferences.getPreferences(context, "currentTime", 0);
        Constant.MusicPlayData.TOTAL_TIME = (int) Preferences.getPreferences(context, "totalTime", 0);
        String savedName = (String) Preferences.getPreferences(context, "songName", "song");
        if (Constant.MusicPlayData.myMusicList.size() > 0) {
            for (int i = 0; i < Constant.MusicPlayData.myMusicList.size(); i++) {
                // The first case-insensitive match wins, e.g. saved "Song" matches "song" at index
                // 2 and sets the index to 2 whatever index was restored.
                if (Constant.MusicPlayData.myMusicList.get(i).getMusicName().equalsIgnoreCase(savedName)) {
                    Constant.MusicPlayData.CURRENT_PLAY_INDEX = i;
                    break;
                }
            }
            if (Constant.MusicPlayData.myMusicList.size() > Constant.MusicPlayData.CURRENT_PLAY_INDEX) {
                if (!Constant.MusicPlayData.myMusicList.get(Constant.MusicPlayData.CURRENT_PLAY_INDEX).getMusicName().equalsIgnoreCase(savedName)) {
                    Constant.MusicPlayData.CURRENT_PLAY_INDEX = 0;
                    Constant.MusicPlayData.CURRENT_PLAY_POSITION = 0;
                    Constant.MusicPlayData.TOTAL_TIME = 0;
                }
            } else {
                Constant.MusicPlayData.CURRENT_PLAY_INDEX = 0;
                Constant.MusicPlayData.CURRENT_PLAY_POSITION = 0;
                Constant.MusicPlayData.TOTAL_TIME = 0;
            }
        }
    }

    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    public void setVolume(float left, float right) {
        mMediaPlayer.setVolume(left, right);
    }

    /**
     * 刷新播放列表
     *
     * @param list 新的播放列表
     */
    public void refreshMusicList(List<MusicInfo> list) {
        // The entries are copied into the internal list, so later changes to the caller's list
        // have no effect until the next refresh.
        mMusicList.clear();
        mMusicList.addAll(list);
        // Only the empty case resets state; a non-empty list keeps the old index, which may now
        // point at a different track or past the end.
        if (mMusicList.size() == 0) {
            mPlayState = -1;
            mCurPlayIndex = -1;
        }
    }


    /**
     * 播放列表中指定id的歌曲
     *
     * @param musicid 指定歌曲id
     */
    public boolean playById(int musicid) {
        int index = MusicUtils.seekPosInListById(mMusicList, musicid);
        if (index >= mMusicList.size()) {
            mCurPlayIndex = 0;
        }
        mCurPlayIndex = index;
        // Asking for the track already loaded pauses or resumes it instead of restarting; any
        // other id goes to prepare, which wraps an index at or past the end to 0.
        if (mCurMusicId == musicid) {
            doPauseResume();
            return true;
        }
        return prepare(index);

    }

    /**
     * Starts playback and marks state 2 without posting any event, unlike replay.
     */
    public void start() {
        mMediaPlayer.start();
        mPlayState = 2;
    }

    /**
     * 开始播放当前歌曲
     *
     * @return 是否开始播放
     */
    public boolean replay() {
        // Refuses an empty list (-1), a failed prepare (0) and a released player; a prepared (1)
        // or paused (3) track starts or resumes.
        if (mPlayState != 0 && mPlayState != -1 && mMediaPlayer != null) {
            mPlayState = 2;
            Log.i(context.toString(), "\u64ad\u653e");
            mMediaPlayer.start();
            setmCurMusicId(mMusicList.get(mCurPlayIndex).getMusicID());
            // The state event goes out before the notification event, each on the default
            // EventBus.
            MusicStateEvent stateEvent = new MusicStateEvent();
            stateEvent.setPlaying(true);
            if (isCurrent) {
                stateEvent.setCurrent(true);
            } else
                stateEvent.setCurrent(false);
            isCurrent = false;
            EventBus.getDefault().post(stateEvent);

            MusicNotifiEvent notifiEvent = new MusicNotifiEvent();
            notifiEvent.setPlaying(true);
            notifiEvent.setMusic_name(mMusicList.get(getmCurPlayIndex()).musicName);
            notifiEvent.setAnthor_name(mMusicList.get(getmCurPlayIndex()).musicArtist);
            EventBus.getDefault().post(notifiEvent);
            return true;
        }
        return false;
    }

    /**
     * Reads index, position and duration from the player and the name and artist from mMusicList,
     * so it needs a loaded track at a valid index.
     */
    private void sendUpdateUI() {
        MusicUpdateEvent updateEvent = new MusicUpdateEvent();
        updateEvent.setCurIndex(getmCurPlayIndex());
        updateEvent.setCurPosition(getCurrentPosition());
        updateEvent.setDuration(getDuration());
        updateEvent.setMusicName(mMusicList.get(getmCurPlayIndex()).musicName);
        updateEvent.setMusicArtist(mMusicList.get(getmCurPlayIndex()).musicArtist);
        EventBus.getDefault().post(updateEvent);
    }

    /**
     * 获取当前播放歌曲总长度
     *
     * @return 歌曲总长度
     */
    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    public boolean prepare(int pos) {
        if (mMusicList.size() <= 0 || mMediaPlayer == null) {
            return false;
        }
        // Wraps an index past the end, e.g. pos 5 with 5 tracks becomes 0; negative indices are
        // not changed here.
        if (pos >= mMusicList.size()) {
            pos = 0;
        }
        mCurPlayIndex = pos;
        //加reset()是因为在点击歌曲的时候,reset()里面的清空，让一个旧的mediapalyer清空
        //然后添加资源，让它来播放当前点击的歌
        mMediaPlayer.reset();
        String path = mMusicList.get(pos).getFilePath();
        try {
            // setDataSource or the synchronous prepare below throws on a bad path or unreadable
            // file, which lands in the catch block.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mPlayState = 1;
            // When the prepared callback fires, replay starts the track and, if it did, the id is
            // stored and a UI update is posted.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (replay()) {
                        setmCurMusicId(mMusicList.get(mCurPlayIndex).getMusicID());
                        sendUpdateUI();
                    }

                }
            });
        } catch (Exception e) {
            // Retries one track back when direction is 0 (set by prev) and one forward otherwise,
            // wrapping at either end. Nested retries run before direction is cleared to -1, so
            // repeated bad files keep being skipped the same way, until every track has failed.
            mPlayState = 0;
            // failedInARow caps the chain: with 3 tracks the first and second failures retry, the
            // third reaches 3, stops and resets the counter. A retried id equal to mCurMusicId
            // makes playById toggle pause instead of preparing.
            if (pos < mMusicList.size() && ++failedInARow < mMusicList.size()) {
                if (direction == 0)
                    --pos;
                else
                    ++pos;
                // With direction 0 at pos 0 and 4 tracks, pos becomes -1 and (-1 + 4) % 4 = 3, the
                // last track.
                playById(mMusicList.get((pos + mMusicList.size()) % mMusicList.size()).getMusicID());
                direction = -1;

            } else {
                failedInARow = 0;
            }
            return false;
        }

        // Success clears both, so a later failure counts from zero and retries forward unless
        // prev() set the direction.
        failedInARow = 0;
        direction = -1;
        return true;
    }

    public boolean pause() {
        // Only a playing state can pause; events are posted only if the player really is playing,
        // but the state becomes 3 either way.
        if (mPlayState != 2) {
            return false;
        }

        MusicStateEvent stateEvent = new MusicStateEvent();
        MusicNotifiEvent notifiEvent = new MusicNotifiEvent();
        if (isPlaying()) {
            mMediaPlayer.pause();
            stateEvent.setPlaying(false);
            stateEvent.setCurrent(true);
            EventBus.getDefault().post(stateEvent);

            notifiEvent.setPlaying(false);
            notifiEvent.setMusic_name(mMusicList.get(getmCurPlayIndex()).musicName);
            notifiEvent.setAnthor_name(mMusicList.get(getmCurPlayIndex()).musicArtist);
            EventBus.getDefault().post(notifiEvent);
        }
        mPlayState = 3;
        setmCurMusicId(mMusicList.get(mCurPlayIndex).getMusicID());

        return true;
    }


    /**
     * 获取当前播放状态
     *
     * @return 当前播放状态
     */
    public int getPlayState() {
        return mPlayState;
    }

    /**
     * 获取当前音乐id
     *
     * @return 当前音乐id
     */
    public int getCurMusicId() {
        return mCurMusicId;
    }


    /**
     * 获取当前音乐信息
     *
     * @return 当前音乐
     */
    public MusicInfo getCurMusic() {
        return mCurMusic;
    }

    /**
     * The player's completion handling is the anonymous listener set in the constructor; this
     * class passes itself to no player, so this method has no effect.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    /**
     * 打开上一首
     *
     * @return 打开上一首是否成功
     */

    public boolean prev() {
        if (mPlayState == -1) {
            return false;
        }
        // In mode 0, -1 wraps to the last track.
        int nextIndex = mCurPlayIndex - 1;
        nextIndex = reviseIndex(nextIndex);
        mCurPlayIndex = nextIndex;
        // Direction 0 makes a failed prepare keep stepping backwards.
        direction = 0;
        isCurrent = false;
        return prepare(nextIndex);
    }


    public void seekTo(int pos) {
        mMediaPlayer.seekTo(pos);
    }

    /**
     * 播放下一首
     *
     * @return 播放下一首是否成功
     */
    public boolean next() {
        if (mPlayState == -1) {
            return false;
        }
        // An index past the end, e.g. 5 after the list shrank to 4, is reset to -1 so the +1 below
        // gives 0, the same as after an empty list.
        if (mCurPlayIndex >= mMusicList.size()) {
            mCurPlayIndex = -1;
        }
        int nextIndex = mCurPlayIndex + 1;
        nextIndex = reviseIndex(nextIndex);
        mCurPlayIndex = nextIndex;
        direction = 1;
        isCurrent = false;
        return prepare(nextIndex);

    }

    /*播放暂停切换*/
    public void doPauseResume() {
        // Marks the next resume as current for the state event; pause() sets current itself.
        isCurrent = true;
        if (isPlaying()) {
            pause();
        } else {
            replay();
        }
    }

    /**
     * Mode 0 wraps, for example with size 5: -1→4 and 5→0. Mode 1 asks Utils.generateRandom with
     * size-1 and the index. Mode 2 keeps the current track, for next() and prev() alike. Other
     * modes pass the index through.
     */
    private int reviseIndex(int index) {
        int size = mMusicList.size();
        int newIndex = index;
        switch (playmode) {
            case 0:
                newIndex = index < 0 ? size - 1 : index;
                newIndex = index < size ? newIndex : 0;
                break;
            case 1:
                newIndex = Utils.generateRandom(size - 1, index);
                break;
            case 2:
                newIndex = mCurPlayIndex;
                break;
        }
        return newIndex;
    }
}
