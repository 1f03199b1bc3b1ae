/*
 * Groups three events that the global callback sends to the screens: volume with a mute flag, mode
 * with the folder list, and EQ. The outer class holds no state and serves only as the enclosing
 * instance that the inner events need.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

/**
 * 全局回调更新用户界面
 * The inner events are non-static inner classes, made with
 * new OnGlobalUIChangedListenerEvent().new X().
 */
public class OnGlobalUIChangedListenerEvent {

    /**
     * 音量改变
     */
    public class OnVolumeChangedEvent {
        private int volume;
        /**
         * The mute flag is kept apart from the volume value, so a reader gets both from one event.
         */
        private boolean isMute;

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public boolean isMute() {
            return isMute;
        }

        public void setMute(boolean mute) {
            isMute = mute;
        }
    }

    /**
     * 模式改变
     */
    public class OnModeChangedEvent {
        private int mode;
        /**
         * Folder entries that come with a mode change; the field stays null when it is not set, so
         * readers must check it before use.
         */
        private List<BluzManagerData.FolderEntry> folderEntryList;

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public List<BluzManagerData.FolderEntry> getFolderEntryList() {
            return folderEntryList;
        }

        public void setFolderEntryList(List<BluzManagerData.FolderEntry> folderEntryList) {
            this.folderEntryList = folderEntryList;
        }
    }

    /**
     * 音效改变
     */
    public class OnEQChangedEvent {
        /**
         * EQ as a bare int; its values are not defined here.
         */
        private int eq;

        public int getEq() {
            return eq;
        }

        public void setEq(int eq) {
            this.eq = eq;
        }
    }
}
