package com.belravel.bluetoothcontrol.TY_B02.bean;

/**
 * 音量弹窗
 */
public class VolumePopEvent {
}
