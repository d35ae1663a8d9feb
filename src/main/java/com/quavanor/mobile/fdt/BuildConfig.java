package com.quavanor.mobile.fdt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
