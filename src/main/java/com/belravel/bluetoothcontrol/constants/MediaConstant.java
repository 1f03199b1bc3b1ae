package com.belravel.bluetoothcontrol.constants;

/**
 * MPS_NOFILE is the only negative state; the rest run from 0 to 3.
 */
public interface MediaConstant {
    public int MPS_INVALID = 0;///不可用状态
    public int MPS_PREPARE = 1;///准备
    public int MPS_NOFILE = -1;///没有文件
    public int MPS_PLAYING = 2;///播放中
    public int MPS_PAUSE = 3;///暂停

}
