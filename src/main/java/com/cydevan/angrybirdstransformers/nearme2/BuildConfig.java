package com.cydevan.angrybirdstransformers.nearme2;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
