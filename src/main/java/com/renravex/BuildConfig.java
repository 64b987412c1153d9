package com.renravex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
