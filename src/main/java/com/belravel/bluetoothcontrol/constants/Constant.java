/*
 * Groups protocol and app constants into nested classes under one interface, so callers name them
 * as Constant.Group.FIELD. Most groups hold final codes, keys or action strings. MusicPlayData and
 * MusicPlayState also hold non-final static fields that act as process-wide playback state,
 * starting with an empty list, index 0 and the paused state.
 */
package com.belravel.bluetoothcontrol.constants;

import com.belravel.bluetoothcontrol.TY_B02.bean.MusicInfo;

import java.util.ArrayList;

public interface Constant {

    /**
     * general setting
     */
    public static class Function_Setting_Params {
        /**
         * Codes run from 0 to 8 without gaps, so each can also serve as an array index over the
         * nine settings.
         */
        public static final byte LCD_BRIGHT = 0;
        public static final byte SCREEN_TIMEOUT = 1;
        public static final byte ORIGL_VALUE = 2;
        public static final byte CEC_POWER = 3;
        public static final byte CEC_SOURCE = 4;
        public static final byte PASS_STANDBY = 5;
        public static final byte OPEN_VOLMUE = 6;
        public static final byte STANDBY_NO_SIGNL = 7;
        public static final byte RESTRORE = 8;
    }

    public static class Final_consont {
        public static final byte SEGMENTS = 11;
        public static final byte SEGMENTS_TV = 6;
        public static final int byte_fame_size = 32;
        public static final int byte_limlt = 247;
        /**
         * The array reference is final, but its elements are not, so any class can replace an
         * entry at runtime.
         */
        public static String[] string = {"http://www.vendor.example:8080/test/lancher1.jpg",
                "http://www.vendor.example:8080/test/lancher2.jpg",
                "http://www.vendor.example:8080/test/lancher4.jpg"};
    }

    /**
     * Shares field names with OTATV10Pparams; the file address and buffer size (128 here, 200
     * there) differ, so the caller picks the class that matches its device.
     */
    public static class OTATY_B02Pparams {
        public static final String OTAZIPFILEADRESS = "https://www.vendor.example:8080/ty_b02_ota_file/update_ty_b02_ota.zip";
        public static final int SENDDATABUFSIZE = 128;
    }

    public static class OTATV10Pparams {
        public static final String OTAZIPFILEADRESS = "https://www.vendor.example:8080/tv_10_ota_file/update_tv10_ota.zip";
        public static final int SENDDATABUFSIZE = 200;
    }

    public static class IPCKey {
        public static final String ALARM_ENTRY = "alarm.entry";
    }

    //原始信号宏定义
    public static class OriglState {
        /**
         * Codes are not contiguous (4 and 10 to 15 are among the unused values), so they suit a
         * switch or a lookup map rather than array indexing.
         */
        public final static int ORIGL_BT = 0;
        public final static int ORIGL_SD = 1;
        public final static int ORIGL_USB = 2;
        public final static int ORIGL_LOVE = 3;
        public final static int ORIGL_PC = 5;
        public final static int ORIGL_ANALOG1 = 6;
        public final static int ORIGL_CD = 7;
        public final static int ORIGL_DVD = 8;
        public final static int ORIGL_ANALOG2 = 9;
        public final static int ORIGL_ANALOG3 = 16;
        public final static int ORIGL_ANALOG4 = 17;

        public final static int ORIGL_HDMI_ARC = 33;
        public final static int ORIGL_COA1 = 48;
        public final static int ORIGL_COA2 = 49;
        public final static int ORIGL_COA3 = 50;
        public final static int ORIGL_OPT1 = 56;
        public final static int ORIGL_OPT2 = 57;

        /**
         * HDMI codes are consecutive: ORIGL_HDMIn equals 79 + n, e.g. HDMI3 is 82 and HDMI15 is
         * 94.
         */
        public final static int ORIGL_HDMI1 = 80;
        public final static int ORIGL_HDMI2 = 81;
        public final static int ORIGL_HDMI3 = 82;
        public final static int ORIGL_HDMI4 = 83;
        public final static int ORIGL_HDMI5 = 84;
        public final static int ORIGL_HDMI6 = 85;
        public final static int ORIGL_HDMI7 = 86;
        public final static int ORIGL_HDMI8 = 87;
        public final static int ORIGL_HDMI9 = 88;
        public final static int ORIGL_HDMI10 = 89;
        public final static int ORIGL_HDMI11 = 90;
        public final static int ORIGL_HDMI12 = 91;
        public final static int ORIGL_HDMI13 = 92;
        public final static int ORIGL_HDMI14 = 93;
        public final static int ORIGL_HDMI15 = 94;
    }

    /**
     * Holds two value sets that share numbers: type codes 0 to 2 and the switch states CLOSE and
     * OPEN. TYPE_MIC_SWITCH and CLOSE are both 0, so a value alone does not tell which set it came
     * from.
     */
    public static class Vlomue_TV10_type {
        public final static byte TYPE_MIC_SWITCH = 0;
        public final static byte TYPE_MCI = 1;
        public final static byte TYPE_MCI_SOUND = 2;
        public final static byte CLOSE = 0;
        public final static byte OPEN = 1;
    }

    public static class SourceConstant {

        public final static String MAINF = "mainFragment";
        public final static String MODEF = "modeFragment";
        public final static String FUCF = "funcFragment";
        public final static String PARAMSF = "paramFragment";
        public final static String KARAOKF = "karaokeFragment";
        public final static String BTF = "btFragment";
        public final static String USBF = "usbFragment";
        public final static String TFF = "tfFragment";
        public final static String LOVEF = "loveFragment";
    }

    /**
     * UPDATE_ACTION and CTL_ACTION are not final, so they are not compile-time constants and
     * cannot be case labels in a switch; the final keys below can.
     */
    public static class MusicPlayVariate {
        public static String UPDATE_ACTION = "com.actions.action.UPDATE_ACTION";
        public static String CTL_ACTION = "com.actions.action.CTL_ACTION";
        public static final int MUSIC_PALY_DATA_INT = 1;
        public static final String MUSIC_PLAY_DATA = "playdata";
        public static final String MUSIC_CONTROL_STR = "control";
        public static final String MUSIC_INDEX_STR = "playIndex";
        public static final String MUSIC_PLAY_STATE_STR = "playState";
    }
    /**
     * The action strings and the int codes 0 to 4 are separate sets; no field here maps one to the
     * other.
     */
    public static class MusicPlayControl {
        public static final String SERVICECMD="com.bluetooth.music.musicservicecommand";
        public static final String TOGGLEPAUSE_ACTION = "com.bluetooth.music.togglepause";//暂停音乐
        public static final String PAUSE_ACTION = "com.bluetooth.music.pause";
        public static final String PREVIOUS_ACTION = "com.bluetooth.music.previous";
        public static final String NEXT_ACTION = "com.bluetooth.music.next";
        public static final int MUSIC_CONTROL_PLAY = 0;
        public static final int MUSIC_CONTROL_PAUSE = 1;
        public static final int MUSIC_CONTROL_PREVIOUS = 2;
        public static final int MUSIC_CONTROL_NEXT = 3;
        public static final int MUSIC_CONTROL_SEEKBAR = 4;
    }

    public static class MusicPlayData {
        /**
         * Shared mutable list and counters: any class may add to or reset them, and every reader
         * sees the latest write. IS_PLAY_NEW starts as true.
         */
        public static ArrayList<MusicInfo> myMusicList = new ArrayList<MusicInfo>();
        public static int CURRENT_PLAY_INDEX = 0;
        public static int CURRENT_PLAY_POSITION = 0;
        public static boolean IS_PLAY_NEW = true;
        public static int TOTAL_TIME = 0;
    }

    public static class MusicPlayState {
        public static final int PLAY_STATE_PAUSE = 0;
        public static final int PLAY_STATE_PLAYING = 1;
        /**
         * Starts at 0, equal to PLAY_STATE_PAUSE; it is the only non-final field in this class.
         */
        public static int CURRENT_PLAY_STATE = 0;
    }

    public static class MusicPlayMode {
        public static final int PLAY_MODE_ORDER = 0;
        public static final int PLAY_MODE_RANDOM = 1;
        public static final int PLAY_MODE_SINGLE = 2;
        /**
         * Lists the three mode values in order, so PLAY_MODE_ARRAY[i] equals i; e.g. index 1 gives
         * PLAY_MODE_RANDOM.
         */
        public static final int[] PLAY_MODE_ARRAY = {0, 1, 2};
    }
}
