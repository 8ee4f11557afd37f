package com.alrovan.bbrenshengxiao.uc;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
