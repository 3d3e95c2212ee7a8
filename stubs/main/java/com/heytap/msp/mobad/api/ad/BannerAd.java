// Stand-in for the OPPO ad SDK's BannerAd: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/**
 * Ignores posId and fetches nothing, unlike the SDK, which requests an ad.
 */
public class BannerAd extends StubAd {
    private IBannerAdListener mListener;
    private View mAdView;

    public BannerAd(Activity activity, String posId) {
        super(activity);
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        load(() -> {
            mAdView = placeholder("Banner ad", 0xFF1E88E5, mListener::onAdClick);
            mListener.onAdReady();
        }, mListener::onAdFailed);
    }

    public View getAdView() {
        return mAdView;
    }
}
