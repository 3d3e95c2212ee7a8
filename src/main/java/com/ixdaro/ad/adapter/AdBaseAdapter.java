/*
 * Shared state and flow for an ad network adapter. initAd keeps the activity, notes whether the
 * app is debuggable, and reads the network's ids from manifest meta-data under the lowercased
 * adName prefix; subclasses then implement loading and showing. The protected flags record for
 * each format whether a load is running or an ad is ready, and the callback fields hold whoever
 * asked last. Interstitial load failures go through tryLoadInterAds, and a successful load must
 * call finishTryLoadInterAds to reset the count.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixdaro.ad.AdManager;

/**
 * 	广告适配器基类：保存活动，读取清单里的广告配置（如 oppo.app.id），并负责插屏的重试加载
 */
public abstract class AdBaseAdapter
{
	/**
	 * Three retries, five seconds apart; once the counter reaches 3, further failures schedule
	 * nothing until it is reset.
	 */
	private static final int MAX_TRY_LOAD_INTER = 3;
	private static final long TRY_LOAD_INTER_DELAY = 5000;

	protected boolean isDebug;
	protected Activity mActivity;
	protected ConfigValue mConfigValue;
	protected boolean isRemoveAds;
	protected boolean isTryShowBanner;

	protected AdManager.AdCallBack adBannerCallBack;
	protected AdManager.AdCallBack adInterCallBack;
	protected AdManager.AdCallBack adVideoCallBack;
	protected AdManager.AdCallBack adNativeCallBack;

	protected boolean isBannerLoading;
	protected boolean isBannerReady;
	protected boolean isInterLoading;
	protected boolean isInterReady;
	protected boolean isVideoLoading;
	protected boolean isVideoReady;
	protected boolean isNativeLoading;
	protected boolean isNativeReady;
	protected boolean isVideoPlayFinish;

	/**
	 * Bound to the main looper, so retried loads run on the UI thread whichever thread reported
	 * the failure.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mTryLoadInterCount;

	public abstract String adName();

	public abstract boolean isOut();

	public void initAd(Activity activity)
	{
		mActivity = activity;
		isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		try
		{
			Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// For an adName of "OPPO" the prefix is "oppo", giving keys such as oppo.app.id and
			// oppo.splash.key; if the package lookup fails, mConfigValue stays null.
			mConfigValue = new ConfigValue(metaData, adName().toLowerCase());
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	public abstract void loadSplashAds();

	public abstract void showBanner(AdManager.AdCallBack callBack);

	public abstract void hideBanner();

	public abstract void showInter(AdManager.AdCallBack callBack);

	public abstract boolean isVideoReady();

	public abstract void showVideo(AdManager.AdCallBack callBack);

	public abstract void showNative(ViewGroup adView, AdManager.AdCallBack callBack);

	public abstract void hideNative();

	public abstract void onDestroy();

	public abstract void loadBannerAds();

	public abstract void loadInterAds();

	public abstract void loadRewardAds();

	public abstract void loadNativeAds();

	/**
	 * Loads the interstitial again after a delay, at most MAX_TRY_LOAD_INTER times in a row.
	 */
	protected void tryLoadInterAds()
	{
		// Example: with loads that fail at once, three failures in a row schedule loads about 5 s,
		// 10 s and 15 s after the first failure, and a fourth failure is ignored.
		if (mTryLoadInterCount < MAX_TRY_LOAD_INTER)
		{
			mTryLoadInterCount++;
			mHandler.postDelayed(this::loadInterAds, TRY_LOAD_INTER_DELAY);
		}
	}

	protected void finishTryLoadInterAds()
	{
		mTryLoadInterCount = 0;
	}

	/**
	 * The ad ids read from the manifest's meta-data "<adName>.app.id", "<adName>.banner.key" and so on.
	 */
	public static class ConfigValue
	{
		public final String appId;
		public final String bannerKey;
		public final String interKey;
		public final String videoKey;
		public final String nativeKey;
		public final String splashKey;

		ConfigValue(Bundle metaData, String prefix)
		{
			appId = read(metaData, prefix + ".app.id");
			bannerKey = read(metaData, prefix + ".banner.key");
			interKey = read(metaData, prefix + ".inter.key");
			videoKey = read(metaData, prefix + ".video.key");
			nativeKey = read(metaData, prefix + ".native.key");
			splashKey = read(metaData, prefix + ".splash.key");
		}

		private static String read(Bundle metaData, String name)
		{
			// aapt stores a numeric value as a number, so it is read as any object.
			Object value = metaData.get(name);
			// A missing key gives null, not the text "null", so callers can test for absence.
			return value == null ? null : value.toString();
		}

		@Override
		public String toString()
		{
			return "appId=" + appId + ", bannerKey=" + bannerKey + ", interKey=" + interKey + ", videoKey=" + videoKey
					+ ", nativeKey=" + nativeKey + ", splashKey=" + splashKey;
		}
	}
}
