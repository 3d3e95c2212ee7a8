// Stand-in for the OPPO ad SDK's MobAdManager: the SDK itself can't be had here. It only records
// whether the SDK is initialised; the stand-in ads fail to load while it is not.
package com.heytap.msp.mobad.api;

import android.content.Context;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String mAppId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params) {
        mAppId = appId;
    }

    public void exit(Context context) {
        mAppId = null;
    }

    public boolean isInited() {
        return mAppId != null;
    }
}
