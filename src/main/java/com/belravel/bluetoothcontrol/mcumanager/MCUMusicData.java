/*
 * Collects the callback interfaces, integer code tables and mutable entry records that the
 * music-control code passes between the device layer and the UI. Listeners carry device state as
 * plain ints, booleans, bytes or entry objects. The code classes hold only static final values,
 * and most of them use -1 as an UNKNOWN value outside their listed codes. The entry classes hold
 * public fields and only format them in toString. Nothing here keeps shared state or needs a call
 * order.
 */
package com.belravel.bluetoothcontrol.mcumanager;

import com.actions.ibluz.manager.BluzManagerData;
import com.belravel.bluetoothcontrol.TY_B02.bean.FileAndMusicCountEvent;
import com.belravel.bluetoothcontrol.TY_B02.bean.MusicPlayDataEvent;

import java.io.Serializable;
import java.util.List;

public class MCUMusicData {

    public interface CallbackListener {
        void onPositive();
        void onNegative();
        void onReceive(int val);
    }

    public interface OnMusicUIChangedListener {
        void onStateChanged(int state);
        void onLoopChanged(int loop);
    }

    public interface OnRadioUIChangedListener {
        void onStateChanged(int state);
        void onChannelChanged(int channel);
        void onBandChanged(int band);
    }

    public interface OnRecordUIChangedListener {
        void onStateChanged(int state);
        void onRecordTimeChanged(int hour, int minute, int second);
    }

    public interface OnAlarmUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnUSoundUIChangedListener {
        void onStateChanged(int state);
    }

    public interface OnAuxUIChangedListener {
        void onStateChanged(int state);
    }

    /**
     * Delivers mode, volume, EQ and battery updates through one object. Mode, volume and battery
     * also have separate single-method listeners below (OnModeChangedListener,
     * OnVolumeChangedListener, OnBatteryChangedListener) with the same parameters, so an
     * implementer can take just one of them.
     */
    public interface OnGlobalUIChangedListener {
        void onModeChanged(int mode);
        void onVolumeChanged(int vol, boolean mute);
        void onEQChanged(int eq);
        void onBatteryChanged(int battery, boolean charge);
    }

    public interface OnDAEChangedListener {
        void onDAEModeChanged(int dae);
        /**
         * The option arrives as a byte, the same type as the DAEOption flags, so a bit mask can be
         * passed through unchanged.
         */
        void onDAEOptionChanged(byte daeOption);
    }

    public interface OnHotplugChangedListener {
        void onUhostChanged(boolean plug);
        void onCardChanged(boolean plug);
        void onLineinChanged(boolean plug);
        void onUSBSoundChanged(boolean plug);
    }

    public interface OnBatteryChangedListener {
        void onChanged(int battery, boolean charge);
    }

    public interface OnVolumeChangedListener {
        void onChanged(int vol, boolean mute);
    }

    public interface OnModeChangedListener {
        void onChanged(int mode);
    }

    public interface OnMusicEntryChangedListener {
        void onChanged(MusicEntry entry);
    }

    public interface OnManagerReadyListener {
        void onReady(List<MusicEntry> entries);
    }

    public interface OnLyricEntryReadyListener {
        void onReady(byte[] lyric);
    }

    public interface OnMusicPlayDataReadyListener {
        void onReady(MusicPlayDataEvent event);
    }

    /**
     * The scan result uses the library's BluzManagerData.RadioEntry, not the RadioEntry class
     * declared at the end of this file, so the two types are not interchangeable.
     */
    public interface OnScanCompletionListener {
        void onCompletion(List<BluzManagerData.RadioEntry> stations);
    }

    public interface OnMessageListener {
        void onToast(int resid);
        /**
         * The dialog callback is the library's BluzManagerData.CallbackListener, not the
         * CallbackListener interface at the top of this class.
         */
        void onDialog(int type, int resid, BluzManagerData.CallbackListener callback);
        void onCancel();
    }

    public interface OnCustomCommandListener {
        void onReady(int cmd, int clazz, int order, byte[] response);
    }

    public interface OnCustomDataListener {
        void onReady(byte[] data);
    }

    public interface OnSnoozeMessageReadyListener {
        void onReady(int type,int freq,int duration);
    }

    public interface OnFileAndMusicCountListener {
        void getCount(FileAndMusicCountEvent event);
    }


    public static class TransferMode {
        public static final int NORMAL = 0x00;
        public static final int SECURITY = 0x01;
    }

    public static class CommandType {
        public static final int APP = 0x01;
        public static final int CTL = 0x02;
        public static final int QUE = 0x03;
        public static final int SET = 0x04;
        public static final int ANS = 0x05;
    }

    public static class AppStatus {
        public static final int UNLINK = 0x00;
        public static final int BUSY = 0x01;
        public static final int FRONTGROUND = 0x02;
        public static final int BACKGROUND = 0x03;
    }

    /**
     * Values run from 0x00 to 0x0e and then skip 0x0f. OTA (0x11) is declared before USBSOUND
     * (0x10), so declaration order is not numeric order.
     */
    public static class FeatureFlag {
        public static final int A2DP = 0x00;
        public static final int SDCARD = 0x01;
        public static final int UHOST = 0x02;
        public static final int REC_PLAYBACK = 0x03;
        public static final int FOLDER = 0x04;
        public static final int FMRADIO = 0x05;
        public static final int LINEIN = 0x06;
        public static final int REC_MIC = 0x07;
        public static final int REC_FM = 0x08;
        public static final int REC_AUX = 0x09;
        public static final int ALARM = 0x0a;
        public static final int RING_BUILDIN = 0x0b;
        public static final int RING_FOLDER = 0x0c;
        public static final int RING_PLAYLIST = 0x0d;
        public static final int RING_FM = 0x0e;
        public static final int OTA = 0x11;
        public static final int USBSOUND = 0x10;
    }


    public static class BatteryState {
        public static final int DISCHARGING = 0x00;
        public static final int CHARGING = 0x01;
        public static final int FULL = 0x02;
        public static final int NOBATTERY = 0x03;
        public static final int UNKNOWN = -1;
    }

    public static class SwitchState {
        public static final int OFF = 0x00;
        public static final int ON = 0x01;
        public static final int UNKNOWN = -1;
    }

    /**
     * PLAYING is 1 and PAUSED is 2 here, while USoundPlayState uses 0 for PAUSED and RECStatus
     * uses 1 for PAUSE. A state int must therefore be read against the table for its own mode, not
     * compared across tables.
     */
    public static class PlayState {
        public static final int PAUSED = 0x02;
        public static final int PLAYING = 0x01;
        public static final int WAITING = 0x03;
        public static final int UNKNOWN = -1;
    }

    public static class RadioBand {
        public static final int CHINA_USA = 0x00;
        public static final int JAPAN = 0X01;
        public static final int EUROPE = 0X02;
        public static final int USER = 0X03;
        public static final int UNKNOWN = -1;
    }

    public static class EQMode {
        public static final int NORMAL = 0x00;
        public static final int JAZZ = 0X01;
        public static final int POP = 0X02;
        public static final int CLASSIC = 0X03;
        public static final int SOFT = 0X04;
        public static final int DBB = 0X05;
        public static final int ROCK = 0X06;
        public static final int USER = 0X07;
        public static final int UNKNOWN = -1;
    }

    public static class DAEMode {
        public static final int NONE = 0x00;
        public static final int EQ = 0X01;
        public static final int DAE = 0X02;
        public static final int UNKNOWN = -1;
    }

    /**
     * Each named option is a single bit, so options combine with bitwise OR into one byte; for
     * example DAE_WEEKEN | MDRC gives 0x05. Bits 0x10 and 0x20 have no name.
     */
    public static class DAEOption {
        public static final byte NONE = 0x00;
        public static final byte DAE_WEEKEN = 0X01;
        public static final byte DAE_ENHANCEMENT = 0X02;
        public static final byte MDRC = 0X04;
        public static final byte PEQ = 0X08;
        public static final byte TREBLE = 0X40;
        /**
         * The cast is needed because 0x80 exceeds the byte range; the stored value is -128.
         */
        public static final byte VBASS = (byte) 0X80;
        /**
         * As a byte, -1 has every bit set (0xFF), so it cannot be told apart from a mask with all
         * eight bits on.
         */
        public static final byte UNKNOWN = -1;
    }

    /**
     * No mode uses 0x02; SHUFFLE is 0x03.
     */
    public static class LoopMode {
        public static final int ALL = 0X00;
        public static final int SINGLE = 0X01;
        public static final int SHUFFLE = 0X03;
        public static final int UNKNOWN = -1;
    }

    public static class RingSource {
        public static final int UHOST = 0X00;
        public static final int CARD = 0X01;
        public static final int FM = 0X02;
        public static final int INTERNAL = 0X03;
        public static final int EXTERNAL1 = 0X04;
        public static final int EXTERNAL2 = 0X05;
        public static final int EXTERNAL3 = 0X06;
        public static final int EXTERNAL4 = 0X07;
        /**
         * This equals 0x07 + 1 = 8, one past the highest source, which fits as the length of an
         * array indexed by these codes. It stays correct only while the codes remain contiguous
         * from 0.
         */
        public static final int SOURCE_COUNT = EXTERNAL4 + 1;
    }

    /**
     * Codes are sparse (0 to 5, then 8, 9, 10, 13, 16 and 21), and ALARM is declared out of
     * numeric order, so these values cannot serve as dense array indices.
     */
    public static class FuncMode {
        public static final int UNKNOWN = -1;
        public static final int A2DP = 0;
        public static final int CARD = 1;
        public static final int USB = 2;
        public static final int LINEIN = 3;
        public static final int RADIO = 4;
        public static final int USOUND = 5;
        public static final int URECORD = 9;
        public static final int CRECORD = 10;
        public static final int ALARM = 8;
        public static final int CARDREC = 13;
        public static final int UHOSTREC = 21;
        public static final int CHARGE = 16;
    }

    public static class USoundPlayState {
        public static final int UNKNOWN = -1;
        public static final int PAUSED = 0x00;
        public static final int PLAYING = 0X01;
    }

    public static  class RECStatus {
        public static final int UNKNOWN = -1;
        public static final int  PLAY = 0x00;
        public static final int PAUSE = 0x01;
        public static final int STOP = 0x02;
    }


    /**
     * Mutable record of one track with public fields and no constructor. Strings left unset stay
     * null, and ints stay 0.
     */
    public static class  MusicEntry {

        public int duration;
        public int currentTime;//播放当前时间

        public String mimeType;
        public String name;
        public String title;
        public String artist;
        public String album;
        public String genre;

        public int index;

        public byte[] musicB;

        public boolean lyric;
        /**
         * Joins the fields with colons in the order shown, with lyric printed as true or false.
         * musicB is not included, and null strings print as "null", so a fresh entry prints
         * 0:0:null:null:null:null:null:null:false:0.
         */
        public String toString() {
            return duration + ":" +currentTime+ ":" + mimeType + ":" + name + ":" + title + ":" + artist + ":" + album + ":" + genre + ":"  + lyric + ":" + index;
        }
    }
    /**
     * Serializable, unlike MusicEntry, so it can go through Java serialization. It has no
     * duration, currentTime, lyric flag or byte array.
     */
    public static class  PListEntry implements Serializable {
        public String mimeType;
        public String name;
        public String title;
        public String artist;
        public String album;
        public String genre;

        public int index;
        /**
         * Puts index first, whereas MusicEntry.toString puts it last.
         */
        public String toString() {
            return  index + ":" + mimeType + ":" + name + ":" + title + ":" + artist + ":" + album + ":" + genre;
        }
    }

    public static class  FolderEntry {
        public int modeCommand;//用于重定向到哪一级目录
        public int value;
        public String name;

        /**
         * Only value and name are printed; modeCommand is left out of the string.
         */
        public String toString() {
            return value + ":" + name;
        }
    }
    public static class  RadioEntry  {
        public String name;
        public int channel;

        /**
         * Prints channel before name, the reverse of the field order.
         */
        public String toString() {
            return channel + ":" + name;
        }
    }
    public static class  RingEntry {
        public int id;
        public int source;
        public String name;

        /**
         * Prints source and name but not id, so two rings with the same source and name print
         * identically.
         */
        public String toString() {
            return source + ":" + name;
        }
    }
}
