package com.telsanix.whiterevenge.game;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
