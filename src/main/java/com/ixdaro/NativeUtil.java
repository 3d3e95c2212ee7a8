/*
 * Static helpers with no shared state: a form-encoded POST run on its own thread that reports to a
 * listener, detaching a view from its parent, reading the app's label, and an agreement dialog
 * that cannot be cancelled and whose buttons dismiss it before calling the caller's listeners.
 */
package com.ixdaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.zendano.bricksball.nearme.gamecenter.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 	工具：网络请求、视图、应用信息和用户协议
 */
public class NativeUtil
{
	/**
	 * POSTs args form-encoded in the given charset on a background thread. The listener is called on
	 * that thread: onSuccess with the body on HTTP 200, onError otherwise.
	 */
	public static void postRequest(final String url, final Map<String, String> args, final String charset, final OnResponseListener listener)
	{
		// A new plain thread per request keeps network I/O off the main thread; nothing posts
		// back, so listeners that touch views must switch threads themselves.
		new Thread(() ->
		{
			try
			{
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> arg : args.entrySet())
				{
					// The separator goes before every pair but the first, so args {a=1, b=x y}
					// give a=1&b=x+y, and an empty map sends an empty body.
					if (body.length() > 0)
					{
						body.append('&');
					}
					body.append(URLEncoder.encode(arg.getKey(), charset)).append('=').append(URLEncoder.encode(arg.getValue(), charset));
				}
				HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				try (OutputStream out = conn.getOutputStream())
				{
					out.write(body.toString().getBytes(charset));
				}
				// Reading the code sends the request; any status but 200, even another 2xx, is
				// reported as an error and the body is not read.
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK)
				{
					listener.onError("HTTP " + code);
					return;
				}
				ByteArrayOutputStream response = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream())
				{
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1; )
					{
						response.write(buffer, 0, n);
					}
				}
				listener.onSuccess(response.toString(charset));
			}
			catch (IOException e)
			{
				// One handler covers a malformed URL, an unknown charset name and connection
				// failures; runtime exceptions, such as a null key or value in args, are not
				// caught here.
				listener.onError(e.toString());
			}
		}).start();
	}

	public static void removeSelfFromParent(View view)
	{
		if (view != null && view.getParent() instanceof ViewGroup)
		{
			((ViewGroup)view.getParent()).removeView(view);
		}
	}

	public static String getAppName(Context context)
	{
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * Shows the user agreement in a dialog that can't be cancelled; each button closes it and hands
	 * its click on.
	 */
	public static void showUserAgreement(Activity activity, View.OnClickListener agree, View.OnClickListener disagree)
	{
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.agreement_title)
				.setMessage(R.string.agreement_text)
				.setPositiveButton(R.string.agree, null)
				.setNegativeButton(R.string.disagree, null)
				.setCancelable(false)
				.show();
		handOn(dialog, DialogInterface.BUTTON_POSITIVE, agree);
		handOn(dialog, DialogInterface.BUTTON_NEGATIVE, disagree);
	}

	/**
	 * Setting the button's own click listener after show() replaces the handler that would close
	 * the dialog, so it is dismissed here, before the caller's listener runs.
	 */
	private static void handOn(AlertDialog dialog, int which, View.OnClickListener listener)
	{
		dialog.getButton(which).setOnClickListener(v ->
		{
			dialog.dismiss();
			listener.onClick(v);
		});
	}

	public interface OnResponseListener
	{
		void onSuccess(String response);

		void onError(String errMsg);
	}
}
