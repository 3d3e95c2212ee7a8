/*
 * Shows a dialog that cannot be cancelled and whose one button closes it and ends the process.
 */
package com.ixdaro.anti.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.zendano.bricksball.nearme.gamecenter.R;

/**
 * 	退出弹窗
 */
public class ExitDialog extends Dialog
{
	public ExitDialog(@NonNull Context context)
	{
		super(context);
		// Back presses and outside touches are ignored, so the exit button is the only way out.
		this.setCancelable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);
		initView();
	}

	private void initView()
	{
		Button exitBtn = findViewById(R.id.exit_btn);
		exitBtn.setOnClickListener(v ->
		{
			dismiss();
			System.exit(0);
		});
	}
}
