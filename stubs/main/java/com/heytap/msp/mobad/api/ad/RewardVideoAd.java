// Stand-in for the OPPO ad SDK's RewardVideoAd: the SDK itself can't be had here. A play whose SDK
// exits before it ends reports a play error instead of completion.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends StubAd {
    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        super(activity);
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        load(mListener::onAdSuccess, mListener::onAdFailed);
    }

    public void showAd() {
        if (!mLoaded) {
            mHandler.post(() -> mListener.onAdFailed(CODE_NO_AD, "no ad loaded"));
            return;
        }
        showScreen("Video ad", 0xFF43A047, mListener::onVideoPlayStart, () -> mListener.onAdClick(System.currentTimeMillis()), () -> {
            if (sdkInited()) {
                mListener.onVideoPlayComplete();
            } else {
                mListener.onVideoPlayError("MobAdManager exited during the play");
            }
            mListener.onVideoPlayClose(System.currentTimeMillis());
        });
    }
}
