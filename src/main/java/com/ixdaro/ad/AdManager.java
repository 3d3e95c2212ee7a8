/*
 * One shared instance forwards every ad call from the game to the single adapter registered
 * through addAdapter. Any call before registration throws a NullPointerException. Registering
 * again replaces the adapter, so only the latest one receives calls.
 */
package com.ixdaro.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixdaro.ad.adapter.AdBaseAdapter;

import org.json.JSONObject;

/**
 * 	广告管理：游戏的每个广告调用都交给已注册的广告适配器
 */
public class AdManager
{
	private static final AdManager sInstance = new AdManager();

	private AdBaseAdapter mAdapter;

	public static AdManager ins()
	{
		return sInstance;
	}

	/**
	 * An adapter registers itself here from its static block, when AppActivity.loadAll() loads it.
	 */
	public void addAdapter(AdBaseAdapter adapter)
	{
		// Keeps only the last adapter; the tests rely on this to register a fresh adapter for each
		// test.
		mAdapter = adapter;
	}

	public void initAd(Activity activity)
	{
		mAdapter.initAd(activity);
	}

	public void loadSplashAds()
	{
		mAdapter.loadSplashAds();
	}

	public void showBanner(AdCallBack callBack)
	{
		mAdapter.showBanner(callBack);
	}

	public void hideBanner()
	{
		mAdapter.hideBanner();
	}

	public void showInter(AdCallBack callBack)
	{
		mAdapter.showInter(callBack);
	}

	public boolean isVideoReady()
	{
		return mAdapter.isVideoReady();
	}

	public void showVideo(AdCallBack callBack)
	{
		mAdapter.showVideo(callBack);
	}

	public void showNative(ViewGroup adView, AdCallBack callBack)
	{
		mAdapter.showNative(adView, callBack);
	}

	public void hideNative()
	{
		mAdapter.hideNative();
	}

	public void onDestroy()
	{
		mAdapter.onDestroy();
	}

	/**
	 * Results of the ad calls; the tests expect onFinish to get an empty object for banner,
	 * interstitial and native ads, and one with a Status flag for rewarded video.
	 */
	public interface AdCallBack
	{
		void onStart(JSONObject obj);

		void onFinish(JSONObject obj);

		void onClick(JSONObject obj);
	}
}
