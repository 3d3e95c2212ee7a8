// Stand-in for the OPPO ad SDK's NativeTempletAd: the SDK itself can't be had here. A load gives
// one template view.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;

public class NativeTempletAd extends StubAd {
    private final INativeTempletAdListener mListener;

    public NativeTempletAd(Activity activity, String posId, Object params, INativeTempletAdListener listener) {
        super(activity);
        mListener = listener;
    }

    public void loadAd() {
        // Ignores posId and params and delivers one placeholder, unlike the SDK, which fetches the
        // ad.
        load(() -> mListener.onAdSuccess(Collections.singletonList(new INativeTempletAdView() {
            private final View mView = placeholder("Native ad", 0xFF00897B, () -> mListener.onAdClick(this));

            @Override
            public View getAdView() {
                return mView;
            }

            @Override
            public void render() {
                // Renders nothing; only reports success and show.
                mHandler.post(() -> {
                    mListener.onRenderSuccess(this);
                    mListener.onAdShow(this);
                });
            }

            @Override
            public void destroy() {
                detach(mView);
            }
        })), (code, msg) -> mListener.onAdFailed(new NativeAdError(code, msg)));
    }
}
