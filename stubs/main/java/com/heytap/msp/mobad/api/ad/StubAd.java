// Stand-in for the OPPO ad SDK's ad base: the SDK itself can't be had here. Each ad reports as the
// SDK does, posted on the main looper, and shows a solid placeholder where the SDK draws its ad.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

import java.util.function.BiConsumer;

abstract class StubAd {
    static final int CODE_NOT_INIT = 1001;
    static final int CODE_NO_AD = 1002;
    static final long SHOW_MILLIS = 3000;

    final Activity mActivity;
    final Handler mHandler = new Handler(Looper.getMainLooper());
    boolean mLoaded;
    private View mScreen;

    StubAd(Activity activity) {
        mActivity = activity;
    }

    static boolean sdkInited() {
        return MobAdManager.getInstance().isInited();
    }

    /** Reports ready, or a failure while the SDK is not initialised. */
    void load(Runnable onReady, BiConsumer<Integer, String> onFailed) {
        mHandler.post(() -> {
            if (!sdkInited()) {
                onFailed.accept(CODE_NOT_INIT, "MobAdManager is not initialised");
                return;
            }
            mLoaded = true;
            onReady.run();
        });
    }

    View placeholder(String text, int color, Runnable onClick) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * mActivity.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Covers the activity with a placeholder for a moment; a click on it reports onClick. */
    void showScreen(String text, int color, Runnable onShow, Runnable onClick, Runnable onEnd) {
        mLoaded = false;
        mScreen = placeholder(text, color, onClick);
        mActivity.addContentView(mScreen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.post(onShow);
        mHandler.postDelayed(() -> {
            removeScreen();
            onEnd.run();
        }, SHOW_MILLIS);
    }

    static void detach(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void removeScreen() {
        detach(mScreen);
        mScreen = null;
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
        removeScreen();
        mLoaded = false;
    }
}
