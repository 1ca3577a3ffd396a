/*
 * Holds the app's custom message permission name as a string constant.
 */
package com.sysadex.football.qb;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.sysadex.football.mzw.permission.JPUSH_MESSAGE";
    }
}
