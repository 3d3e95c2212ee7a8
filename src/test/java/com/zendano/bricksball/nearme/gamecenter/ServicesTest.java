/*
 * Robolectric tests of the app-level wrappers: AppActivity.getV reading the plugin values,
 * AppWebView loading its Intent's URL, AppNotification posting a notification from a broadcast,
 * and the FileProvider sharing a file from the app's files directory.
 */
package com.zendano.bricksball.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.ixdaro.NativeNotification;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Value for the game, web page screen, notification and file sharing. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getVReturnsTheAppsValue()
    {
        // getV reads resources through an activity stored at creation, so one must be set up
        // first.
        Robolectric.setupActivity(AppActivity.class);
        assertEquals("1.0.0", AppActivity.getV(1));
    }

    @Test
    public void webViewScreenLoadsTheIntentsUrl()
    {
        Intent intent = new Intent(app, AppWebView.class).setData(Uri.parse("https://www.example.com/privacy.html"));
        AppWebView screen = Robolectric.buildActivity(AppWebView.class, intent).setup().get();
        WebView webView = (WebView)((ViewGroup)screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.example.com/privacy.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void broadcastPostsTheNotification()
    {
        // Delivered as the system delivers an alarm's broadcast to the receiver of the manifest.
        new AppNotification().onReceive(app, new Intent(app, AppNotification.class)
                .putExtra(NativeNotification.EXTRA_TITLE, "体力已满")
                .putExtra(NativeNotification.EXTRA_TEXT, "快回来打砖块吧"));
        NotificationManager manager = (NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one broadcast was sent, so the first posted notification is the one it produced.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("体力已满", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("快回来打砖块吧", notification.extras.getString(Notification.EXTRA_TEXT));
        // The small icon must be the app icon, which the receiver takes from the application info.
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        // Looking the channel up by the notification's own id checks that a channel was created
        // for it, as Android 8.0 and later require.
        assertEquals(notification.getChannelId(), manager.getNotificationChannel(notification.getChannelId()).getId());
    }

    @Test
    public void fileProviderSharesAFileOfTheApp() throws Exception
    {
        File file = new File(app.getFilesDir(), "save.json");
        Files.write(file.toPath(), "{\"level\":3}".getBytes(StandardCharsets.UTF_8));
        // The authority must equal the one declared for the provider in the manifest, and the file
        // must lie under a path the provider's configuration allows, or getUriForFile fails.
        Uri uri = FileProvider.getUriForFile(app, "com.zendano.bricksball.nearme.gamecenter.fileprovider", file);
        assertEquals("content", uri.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(uri))
        {
            // Reading back through the content resolver shows that the content URI resolves to the
            // same bytes.
            assertEquals("{\"level\":3}", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
