/*
 * Starts the main activity as a MainActivity subclass. Its static block calls loadAll before any
 * instance exists, and that initializes a fixed set of plugin and adapter classes by name. getV
 * forwards to NativePluginBase.getV.
 */
package com.zendano.bricksball.nearme.gamecenter;

import androidx.annotation.Keep;

import com.ixdaro.MainActivity;
import com.ixdaro.NativePluginBase;
import com.ixdaro.ad.adapter.AdBaseAdapter;
import com.ixdaro.ad.adapter.OPPOAdapter;
import com.ixdaro.analytics.adapter.AnalyticsBaseAdapter;
import com.ixdaro.config.adapter.ConfigBaseAdapter;
import com.ixdaro.sns.adapter.SNSBaseAdapter;

@Keep
public class AppActivity extends MainActivity
{
    static {
        // Registers the adapters before MainActivity.onCreate starts the ads.
        loadAll();
    }

    /*
     * Keep是防止被混淆
     */
    @SuppressWarnings("unused")
    public static String getV(int index)
    {
        // The index is passed through unchanged.
        return NativePluginBase.getV(index);
    }

    private static void load(Class<?> clazz)
    {
        try {
            // The one-argument Class.forName initializes the class, so its static initializers run
            // here.
            Class.forName(clazz.getName());
        }
        catch (ClassNotFoundException e) {
        	// A ClassNotFoundException is ignored, so one failed load does not stop the rest.
        	;
        }
    }

    public static void loadAll()
    {
        load(NativePluginBase.class);
        load(AdBaseAdapter.class);
        load(OPPOAdapter.class);
        load(SNSBaseAdapter.class);
        load(AnalyticsBaseAdapter.class);
        load(ConfigBaseAdapter.class);
    }
}
