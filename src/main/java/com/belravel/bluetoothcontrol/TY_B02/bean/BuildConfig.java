package com.belravel.bluetoothcontrol.TY_B02.bean;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.belravel.bluetoothcontrol";
}
