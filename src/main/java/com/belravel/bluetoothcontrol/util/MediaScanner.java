package com.belravel.bluetoothcontrol.util;

/**
 * 媒体扫描（MediaService 只声明了这个类型的字段，没有用到它的成员）
 */
public class MediaScanner {
}
