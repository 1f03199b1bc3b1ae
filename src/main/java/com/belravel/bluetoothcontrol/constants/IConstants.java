/*
 * Declares the command, reply and status codes read from and sent over the Bluetooth link, plus
 * string keys and label tables. Every field is implicitly public static final. Most codes are
 * bytes, and many numbers repeat across groups (0x00, 0x02, 0x03, 0x47, 0x82 and 0x90 among them),
 * so a byte only has meaning together with the command it belongs to.
 */
package com.belravel.bluetoothcontrol.constants;

import com.actions.ibluz.manager.BluzManager;

public interface IConstants {
    //======================读取蓝牙数据位置============================
    byte acceptDeviceUpdate = 07;//进入更新界面
    /**
     * A leading zero makes these octal literals; they equal the decimal values only because each
     * digit is below 8, and 08 or 09 would not compile.
     */
    byte acceptMusicMsg = 02;//02  音乐信息
    byte acceptMusicFile = 4;
    byte acceptMusicFilePath = 8; ///DVD蓝牙多媒体文件信息
    byte acceptChildFile = 03; ///DVD蓝牙多媒体文件下的二级文件
    byte acceptNumble = 05;/// 05 双向回传 /STOP 回传反馈/播放歌曲个数
    byte acceptRequestSuccess = 06; ///06准备得到数据
    byte acceptSate = 12;
    byte acceptThreadStart = 10;
    byte acceptThreadEnd = 11;
    byte acceptCurrentTime = 18;
    //=====================================================================================//
    /**功能设置**/
    byte functionSetting = 0x55;
    /**
     * This group's codes run 0x55 to 0x59 in steps of one, while drc (0x07) in the same group sits
     * outside that run.
     */
    byte paramsAdjust = 0x56;//参数调节
    byte drc = 0x07;
    byte CurrentModeChoice = 0x57;
    byte EqOfchannel = 0x58;
    byte EqOfchannelExpand = 0X59;

    /**控制命令**/
    byte isWorking = 0x46;//正在工作中

    /**默认功能**/
    byte func_language = 0x27;//语言
    /**
     * Default-function codes run 0x27 to 0x2C in steps of one; switchPointer_TYB03 (0x3C) falls
     * outside that run.
     */
    byte func_power_set = 0x28;//开机点音
    byte func_vol_select = 0x29;//开机音量
    byte func_hdmi_select = 0x2A;//hdmi选择
    byte func_msg_show = 0x2B;//信息显示
    byte restore = 0x2C;//复位功能
    byte switchPointer_TYB03 = 0x3C;//开机界面选择

    /**静音控制**/
    byte isNeedmute = 0x47;
    /**是否接受转换模式**/
    byte isReceveForChangeMode = 0x48;
    byte isRequestForChangeMode = 0x49;

    /**定时功能**/
    byte delete_alarm = 0x4E;
    byte sendAlamData = 0x4A;

    /**Eq**/
    byte sendEqVale = 105;///发送给EQ数据
    /**
     * These are string keys, not protocol bytes; the two names differ, so values stored under them
     * stay separate.
     */
    String musicVolumeValue = "musicVolumeValue";//音乐相应音量
    String systemVolumeValue = "systemVolumeValue";//系统音量
    byte upgFileSize = 0x1E;
    /**
     * Values above 0x7F need a byte cast and are stored as negatives: (byte) 0x83 is -125.
     * Comparing it with an unsigned int read from a stream (131) fails unless the int is cast to
     * byte or the byte is masked with 0xFF.
     */
    byte receiveFileSize = (byte) 0x83;
    /**
     * 仲裁原则
     **/
    byte allowReceive = (byte) 0x84;
    byte needWaitingReceive = (byte) 0x85;
    byte enterFile = 0x00;
    /***升级命令**/
    byte startUpdate = 0x01;
    byte startSendUpgDate = 0x1F;///It's ready to send data.
    byte sendRequest = 0x7F;
    byte obtainControl = 0x35;
    byte syncData = 0x03;///对时间
    byte sendBack = 0x0e;
    byte sendKey = 0x04;
    byte channel_vol = 0x00;
    byte countFrames = 0x00;
    byte dts_nrural = 0x03;
    byte dts_dialogue_control = 0x05;
    byte dataFrames = 0x01;
    byte poweroff = 0x63;//关机
    byte upObtain = 0x14;
    /**
     * Same value as isNeedmute (0x47); one switch cannot list both as case labels, because Java
     * rejects duplicate case constants.
     */
    byte obtaindatasize = 0x47;
    byte dataSumsize = 0x21;
    byte obtainversion = 0x45;
    byte switchpointer = 0x44;
    byte obtainLoveMusic = 0x41;
    byte obtainMusicData = 0x42;
    byte sysTY_B03_data_test = 0x3B;
    byte sysTY_B04_data = 0x3D;
    byte emptyMusicData = (byte) 0x43;
    byte error = (byte) 0x8A;
    byte checking = (byte) 0x86;
    byte sucessUpdate = (byte) 0x87;/// 7:upg succcess
    byte failUpdate = (byte) 0x88;///8:upg fail
    byte intoUpdating = (byte) 0x81;///1：intoupdating
    /**
     * 0x82 is also stateAt2300, and intoUpdating's 0x81 is also syncAt2300, so which meaning
     * applies depends on the command being handled.
     */
    byte alredyIntoUpdating = (byte) 0x82;///1：intoupgrading
    byte pause = 0x13;///stop play the music
    byte play = 0x14;///playing the music
    byte sw_open = 0x72;
    byte input_source = 0x01;
    byte mode_choice = 0x02;
    byte cbAD_66D = 0x5B;///ad
    byte syAD_66D_data = 0x5A;///ad
    byte light_AD_66D = 0x5c;///ad
    byte h_AD_66D = 0x5E;///ad
    byte h_l_AD_66D = 0x5D;///ad
    byte restoreSetting = 0x62;
    byte controlState = 0x36;
    String versionNameStr = "versionName";
    String versionAT1200 = "J1.0";
    String versionAT2300 = "C1.0";
    String versionTV20 = "F1.0";
    byte getDownFile = 0x03;
    byte getDownMusicFile = 0x04;
    byte getUpFile = 0x05;
    byte getUpMusicFile = 0x06;
    byte getMusicFile = 0x02;///received music file
    /**
     * getMusicFile and requestMusicMsg both equal 0x02; the first is commented as a reply and the
     * second as a request.
     */
    byte requestMusicMsg = 0x02;///request music msg
    byte getFile = 0x01;///received before requesting file
    byte getFileNumber = 0x11;//选中文件序号
    byte getMusicNumber = 0x12;
    byte saveToLove = 0x37;//收藏音乐
    byte deletelove = 0x38;//取消收藏音乐
    byte sendPrevious = 0x04;
    byte sendNext = 0x05;
    /**
     * 07 is octal for 7, the same value as acceptDeviceUpdate.
     */
    byte enterUpFile = 07;//进入上上级目录
    byte sendForward = 0x0d;
    byte sendCancel = 0x0f;
    byte sendMusicPlay = 0x03;//暂停 播放 上 下
    byte sendFinish = 0x20;
    byte playMusicFile = 0x08;
    byte isStopMusic = 0x20;//停止播放音乐
    /**
     * Another octal literal, equal to 6 like acceptRequestSuccess.
     */
    byte vol_draw_sync = 06;
    byte vol_at2300 = 8;
    byte sucessUpdate_tv = (byte) 0x8E;/// 7:upg succcess
    byte intoUpdating_TV = (byte) 0x8B;///1：intoupgrading
    byte alredyIntoUpdating_TV = (byte) 0x8C;///1：intoupgrading
    byte failUpdate_tv = (byte) 0x8F;///8:upg fail
    byte error_TV = (byte) 0x90;
    byte allChannel = (byte) 0xF0;
    byte volumeForTv10 = 0x70;
    byte sysDataForFirst = 0x67; ///系统信息初始传输
    byte sysDataForTV10First = 0x71; ///初始系统数据命令

    byte requestOriginState = 0x01;
    byte stateAt2300 = (byte) 0x82;
    byte sendToAt2300 = (byte) 0x80;
    byte syncAt2300 = (byte) 0x81;

    /****************************************/
    byte sourceChange = (byte) 0x93;/*source change adjusted*/
    /**
     * sync_cd reuses 0x90, the value of error_TV above.
     */
    byte sync_cd = (byte) 0x90;
    byte sync_cd_play = (byte) 0x91;
    /**
     * Text-encoding codes 0 to 4, one per encoding, with no repeats among them.
     */
    byte ASCII = (byte) 0x04;
    byte ANSI = (byte) 0x00;
    byte UTF8 = (byte) 0x03;
    byte UNICODEBig = (byte) 0x02;
    byte UNICODESMALL = (byte) 0x01;
    /**
     * These are decimal: 62, 63, 51, 52, 48 and 49 equal 0x3E, 0x3F, 0x33, 0x34, 0x30 and 0x31.
     */
    byte sendOpen_close_clock = 62;//设置开关机时钟
    byte sendOpen_close_time_show = 63;
    byte sendCurrentPosition = 51;//发送当前播放位置
    byte sendCurrentMode = 52;//发送当前模式
    byte sendMusicVolume = 48;////音乐音量调节
    byte sendMusicName = 49;///音乐的名字
    byte sendPathForCache = 22;
    byte eqType_pic = 1;
    /**
     * Karaoke codes run 0x20 to 0x26; 0x20 is also sendFinish and isStopMusic.
     */
    byte karaoke_sw = 0x20;
    byte karaoke_source = 0x21;
    byte karaoke_vol_set = 0x22;
    byte karaoke_channel_vol = 0x23;
    byte karaoke_mic_params = 0x24;
    byte karaoke_mic_mode = 0x25;
    byte karaoke_effect = 0x26;
    byte isAlwaysOn = 0x53;//是否屏幕常量
    byte isAllowChangEFbutton = 0x51;////是否允许切换EF里面按钮
    byte isRequestPlayFromEF = 0x50;//是否在EF里面播放音乐
    byte restarting = (byte) 0x89;
    byte sendWorkLight = 0x4C;
    byte sendStandbyLight = 0x4D;
    byte sendStandbytime_open = 0x4F;
    byte device_power_off = 0x2D;
    byte sendSW_value = 0x4B;
    /**
     * Built by a library call when the interface is first initialized, so these ints are not
     * compile-time constants and cannot be switch case labels.
     */
    int keySend = BluzManager.buildKey(4, 0x88);
    int keyAnswer = BluzManager.buildKey(5, 0x88);
    byte isNeedOpenVomule = 0x60;
    byte isNeedOpenVomule02 = 0x5f;
    byte isNotExist = 0x11;
    byte isNotSupport = 0x22;
    byte isAllowChangATbutton = 0x61;//是否实现经典一样取消按钮
    byte sendDatetomcu = 0X3A;

    /**************非易失性数据存储1******命令**********************************/
    byte non_volatile_memory = 0x04;
    /*****************************************************/
    byte Tx = 0x75;//二级页面跳转
    ///各个模式
    int type_7_1_4 = 27;
    /**
     * Mode numbers do not follow the names in any order (type_5_1_2 is 18, type_7_1_2 is 22), so
     * refer to each one by its field.
     */
    int type_9_1_4 = 29;
    int type_7_1_6 = 30;
    int type_7_1_2 = 22;
    int type_5_1_4 = 25;
    int type_5_1_2 = 18;
    int type_2_1 = 1;
    int type_5_1 = 5;
    int type_7_1 = 9;
    /**
     * 0xA1 to 0xA3 need byte casts and are stored as -95, -94 and -93.
     */
    byte eq_a1 = (byte) 0xA1;
    byte eq_a2 = (byte) 0xA2;
    byte eq_a3 = (byte) 0xA3;
    /**
     * Three labels, indexed 0 to 2; CharSequence[] matches the type of SPItemModel.titles, so the
     * array can be handed to a spinner row as it is.
     */
    CharSequence[] eqType = new CharSequence[]{"Peak", "Losh", "Hish"};

    /**
     * Display strings in rising order. If shown through SPDataItem, the selected position indexes
     * this array: position 0 shows "0.25" and position 25 shows "1.00".
     */
    CharSequence[] qtab={"0.25", "0.26","0.27","0.28","0.30", "0.32","0.34","0.36",
    "0.38","0.40","0.42","0.44","0.47","0.50","0.53","0.56",
    "0.59","0.63", "0.67", "0.71","0.75","0.79", "0.84","0.89",
    "0.94","1.00","1.06","1.12",  "1.19","1.26","1.30","1.40",
    "1.50","1.60","1.70","1.80",  "1.90","2.00","2.10","2.20",
    "2.30","2.50","2.70","2.80",  "3.00","3.20","3.40","3.60",
    "3.80","4.00","4.20","4.50",  "4.80","5.00","5.30","5.70",
    "6.00", "6.30","6.70",  "7.10","7.50","8.00","8.50","9.00",
    "9.50","10.1","10.7","11.3", "12.0","12.7","13.5","14.0",
    "15.0","16.0","17.0","18.0",  "19.0","20.0","21.0","23.0",
    "24.0","25.0","27.0","29.0",  "30.0","32.0","34.0","36.0",
    "38.0","40.0","43.0","45.0",  "48.0","51.0","54.0","57.0",
    "60.0","64.0","68.0","72.0", "76.0","81.0","85.0","91.0",
    "96.0","102.0","108.0","114.0"
                            ,"121.0","128.0"};
    /**
     * Thirteen labels, with "By pass" at index 0; the text mixes "db" and "dB", so match on the
     * index rather than the string.
     */
    CharSequence[] volumeType = new CharSequence[]{"By pass","LR 12db",
            "BW 12dB", "BS 12dB","BW 18dB","BS 18dB","LR 24dB","BW 24dB",
            "BS 24dB","LR 36dB","BW 36dB", "LR 48dB","BW 48dB"};
    /**
     * Strings rise from the first entry to the last, so positions can be compared in place of the
     * labels; the trailing comma adds no empty entry.
     */
    CharSequence[] freq={"20.27", "20.83", "21.40", "21.98", "22.58", "23.20", "23.84", "24.49", "25.16", "25.85", "26.55",
            "27.28", "28.03", "28.79", "29.58", "30.39", "31.22", "32.07", "32.95", "33.85", "34.78", "35.73", "36.71", "37.71", "38.74", "39.80",
            "40.89", "42.01", "43.16", "44.34", "45.55", "46.80", "48.08", "49.39", "50.74", "52.13", "53.56", "55.02", "56.53", "58.07", "59.66",
            "61.29", "62.97", "64.69", "66.46", "68.28", "70.14", "72.06", "74.03", "76.06", "78.14", "80.28", "82.47", "84.73", "87.04", "89.43",
            "91.87", "94.38", "96.97", "99.62", "102.3", "105.1", "108.0", "111.0", "114.0", "117.1", "120.3", "123.6", "127.0", "130.5", "134.0",
            "137.7", "141.5", "145.3", "149.3", "153.4", "157.6", "161.9", "166.3", "170.9", "175.6", "180.4", "185.3", "190.4", "195.6", "200.9",
            "206.4", "212.1", "217.9", "223.8", "229.9", "236.2", "242.7", "249.3", "256.1", "263.2", "270.4", "277.7", "285.3", "293.1", "301.2",
            "309.4", "317.9", "326.6", "335.5", "344.7", "354.1", "363.8", "373.7", "383.9", "394.4", "405.2", "416.3", "427.7", "439.4", "451.4",
            "463.8", "476.5", "489.5", "502.9", "516.6", "530.8", "545.3", "560.2", "575.5", "591.3", "607.4", "624.0", "641.1", "658.6", "676.7",
            "695.2", "714.2", "733.7", "753.8", "774.4", "795.6", "817.3", "839.7", "862.7", "886.2", "910.5", "935.4", "961.0", "987.3", "1014",
            "1042", "1070", "1100", "1130", "1161", "1193", "1225", "1259", "1293", "1328", "1365", "1402", "1440", "1480", "1520", "1562", "1605",
            "1648", "1694", "1740", "1787", "1836", "1887", "1938", "1991", "2046", "2102", "2159", "2218", "2279", "2341", "2405", "2471", "2539",
            "2608", "2679", "2753", "2828", "2905", "2985", "3066", "3150", "3236", "3325", "3416", "3509", "3605", "3704", "3805", "3909", "4016",
            "4126", "4239", "4355", "4474", "4596", "4722", "4851", "4984", "5120", "5260", "5404", "5552", "5704", "5860", "6020", "6184", "6354",
            "6527", "6706", "6889", "7078", "7271", "7470", "7675", "7884", "8100", "8322", "8549", "8783", "9023", "9270", "9524", "9784", "10052",
            "10327", "10609", "10899", "11197", "11504", "11818", "12142", "12474", "12815", "13165", "13525", "13895", "14275", "14666", "15067",
            "15479", "15902", "16337", "16784", "17243", "17715", "18199", "18697", "19208", "19734",};

}
