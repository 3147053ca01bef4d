package com.calrinix.threeweeks.eval;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
