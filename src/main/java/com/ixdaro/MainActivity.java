/*
 * On creation it hands itself to NativePluginBase, then initialises the registered ad adapter and
 * loads splash ads; on destruction it releases the ads before the activity goes.
 */
package com.ixdaro;

import android.app.Activity;
import android.os.Bundle;

import com.ixdaro.ad.AdManager;

/**
 * 	游戏主界面：启动广告，并把自己交给 NativePluginBase
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		NativePluginBase.mActivity = this;
		AdManager.ins().initAd(this);
		AdManager.ins().loadSplashAds();
	}

	@Override
	protected void onDestroy()
	{
		AdManager.ins().onDestroy();
		super.onDestroy();
	}
}
