// Stand-in for the OPPO ad SDK's InitParams: the SDK itself can't be had here; no option is read.
package com.heytap.msp.mobad.api;

public class InitParams {
    public static class Builder {
        public InitParams build() {
            return new InitParams();
        }
    }
}
