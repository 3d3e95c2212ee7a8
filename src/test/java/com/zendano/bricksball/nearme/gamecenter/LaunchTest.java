/*
 * Robolectric tests of the start-up path. SplashActivity shows a white screen with an image and an
 * agreement dialog that Back cannot close; agreeing starts AppActivity and finishes the splash,
 * and declining only finishes it. Other tests build AppActivity and read private fields by
 * reflection to check that the OPPO adapter is registered, configured from the manifest, has
 * started the SDK and a splash ad, and releases the SDK on destroy.
 */
package com.zendano.bricksball.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.ixdaro.ad.AdManager;
import com.ixdaro.ad.adapter.AdBaseAdapter;
import com.ixdaro.ad.adapter.OPPOAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Splash and user agreement, and AppActivity starting and ending the ads. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    private AlertDialog startSplash(SplashActivity splash)
    {
        // The first child of the content view is the splash layout, and its background must be a
        // ColorDrawable or the cast fails.
        ViewGroup layout = (ViewGroup)((ViewGroup)splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable)layout.getBackground()).getColor());
        assertNotNull(((ImageView)layout.getChildAt(0)).getDrawable());
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back must leave the dialog showing, so the user can answer only with one of its buttons.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeOpensAppActivityAndClosesSplash()
    {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        AlertDialog dialog = startSplash(splash);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        // Robolectric only records the started activity, so its class name is what gets checked.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineClosesSplashAndOpensNothing()
    {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        startSplash(splash).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void appActivityRegistersTheAdapterStartsAdsAndReleasesThem()
    {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Reading the private field shows which adapter AdManager forwards to.
        Object adapter = getField(AdManager.ins(), "mAdapter");
        assertTrue(adapter instanceof OPPOAdapter);
        assertSame(controller.get(), getField(adapter, "mActivity"));
        AdBaseAdapter.ConfigValue config = (AdBaseAdapter.ConfigValue)getField(adapter, "mConfigValue");
        // These expected ids must match the oppo meta-data in the manifest; changing either side
        // breaks this test.
        assertEquals("30000001", config.appId);
        assertEquals("100005", config.splashKey);
        assertTrue(MobAdManager.getInstance().isInited());
        assertNotNull(getField(adapter, "mSplashAd"));
        controller.destroy();
        // Destroying the activity must reach the adapter's onDestroy, which leaves the SDK
        // uninitialised.
        assertFalse(MobAdManager.getInstance().isInited());
    }

    /**
     * The land qualifier runs the test in landscape, where the adapter is expected to prepare the
     * landscape splash ad in a separate field.
     */
    @Test
    @Config(qualifiers = "land")
    public void landscapeAsksForTheLandSplashAd()
    {
        Robolectric.setupActivity(AppActivity.class);
        Object adapter = getField(AdManager.ins(), "mAdapter");
        assertNotNull(getField(adapter, "mLandSplashAd"));
    }
}
