/*
 * Shows a white screen with a centered splash image, then hands control to
 * NativeUtil.showUserAgreement with two click handlers. The first handler starts AppActivity and
 * closes the splash. The second only closes the splash, so AppActivity is never started. The
 * drawable is found by name at runtime and is not referenced through R.
 */
package com.zendano.bricksball.nearme.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.ixdaro.NativeUtil;

public class SplashActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		layout.setBackgroundColor(Color.WHITE);
		
		ImageView image = new ImageView(this);
		// getIdentifier returns 0 when no drawable of this name exists in the package.
		int drawable = getResources().getIdentifier("unity_static_splash", "drawable", getPackageName());
		image.setImageResource(drawable);
		image.setScaleType(ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		layout.addView(image, params);
		
		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		// The layout fills the window, so the white background covers the whole screen behind the
		// centered image.
		this.addContentView(layout, params);
		NativeUtil.showUserAgreement(this, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(SplashActivity.this, AppActivity.class);
				startActivity(intent);
				// Finishing here takes the splash off the back stack, so pressing back in
				// AppActivity does not return to it.
				SplashActivity.this.finish();
			}
		}, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The splash finishes without starting AppActivity.
				SplashActivity.this.finish();
			}
		});
	}
}
