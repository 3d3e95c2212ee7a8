// Stand-in for the OPPO ad SDK's native template view: the SDK itself can't be had here.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();
}
