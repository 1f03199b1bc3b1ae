/*
 * Plain holder for one channel's volume, delay, type, frequency, title and index; the constructor
 * takes volume, delay, index, title, type and frequency in that order.
 */
package com.belravel.bluetoothcontrol.at04;

public class ParamsModel {

    /** 类型 */
    public int type;
    /** 延时 */
    public int delay;
    /** 音量 */
    public int volume;
    /** 频率 */
    public int frequency;
    /** 标题 */
    public String title;
    /** 索引 */
    public int index;

    public ParamsModel(int volume,int delay,int index,String title,int type,int frequency){
        this.volume = volume;
        this.delay = delay;
        this.index = index;
        this.title = title;
        this.type = type;
        this.frequency = frequency;
    }
}
