package com.qp.jxkloxclient;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
