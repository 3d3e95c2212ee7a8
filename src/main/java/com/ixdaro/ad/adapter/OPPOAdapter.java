/*
 * Connects AdManager to the MobAdManager ad SDK for banner, interstitial video, reward video,
 * native template and splash ads, and a static block registers one instance with AdManager when
 * the class is loaded. Each load method builds an SDK object from a key in mConfigValue, attaches
 * a listener and sets the loading and ready flags, and the listener callbacks later update those
 * flags and forward start, click and finish events to the AdCallBack stored by the matching show
 * method. Show methods either display an ad that is already held or start a load, and several
 * callbacks call back into show or load, so the flags decide whether a request actually goes
 * ahead. isSplashShowing holds banners back while a splash is up, and destroySplash resumes a
 * banner request made in the meantime.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.LandSplashAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;

import java.util.List;

import org.json.JSONObject;

/**
 * All state lives in instance fields shared by the public methods and the SDK listener callbacks,
 * so a callback and a later public call read and write the same flags.
 */
public class OPPOAdapter extends AdBaseAdapter {
    static {
        // Runs once, when the class is initialised, so AdManager gets this instance without an
        // explicit call; other instances created later are not registered by this block.
        AdManager.ins().addAdapter(new OPPOAdapter());
    }

    /**
     * Also returned by adName and used as the prefix of every log line, so changing it renames the
     * adapter as AdManager sees it.
     */
    private static final String TAG = "OPPO";

    // 开屏广告
    private SplashAd mSplashAd = null;
    /**
     * Set true as soon as a splash object is built and again by the splash show callbacks; only
     * destroySplash sets it back to false.
     */
    private boolean isSplashShowing = false;
    /**
     * Only one of mSplashAd and mLandSplashAd is created per loadSplashAds call, chosen by screen
     * orientation, so destroySplash checks both.
     */
    private LandSplashAd mLandSplashAd = null;

    // 插屏
    private InterstitialVideoAd mInterstitialAd;

    // 视频
    private RewardVideoAd mRewardVideoAd;

    // Banner
    private BannerAd mBannerAd;
    /**
     * Container created once by loadBannerAds and reused; the SDK banner view is placed inside it,
     * and showBanner attaches it to the activity content at the bottom centre.
     */
    private FrameLayout mBannerView;
    /**
     * Container handed in by the caller of showNative; it is kept so that a native load finishing
     * later can show into it, and hideNative clears it.
     */
    private ViewGroup mNativeView;
    private NativeTempletAd mNativeAd;
    /**
     * The first view from the latest successful native load; it is destroyed before being replaced
     * and when hideNative runs.
     */
    private INativeTempletAdView mNativeAdView;

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public boolean isOut() {
        return false;
    }

    @Override
    public void initAd(Activity activity) {
        // The base initAd runs before mConfigValue is read below.
        super.initAd(activity);

        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s - %s", TAG, "Init Ad", mConfigValue.toString()));
        }

        // 初始化 SDK
        if (mConfigValue.appId != null && !mConfigValue.appId.isEmpty()) {
            // Default init parameters; the SDK is initialised only when appId is non-empty,
            // otherwise nothing here starts it.
            InitParams initParams = new InitParams.Builder().build();
            MobAdManager.getInstance().init(activity, mConfigValue.appId, initParams);
        }
    }

    @Override
    public void showBanner(AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "showBanner"));
        }

        // The request and callback are recorded before the splash check, so onAdReady or
        // destroySplash can finish this request later.
        isTryShowBanner = true;
        adBannerCallBack = callBack;
        // While a splash is up nothing is shown; destroySplash calls showBanner again with the
        // stored callback once the splash ends.
        if (isSplashShowing) {
            return;
        }

        // loadBannerAds sets both fields as soon as it starts a request, before the SDK reports
        // ready, so this branch tests their presence rather than isBannerReady.
        if (mBannerView != null && mBannerAd != null) {
            // Detached first because a view can have only one parent; addContentView would throw
            // if the container were still attached from an earlier show.
            NativeUtil.removeSelfFromParent(mBannerView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            mActivity.addContentView(mBannerView, layoutParams);
            mBannerView.setVisibility(View.VISIBLE);

            if (adBannerCallBack != null) {
                adBannerCallBack.onStart(new JSONObject());
            }
        } else {
            // A new load's onAdReady calls showBanner again while isTryShowBanner is still true,
            // which then takes the branch above.
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "hideBanner"));
        }

        // Cleared before the reload below, so that load's onAdReady sees no pending request and
        // leaves the banner hidden.
        isTryShowBanner = false;
        // Only a visible container is torn down, so a second hideBanner, or an SDK close after an
        // app hide, does nothing.
        if (mBannerView != null && mBannerView.getVisibility() == View.VISIBLE) {
            if (adBannerCallBack != null) {
                adBannerCallBack.onFinish(new JSONObject());
                // Dropped after onFinish so a later close cannot report the same banner twice.
                adBannerCallBack = null;
            }

            // The old SDK view is removed here, and the reload below fills the container again for
            // the next showBanner.
            mBannerView.removeAllViews();
            NativeUtil.removeSelfFromParent(mBannerView);
            mBannerView.setVisibility(View.GONE);
            loadBannerAds();
        }
    }

    @Override
    public void showInter(final AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "showInter"));
        }

        adInterCallBack = callBack;
        // isInterReady is set only by onAdReady of the current instance; without it a load starts
        // and nothing is shown for this call, though the callback stays stored for the next show.
        if (mInterstitialAd != null && isInterReady) {
            mInterstitialAd.showAd();
        } else {
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s%s", TAG, "isVideoReady:", isVideoReady));
        }

        // A query with a side effect: when no reward ad exists, or the current one is neither
        // ready nor loading, a load starts; since loadRewardAds sets isVideoReady to false when it
        // builds the ad, a call that starts a load returns false.
        if (mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) {
            loadRewardAds();
        }

        return isVideoReady;
    }

    @Override
    public void showVideo(final AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "showVideo"));
        }

        adVideoCallBack = callBack;
        // When the ad is not ready a load starts instead, and the stored callback gets events from
        // whichever ad is shown next.
        if (mRewardVideoAd != null && isVideoReady) {
            mRewardVideoAd.showAd();
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showNative(ViewGroup adView, AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "showNative"));
        }

        // Stored before the branch so onAdSuccess can call showNative again with the same
        // container and callback once a load finishes.
        mNativeView = adView;
        adNativeCallBack = callBack;

        // Example: the first showNative has no view, so a load starts; onAdSuccess then stores
        // list.get(0) and, since mNativeView is set, calls back here and takes the else branch.
        if (mNativeAdView == null) {
            loadNativeAds();
        } else {
            mNativeView.setVisibility(View.VISIBLE);
            View expressAdView = mNativeAdView.getAdView();
            // When the template returns no view, nothing is attached and onStart is not sent.
            if (expressAdView != null) {
                ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The template view fills the container, and render() is called only after it is
                // attached. A view shown before is detached first, as a view has only one parent.
                NativeUtil.removeSelfFromParent(expressAdView);
                mNativeView.addView(expressAdView, param);
                mNativeAdView.render();

                if (adNativeCallBack != null) {
                    adNativeCallBack.onStart(new JSONObject());
                }
            }
        }
    }

    @Override
    public void hideNative() {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "hideNative"));
        }

        // Does nothing when no container is held, so repeated calls are harmless.
        if (mNativeView != null) {
            if (adNativeCallBack != null) {
                adNativeCallBack.onFinish(new JSONObject());
                adNativeCallBack = null;
            }

            mNativeView.setVisibility(View.GONE);
            NativeUtil.removeSelfFromParent(mNativeView);
            // Clearing the container stops a native load that finishes later from showing into it,
            // and destroying the view below means the next showNative has to load again.
            mNativeView = null;
            if (mNativeAdView != null) {
                mNativeAdView.destroy();
                mNativeAdView = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each SDK ad object that exists is released before the SDK exits; splash objects are
        // released by destroySplash instead.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
        }
        if (mNativeAd != null) {
            mNativeAd.destroyAd();
        }
        MobAdManager.getInstance().exit(mActivity);
    }

    @Override
    public void loadBannerAds() {
        // A request already in flight or removed ads stop the load here, and an empty bannerKey
        // stops it below.
        if (isBannerLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "loadBannerAds"));
        }

        // 加载 Banner 广告
        if (mConfigValue.bannerKey == null || mConfigValue.bannerKey.isEmpty()) {
            return;
        }

        if (mBannerView == null) {
            // Starts hidden; only showBanner makes it visible, and hideBanner's visibility check
            // depends on that.
            mBannerView = new FrameLayout(mActivity);
            mBannerView.setVisibility(View.GONE);
        }

        // The previous instance is destroyed before the new one is built, so only one banner is
        // held at a time.
        if (mBannerAd != null) {
            mBannerAd.destroyAd();
        }
        mBannerAd = new BannerAd(mActivity, mConfigValue.bannerKey);
        mBannerAd.setAdListener(new IBannerAdListener() {
            @Override
            public void onAdClick() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "BannerAd", "onAdClosed"));
                }

                if (adBannerCallBack != null) {
                    adBannerCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onAdReady() {
                // isBannerReady follows whether the SDK returned a view, since an empty container
                // would show nothing.
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "BannerAd", "onAdReady"));
                }
                isBannerLoading = false;

                View adView = mBannerAd.getAdView();
                isBannerReady = (adView != null);

                if (mBannerView != null && adView != null) {
                    // Detached from any earlier parent before being placed in the container, as a
                    // view can have only one parent.
                    NativeUtil.removeSelfFromParent(adView);
                    mBannerView.addView(adView);
                }

                // Completes a showBanner that found no banner: the request is still pending and
                // the container is not on screen, so showing it now attaches the container and
                // sends onStart.
                if (isTryShowBanner && mBannerView.getVisibility() != View.VISIBLE) {
                    showBanner(adBannerCallBack);
                }
            }

            @Override
            public void onAdClose() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "BannerAd", "onAdClose"));
                }

                // A close from the SDK follows the same path as an app hide: onFinish, removal and
                // a reload.
                hideBanner();
            }

            @Override
            public void onAdShow() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "BannerAd", "onAdShow"));
                }
            }

            @Override
            public void onAdFailed(String error) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s : %s", TAG, "BannerAd", "onAdFailed", error));
                }
            }

            @Override
            public void onAdFailed(final int code, final String message) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s Code:%s Msg:%s", TAG, "BannerAd", "onAdFailed", code, message));
                }

                // Both flags are cleared so a later loadBannerAds can start again; no retry starts
                // here, and isTryShowBanner stays as it was.
                isBannerReady = false;
                isBannerLoading = false;
            }
        });

        // Set after the listener is attached and before loadAd, so a second call made while this
        // request is in flight returns at the guard.
        isBannerReady = false;
        isBannerLoading = true;
        mBannerAd.loadAd();
    }

    @Override
    public void loadInterAds() {
        // Same guards as the banner load: a request in flight, removed ads, or an empty interKey
        // stop it.
        if (isInterLoading || isRemoveAds) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "loadInterAds"));
        }

        if (mConfigValue.interKey == null || mConfigValue.interKey.isEmpty()) {
            return;
        }
        // The previous interstitial is destroyed before a new one is built, so only one is held at
        // a time.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }

        // 插屏广告（全屏）
        mInterstitialAd = new InterstitialVideoAd(mActivity, mConfigValue.interKey, new IInterstitialVideoAdListener() {
            @Override
            public void onAdReady() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "InterAd", "onAdReady"));
                }

                // Makes the next showInter call show this ad straight away.
                isInterReady = true;
                isInterLoading = false;

                finishTryLoadInterAds();
            }

            @Override
            public void onAdClose() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "InterAd", "onAdClose"));
                }

                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    // Dropped after onFinish so a second close event cannot finish the same show
                    // twice, and the reload below readies the next interstitial.
                    adInterCallBack = null;
                }

                loadInterAds();
            }

            @Override
            public void onAdShow() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "InterAd", "onAdShow"));
                }

                if (adInterCallBack != null) {
                    adInterCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onAdFailed(String error) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s :%s", TAG, "InterAd", "onAdFailed", error));
                }

            }

            @Override
            public void onAdFailed(final int code, final String message) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s Code:%s Msg:%s", TAG, "InterAd", "onAdFailed", code, message));
                }

                // Flags are cleared before tryLoadInterAds, inherited from the base adapter, so a
                // load it starts is not blocked by the isInterLoading guard.
                isInterReady = false;
                isInterLoading = false;
                tryLoadInterAds();
            }

            @Override
            public void onAdClick() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "InterAd", "onAdClick"));
                }

                if (adInterCallBack != null) {
                    adInterCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onVideoPlayComplete() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "InterAd", "onVideoPlayComplete"));
                }
            }
        });

        isInterReady = false;
        isInterLoading = true;
        mInterstitialAd.loadAd();
    }

    @Override
    public void loadRewardAds() {
        // Only an in-flight request stops this load; unlike the banner and interstitial loads,
        // isRemoveAds is not tested here. An empty videoKey stops it below.
        if (isVideoLoading) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "loadRewardAds"));
        }

        if (mConfigValue.videoKey == null || mConfigValue.videoKey.isEmpty()) {
            return;
        }

        // 加载 大视频 广告
        mRewardVideoAd = new RewardVideoAd(mActivity, mConfigValue.videoKey, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "VideoAd", "onAdSuccess"));
                }

                // Lets isVideoReady and showVideo use this ad.
                isVideoReady = true;
                isVideoLoading = false;
            }

            @Override
            public void onAdFailed(String error) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s : %s", TAG, "VideoAd", "onAdFailed", error));
                }

            }

            @Override
            public void onAdFailed(final int code, final String message) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s Code:%s Msg:%s", TAG, "VideoAd", "onAdFailed", code, message));
                }

                // Cleared so the next isVideoReady or showVideo call starts a new load.
                isVideoReady = false;
                isVideoLoading = false;
            }

            @Override
            public void onAdClick(long timeStamp) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s : %s", TAG, "VideoAd", "onAdClick", timeStamp));
                }

                if (adVideoCallBack != null) {
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "VideoAd", "onVideoPlayStart"));
                }

                // Reset at each start so a true left over from an earlier play cannot mark this
                // play as complete.
                isVideoPlayFinish = false;
                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onVideoPlayComplete() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "VideoAd", "onVideoPlayComplete"));
                }

                // Example: a full play sends onFinish with Status true and drops the callback, so
                // the close that follows sends nothing more; that close still calls loadRewardAds,
                // which returns at the guard while this reload is in flight.
                isVideoPlayFinish = true;
                if (adVideoCallBack != null) {
                    JSONObject obj = new JSONObject();
                    // JSONObject.put declares the checked JSONException, so the put has to be
                    // wrapped.
                    try {
                        obj.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(obj);
                    adVideoCallBack = null;
                }
                loadRewardAds();
            }

            @Override
            public void onVideoPlayError(String error) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s : %s", TAG, "VideoAd", "onVideoPlayError", error));
                }

                // A play error leaves the flag false, so a close after it reports Status false.
                isVideoPlayFinish = false;
            }

            @Override
            public void onVideoPlayClose(long timeStamp) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s:%s", TAG, "VideoAd", "onVideoPlayClose", timeStamp));
                }

                // Example: the user closes the video before it ends, no complete event came, so
                // onFinish reports Status false; callers read Status to decide the reward.
                if (adVideoCallBack != null) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(obj);
                    adVideoCallBack = null;
                }
                loadRewardAds();
            }

            @Override
            public void onLandingPageOpen() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "VideoAd", "onLandingPageOpen"));
                }
            }

            @Override
            public void onLandingPageClose() {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "VideoAd", "onLandingPageClose"));
                }
            }

            @Override
            public void onReward(Object... objects) {
                // Only logs; the reward result reaches the caller through the Status field of
                // onFinish.
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "VideoAd", "onReward"));
                }
            }
        });

        // Cleared before loadAd, so isVideoReady returns false until onAdSuccess and a second load
        // call returns at the guard.
        isVideoReady = false;
        isVideoLoading = true;

        // The same fetch timeout value, 3000, is used for splash requests.
        RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000)
                .build();
        mRewardVideoAd.loadAd(params);
    }

    @Override
    public void loadNativeAds() {
        // Only an in-flight request stops this load; an empty nativeKey stops it below.
        if (isNativeLoading) {
            return;
        }

        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "loadNativeAds"));
        }

        if (mConfigValue.nativeKey == null || mConfigValue.nativeKey.isEmpty()) {
            return;
        }

        mNativeAd = new NativeTempletAd(mActivity, mConfigValue.nativeKey, null, new INativeTempletAdListener() {

            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "NativeAd", "onAdSuccess"));
                }

                // Only the first view is used; on an empty or null list the previous view is kept
                // and isNativeReady below reflects it.
                if (list != null && list.size() > 0) {
                    if (mNativeAdView != null) {
                        // The old view is destroyed before being replaced, as nothing else still
                        // points to it.
                        mNativeAdView.destroy();
                    }
                    mNativeAdView = list.get(0);
                }

                isNativeLoading = false;
                isNativeReady = (mNativeAdView != null);

                // Finishes a pending showNative: the container is set only when a caller asked to
                // show and has not hidden since.
                if (isNativeReady && mNativeView != null) {
                    showNative(mNativeView, adNativeCallBack);
                }
            }

            @Override
            public void onAdFailed(NativeAdError adError) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s : %s", TAG, "NativeAd", "onNoAD", adError.getMsg()));
                }

                // Both flags are cleared so a later loadNativeAds can proceed; no retry starts
                // here.
                isNativeLoading = false;
                isNativeReady = false;
            }

            @Override
            public void onAdClick(INativeTempletAdView adView) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "NativeAd", "onAdClick"));
                }

                if (adNativeCallBack != null) {
                    adNativeCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onAdShow(INativeTempletAdView adView) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "NativeAd", "onAdShow"));
                }
            }

            @Override
            public void onAdClose(INativeTempletAdView adView) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "NativeAd", "onAdClose"));
                }

                // The current view stays in place while a new load runs; when it succeeds and a
                // container is still held, showNative puts the new view in.
                loadNativeAds();
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView adView) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "NativeAd", "onRenderSuccess"));
                }
            }

            @Override
            public void onRenderFailed(NativeAdError adError, INativeTempletAdView adView) {
                if (isDebug) {
                    Log.i("AdManager", String.format("[%s - %s] %s", TAG, "NativeAd", "onRenderFailed"));
                }
            }
        });

        isNativeReady = false;
        isNativeLoading = true;
        mNativeAd.loadAd();
    }

    @Override
    public void loadSplashAds() {
        if (isDebug) {
            Log.i("AdManager", String.format("[%s] %s", TAG, "loadSplashAds"));
        }

        // No splash is created when splashKey is empty or ads are removed, and isSplashShowing
        // then stays as it was.
        if (!TextUtils.isEmpty(mConfigValue.splashKey) && !isRemoveAds) {
            ISplashAdListener adListener = new ISplashAdListener() {
                @Override
                public void onAdDismissed() {
                    if (isDebug) {
                        Log.i("AdManager", String.format("[%s - %s] %s", TAG, "SplashAd", "onAdDismissed"));
                    }

                    // Each end of the splash, whether dismissed, failed or clicked, goes through
                    // destroySplash so a held-back banner is shown.
                    destroySplash();
                }

                @Override
                public void onAdShow(String s) {
                    if (isDebug) {
                        Log.i("AdManager", String.format("[%s - %s] %s Msg: %s", TAG, "SplashAd", "onAdShow", s));
                    }

                    // Both show overloads set the flag, whichever one the SDK calls.
                    isSplashShowing = true;
                }

                @Override
                public void onAdShow() {
                    if (isDebug) {
                        Log.i("AdManager", String.format("[%s - %s] %s", TAG, "SplashAd", "onAdShow"));
                    }

                    isSplashShowing = true;
                }

                @Override
                public void onAdFailed(String errMsg) {
                    if (isDebug) {
                        Log.i("AdManager", String.format("[%s - %s] %s errMsg: %s", TAG, "SplashAd", "onAdFailed", errMsg));
                    }

                    destroySplash();
                }

                @Override
                public void onAdFailed(int code, String message) {
                    if (isDebug) {
                        Log.i("AdManager", String.format("[%s - %s] %s code %s message : %s", TAG, "SplashAd", "onAdFailed", code, message));
                    }

                    destroySplash();
                }

                @Override
                public void onAdClick() {
                    if (isDebug) {
                        Log.i("AdManager", String.format("[%s - %s] %s", TAG, "SplashAd", "onAdClick"));
                    }

                    // A click also ends the splash state here, releasing the banner the same way a
                    // dismiss does.
                    destroySplash();
                }

            };

            // Stays empty when the package lookup fails or the entry is missing, and the splash is
            // still requested.
            String desc = "";
            // Empty when the package lookup fails or the key is absent, and the splash is still
            // requested with that empty description.
            try {
                // 同 AndroidManifest.xml 的 "oppo.app.desc" 配置内容相同
                ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
                // Checked before use because metaData is null when the manifest has no meta-data,
                // and get returns null for a missing key.
                if (appInfo.metaData != null && appInfo.metaData.get("oppo.app.desc") != null) {
                    desc = appInfo.metaData.get("oppo.app.desc").toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Title comes from the app name and description from the manifest entry read above.
            SplashAdParams params = new SplashAdParams.Builder().setFetchTimeout(3000)
                    .setTitle(NativeUtil.getAppName(mActivity))
                    .setDesc(desc)
                    .build();

            // 按屏幕方向分别创建竖屏和横屏广告
            final int orientation = mActivity.getResources().getConfiguration().orientation;
            // Only portrait builds a SplashAd; landscape and any other orientation value build a
            // LandSplashAd.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 开屏全屏竖屏广告
                mSplashAd = new SplashAd(mActivity, mConfigValue.splashKey, adListener, params);
            } else {
                // 开屏横屏广告
                mLandSplashAd = new LandSplashAd(mActivity, mConfigValue.splashKey, adListener, params);
            }

            // Set right after the splash object is built, so a showBanner made before any splash
            // callback is held back.
            isSplashShowing = true;
        }
    }

    private void destroySplash() {
        // Whichever splash object exists is destroyed; the fields keep their values afterwards.
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        if (mLandSplashAd != null) {
            mLandSplashAd.destroyAd();
        }

        // Cleared before the banner check so the showBanner call below passes its splash test.
        isSplashShowing = false;
        // Example: showBanner during a splash returns early with isTryShowBanner true; when the
        // splash ends this calls showBanner, which attaches a loaded banner or starts a load.
        if (isTryShowBanner) {
            if (mBannerView == null || mBannerView.getVisibility() != View.VISIBLE) {
                showBanner(adBannerCallBack);
            }
        }
    }
}
