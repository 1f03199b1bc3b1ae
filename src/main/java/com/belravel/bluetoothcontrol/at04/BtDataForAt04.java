/*
 * Holds one process-wide store of AT04 audio settings: plain public ints for per-channel volume,
 * delay, type and frequency, mode and processing values, and three EQ band lists that the EQ pages
 * read by index. getInstance creates the single instance lazily, and every caller reads and
 * changes that same object.
 */
package com.belravel.bluetoothcontrol.at04;

import java.util.List;

public class BtDataForAt04 {
    /**
     * Volatile so that a thread that sees a non-null reference in the unlocked first check also
     * sees a fully built object.
     */
    private static volatile BtDataForAt04 mInstance;

    public int bassVolume;          // 低音音量
    public int bassDelay;             // 低音延时
    public int bassType;            // 低音类型
    public int bassFreq;            // 低音频点
    public int leftVolume;           // 左声道音量
    public int leftDelay;             // 左声道延时
    public int leftType;            //左声道类型
    public int leftFreq;            //左声道频率
    public int rightVolume;         //右声道音量
    public int rightDelay;          //右声道延时
    public int rightType;           //右声道类型
    public int rightFreq;           //右声道频率
    public int musicVolume;         //音源音量
    public int listeningMode;       //监听模式
    public int baseManageSw;
    public int baseManageFreq;
    public int drc;
    public int delay;
    public int output;
    public int sepakerVirtualizer;

    public int dtsDirectMode;
    public int dtsDrcPercent;        // 百分比
    public int dtsDialogGain;
    public int dtsImaxMode;
    public int dtsDialogNorm;
    public int dolbySurround;

    /**
     * EqFragment maps page index 0, 1 and 2 to eq_one, eq_two and eq_three through the getters.
     */
    List<EqModel> eq_one;
    List<EqModel> eq_two;
    List<EqModel> eq_three;

    public static BtDataForAt04 getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from creating two
        // instances.
        if (mInstance == null) {
            synchronized (BtDataForAt04.class) {
                if (mInstance == null) {
                    mInstance = new BtDataForAt04();
                }
            }
        }
        return mInstance;
    }

    public List<EqModel> getEq_one() {
        return eq_one;
    }

    /**
     * Replaces the list reference; a fragment already holding the old list keeps showing it until
     * it reloads.
     */
    public void setEq_one(List<EqModel> eq_one) {
        this.eq_one = eq_one;
    }

    public List<EqModel> getEq_two() {
        return eq_two;
    }

    public void setEq_two(List<EqModel> eq_two) {
        this.eq_two = eq_two;
    }

    public List<EqModel> getEq_three() {
        return eq_three;
    }

    public void setEq_three(List<EqModel> eq_three) {
        this.eq_three = eq_three;
    }
}
