// Stand-in for the OPPO ad SDK's InterstitialVideoAd: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd extends StubAd {
    private final IInterstitialVideoAdListener mListener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        super(activity);
        mListener = listener;
    }

    public void loadAd() {
        load(mListener::onAdReady, mListener::onAdFailed);
    }

    public void showAd() {
        if (!mLoaded) {
            mHandler.post(() -> mListener.onAdFailed(CODE_NO_AD, "no ad loaded"));
            return;
        }
        // Shows a placeholder for SHOW_MILLIS instead of playing the SDK's video ad.
        showScreen("Interstitial ad", 0xFF8E24AA, mListener::onAdShow, mListener::onAdClick, mListener::onAdClose);
    }
}
