/*
 * Empty subclass that exposes NativeNotification under this package's class name.
 */
package com.zendano.bricksball.nearme.gamecenter;

import androidx.annotation.Keep;

import com.ixdaro.NativeNotification;

@Keep
public class AppNotification extends NativeNotification
{
}
