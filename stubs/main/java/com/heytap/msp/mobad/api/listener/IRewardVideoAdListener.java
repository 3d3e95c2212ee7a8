// Stand-in for the OPPO ad SDK's reward video listener: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(String error);

    void onAdFailed(int code, String message);

    void onAdClick(long timeStamp);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(String error);

    void onVideoPlayClose(long timeStamp);

    void onLandingPageOpen();

    void onLandingPageClose();

    void onReward(Object... objects);
}
