package com.sysadex.football.qb;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
