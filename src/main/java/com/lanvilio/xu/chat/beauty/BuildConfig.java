package com.lanvilio.xu.chat.beauty;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
