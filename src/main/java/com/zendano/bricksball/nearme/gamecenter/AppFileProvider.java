/*
 * Empty FileProvider subclass that gives the app its own provider class.
 */
package com.zendano.bricksball.nearme.gamecenter;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

@Keep
public class AppFileProvider extends FileProvider
{
}
