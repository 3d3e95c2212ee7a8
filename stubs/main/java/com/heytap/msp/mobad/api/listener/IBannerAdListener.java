// Stand-in for the OPPO ad SDK's banner listener: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdClick();

    void onAdReady();

    void onAdClose();

    void onAdShow();

    void onAdFailed(String error);

    void onAdFailed(int code, String message);
}
