package com.yt.poptaiyang;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
