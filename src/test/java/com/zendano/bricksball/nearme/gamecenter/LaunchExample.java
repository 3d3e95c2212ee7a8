/*
 * Walks through the app's start as a user would: it resolves the launcher Intent, starts that
 * activity, accepts the agreement dialog, starts whatever activity that click launched and lets
 * five seconds pass for the splash ad. At each step it prints the visible view tree with texts,
 * image sizes and view sizes. It asserts nothing, so it fails only if a step throws.
 */
package com.zendano.bricksball.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric as Android does: the launcher intent, then agree. It prints each
 * screen and its views, and asserts nothing. Run it with: mvn test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample
{
    @Test
    public void launch() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        System.out.println("dialog: " + dialog.getWindow().getAttributes().getTitle());
        print(dialog.getWindow().getDecorView(), "  ");
        System.out.println("-> agree");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        System.out.println("splash finishing: " + splash.isFinishing());
        // getNextStartedActivity returns the Intent the agree click sent; Robolectric only records
        // it, so the activity is built here.
        Activity main = start(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("after the splash ad:");
        print(main.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception
    {
        // The class named in the Intent is loaded by reflection, so nothing here fixes which
        // activity the launcher or the agree click opens.
        Class<? extends Activity> screen = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs anything posted during creation before the tree is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        return activity;
    }

    private static void print(View view, String indent)
    {
        // Hidden and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        // Each line has two more spaces per level of depth, then the class name, any non-empty
        // text in quotes, any image as width x height, and the view's own width x height.
        if (view instanceof TextView && ((TextView)view).getText().length() > 0)
        {
            line += " \"" + ((TextView)view).getText() + "\"";
        }
        if (view instanceof ImageView && ((ImageView)view).getDrawable() != null)
        {
            line += " image " + ((ImageView)view).getDrawable().getIntrinsicWidth() + "x" + ((ImageView)view).getDrawable().getIntrinsicHeight();
        }
        System.out.println(line + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                print(((ViewGroup)view).getChildAt(i), indent + "  ");
            }
        }
    }
}
