package com.zendeza.goodflashlight;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
