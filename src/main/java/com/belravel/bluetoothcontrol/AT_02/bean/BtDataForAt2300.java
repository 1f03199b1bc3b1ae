/*
 * Holds one shared, changeable snapshot of device settings. It keeps plain int and boolean fields
 * with getters and setters, five ParamsModel sub-objects built along with the instance, and a list
 * of channel volumes. getmInstance creates the single instance on first use with double-checked
 * locking, and setmInstance can swap or clear it. Every caller that goes through getmInstance
 * therefore reads and writes the same fields. Setters store values as given, with no range checks.
 */
package com.belravel.bluetoothcontrol.AT_02.bean;

import com.belravel.bluetoothcontrol.AT2300.Model.ParamsModel;

import java.util.ArrayList;

public class BtDataForAt2300 {
    private boolean isMute;
    private boolean enableAnalog;
    private int inputSource;  //输入源：0 ARC； 1 HDMI1; 2 HDMI2; 3 HDMI3; 4 HDMI4；5 Line1; 6 Line2;
    private int defaultsource;//默认输入源
    private int bwSwitch;
    private int outputMode; //输出模式: 8最多; 0 Auto; 1 杜比; 2 Auro; 3 DTS; 4 PCM;
    private int pc_state;  //电脑：0 USB； 1 蓝牙(备用)； 2 Coaxial-１； 3 Coaxial-２；4 Optical-1； 5 Optical-2；
    private int drc; //Dynamic range compression
    private int UPMIX;
    private int volume;
    private boolean karaoke_sw;
    private int karaoke_source;
    private int karaoke_volume;
    private int karaoke_maxVolume;
    private int karaoke_factory_mode;
    private int karaoke_user_mode;
    private int karaoke_effect;
    private int karaoke_open_vol;
    private int power_set; //关机模式： 1 关机后进入standby; 2 关机后进入徽标
    /**
     * Starts at 27 for every new instance, while the other int fields start at 0; setSystemType
     * overrides it.
     */
    private int systemType = 27;  //2300：11 8300h:27  7200hd:26
    private int dts_control; //982 dts dyd
    private int non_volatile_state; //0x093d 断电储存状态： 0 开机不静音，音量不变；1开机不静音，音量为默认值
    private int vol_draw_sync; //0x2700 音量绘制状态： 0 同步线程刷新；1直接绘制
    private int language;
    private boolean dts_nrural_sw;

    /**
     * These five sub-objects are built with the instance, so their getters return a non-null
     * object until a setter stores null. Setters replace the reference rather than copying fields.
     */
    private ParamsModel.MicVolume micVolume = new ParamsModel.MicVolume();
    private ParamsModel.MicParams micParams = new ParamsModel.MicParams();
    private ParamsModel.FuncVolumeSelect volumeSelect = new ParamsModel.FuncVolumeSelect();
    private ParamsModel.FuncHDMISelect hdmiSelect = new ParamsModel.FuncHDMISelect();
    private ParamsModel.FuncShowMsg showMsg = new ParamsModel.FuncShowMsg();

    /**
     * Starts empty. It is either refilled in place from a byte array or swapped for another list
     * by the ArrayList setter.
     */
    private ArrayList<Integer> channelVols = new ArrayList<>();
    /**
     * volatile makes a fully built instance visible to other threads when getmInstance reads it
     * without the lock.
     */
    private static volatile BtDataForAt2300 mInstance;

    /**
     * Private, so getmInstance is the only place that constructs an instance.
     */
    private BtDataForAt2300() {}

    public void setBwSwitch(int bwSwitch) {
        this.bwSwitch = bwSwitch;
    }

    public int getBWSwith() {
        return bwSwitch;
    }

    public void setUPMIX(int UPMIX) {
        this.UPMIX = UPMIX;
    }

    public int getUPMIX() {
        return UPMIX;
    }

    public boolean isEnableAnalog() {
        return enableAnalog;
    }

    public void setEnableAnalog(boolean enableAnalog) {
        this.enableAnalog = enableAnalog;
    }

    public int getKaraoke_open_vol() {
        return karaoke_open_vol;
    }

    public void setKaraoke_open_vol(int karaoke_open_vol) {
        this.karaoke_open_vol = karaoke_open_vol;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public int getInputSource() {
        return inputSource;
    }

    public int getDefaultsource() {
        return defaultsource;
    }

    public void setDefaultsource(int defaultsource) {
        this.defaultsource = defaultsource;
    }

    public void setInputSource(int inputSource) {
        this.inputSource = inputSource;
    }

    public static BtDataForAt2300 getmInstance() {
        // The first check runs without the lock, so the common path stays cheap once the instance
        // exists.
        if (mInstance == null) {
            synchronized (BtDataForAt2300.class) {
                // Checked again under the class lock because another thread may have created the
                // instance between the first check and entering the block.
                if (mInstance == null) {
                    mInstance = new BtDataForAt2300();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes go straight into the shared state.
     */
    public ArrayList<Integer> getChannelVols() {
        return channelVols;
    }

    /**
     * Replaces the list with the given bytes. Each byte is widened with its sign, so 0xF0 is
     * stored as -16.
     */
    public void setChannelVols(byte[] channelVols) {
        // Clearing in place keeps the same list object, so a list obtained earlier from
        // getChannelVols sees the new values; an empty array leaves it empty.
        this.channelVols.clear();
        for (int i = 0; i < channelVols.length; i++) {
            int element = channelVols[i];
            this.channelVols.add(element);
        }
    }

    public int getPc_state() {
        return pc_state;
    }

    public void setPc_state(int pc_state) {
        this.pc_state = pc_state;
    }

    public int getOutputMode() {
        return outputMode;
    }

    public void setOutputMode(int outputMode) {
        this.outputMode = outputMode;
    }

    /**
     * Returns the live object, so changing its fields changes the shared state directly.
     */
    public ParamsModel.MicVolume getMicVolume() {
        return micVolume;
    }

    public void setMicVolume(ParamsModel.MicVolume micVolume) {
        this.micVolume = micVolume;
    }

    /**
     * Stores the caller's list itself, so the caller's later edits show up here. Lists handed out
     * before this call no longer track the state. Storing null makes the byte-array setter throw
     * at clear().
     */
    public void setChannelVols(ArrayList<Integer> channelVols) {
        this.channelVols = channelVols;
    }

    public ParamsModel.MicParams getMicParams() {
        return micParams;
    }

    public void setMicParams(ParamsModel.MicParams micParams) {
        this.micParams = micParams;
    }

    /**
     * Replaces the shared instance without locking. Passing null makes the next getmInstance build
     * a fresh one with default values.
     */
    public static void setmInstance(BtDataForAt2300 mInstance) {
        BtDataForAt2300.mInstance = mInstance;
    }

    public boolean isDts_nrural_sw() {
        return dts_nrural_sw;
    }

    public void setDts_nrural_sw(boolean dts_nrural_sw) {
        this.dts_nrural_sw = dts_nrural_sw;
    }

    public int getNon_volatile_state() {
        return non_volatile_state;
    }

    public void setNon_volatile_state(int non_volatile_state) {
        this.non_volatile_state = non_volatile_state;
    }

    public int getDts_control() {
        return dts_control;
    }

    public void setDts_control(int dts_control) {
        this.dts_control = dts_control;
    }

    public int getVol_draw_sync() {
        return vol_draw_sync;
    }

    public void setVol_draw_sync(int vol_draw_sync) {
        this.vol_draw_sync = vol_draw_sync;
    }

    public int getDrc() {
        return drc;
    }

    public void setDrc(int drc) {
        this.drc = drc;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isKaraoke_sw() {
        return karaoke_sw;
    }

    public void setKaraoke_sw(boolean karaoke_sw) {
        this.karaoke_sw = karaoke_sw;
    }

    public int getKaraoke_source() {
        return karaoke_source;
    }

    public void setKaraoke_source(int karaoke_source) {
        this.karaoke_source = karaoke_source;
    }

    public int getKaraoke_volume() {
        return karaoke_volume;
    }

    public void setKaraoke_volume(int karaoke_volume) {
        this.karaoke_volume = karaoke_volume;
    }

    public int getKaraoke_maxVolume() {
        return karaoke_maxVolume;
    }

    public void setKaraoke_maxVolume(int karaoke_maxVolume) {
        this.karaoke_maxVolume = karaoke_maxVolume;
    }

    public int getKaraoke_factory_mode() {
        return karaoke_factory_mode;
    }

    public void setKaraoke_factory_mode(int karaoke_factory_mode) {
        this.karaoke_factory_mode = karaoke_factory_mode;
    }

    public int getKaraoke_user_mode() {
        return karaoke_user_mode;
    }

    public void setKaraoke_user_mode(int karaoke_user_mode) {
        this.karaoke_user_mode = karaoke_user_mode;
    }

    public int getKaraoke_effect() {
        return karaoke_effect;
    }

    public void setKaraoke_effect(int karaoke_effect) {
        this.karaoke_effect = karaoke_effect;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getPower_set() {
        return power_set;
    }

    public void setPower_set(int power_set) {
        this.power_set = power_set;
    }

    public ParamsModel.FuncVolumeSelect getVolumeSelect() {
        return volumeSelect;
    }

    public void setVolumeSelect(ParamsModel.FuncVolumeSelect volumeSelect) {
        this.volumeSelect = volumeSelect;
    }

    public ParamsModel.FuncHDMISelect getHdmiSelect() {
        return hdmiSelect;
    }

    public void setHdmiSelect(ParamsModel.FuncHDMISelect hdmiSelect) {
        this.hdmiSelect = hdmiSelect;
    }

    public ParamsModel.FuncShowMsg getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(ParamsModel.FuncShowMsg showMsg) {
        this.showMsg = showMsg;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }
}
