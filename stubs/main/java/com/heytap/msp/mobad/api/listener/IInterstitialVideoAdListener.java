// Stand-in for the OPPO ad SDK's interstitial listener: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(String error);

    void onAdFailed(int code, String message);

    void onAdClick();

    void onVideoPlayComplete();
}
