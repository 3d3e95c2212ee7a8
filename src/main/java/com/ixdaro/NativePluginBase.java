/*
 * Returns the entry at an index of the string array plugin_values, read through the stored
 * activity, which must be set before the first call.
 */
package com.ixdaro;

import android.app.Activity;

import com.zendano.bricksball.nearme.gamecenter.R;

/**
 * 	给游戏取值：MainActivity 在创建时把自己交给这里
 */
public class NativePluginBase
{
	static Activity mActivity;

	public static String getV(int index)
	{
		return mActivity.getResources().getStringArray(R.array.plugin_values)[index];
	}
}
