package com.samsung.s6exp.de;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
