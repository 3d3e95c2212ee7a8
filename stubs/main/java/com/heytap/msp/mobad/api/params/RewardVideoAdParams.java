// Stand-in for the OPPO ad SDK's RewardVideoAdParams: the SDK itself can't be had here; the stand-in
// fetches nothing, so the timeout is not kept.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long millis) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
