// Stand-in for the OPPO ad SDK's splash listener: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {
    void onAdDismissed();

    void onAdShow(String s);

    void onAdShow();

    void onAdFailed(String errMsg);

    void onAdFailed(int code, String message);

    void onAdClick();
}
