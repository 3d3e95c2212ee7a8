/*
 * Empty subclass that exposes NativeWebView under this package's class name.
 */
package com.zendano.bricksball.nearme.gamecenter;

import androidx.annotation.Keep;

import com.ixdaro.NativeWebView;

@Keep
public class AppWebView extends NativeWebView
{
}
