package com.drateto.bhwy_client;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
