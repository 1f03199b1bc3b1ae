/*
 * Integer source codes; MusicListAdapter hides the favourite icons when it is given TypeU.
 */
package com.belravel.bluetoothcontrol.u_sd_load;

/**
 * 分型音源 1：u盘
 */
public interface SourceTypeValue {
    int TypeU = 1;
    int TypeSD = 2;
    int TypeLove = 3;
}
