// Stand-in for the OPPO ad SDK's NativeAdError: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.params;

public class NativeAdError {
    private final int mCode;
    private final String mMsg;

    public NativeAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public String getMsg() {
        return mCode + ": " + mMsg;
    }
}
