/*
 * Carries a store type and a list of BluzManagerData.PListEntry items so a receiver can refresh
 * its data, with the list held by reference.
 */
package com.belravel.bluetoothcontrol.TY_B02.bean;

import com.actions.ibluz.manager.BluzManagerData;

import java.util.List;

/**
 * 收藏夹回调通知界面刷新数据
 */
public class StoreMusicEvent {
    /**
     * These constants are 1 and 2; storeType defaults to 0, which matches neither until it is set.
     */
    public static final int pListLength=1;//没有实现
    public static final int pList=1<<1;//没有实现
    private int storeType;
    public int getStoreType() {
        return storeType;
    }
    public void setStoreType(int storeType) {
        this.storeType = storeType;
    }

    private List<BluzManagerData.PListEntry> mPListEntryList;

    public List<BluzManagerData.PListEntry> getmPListEntryList() {
        return mPListEntryList;
    }

    public void setmPListEntryList(List<BluzManagerData.PListEntry> mPListEntryList) {
        this.mPListEntryList = mPListEntryList;
    }
}
