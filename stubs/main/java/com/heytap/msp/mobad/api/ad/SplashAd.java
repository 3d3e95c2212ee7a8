// Stand-in for the OPPO ad SDK's portrait SplashAd: the SDK itself can't be had here. It shows as
// soon as it is made, and is dismissed a moment later.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd extends StubAd {
    public SplashAd(Activity activity, String posId, ISplashAdListener listener, SplashAdParams params) {
        super(activity);
        load(() -> showScreen("Splash ad", 0xFF546E7A, listener::onAdShow, listener::onAdClick, listener::onAdDismissed), listener::onAdFailed);
    }
}
