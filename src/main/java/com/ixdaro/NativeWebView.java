/*
 * An activity whose only content is a WebView that loads the URL carried as the starting Intent's
 * data.
 */
package com.ixdaro;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 	网页界面：打开 Intent 数据里的网址
 */
public class NativeWebView extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getDataString());
	}
}
