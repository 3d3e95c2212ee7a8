/*
 * Shows a dialog that collects a name and an ID number, posts them with bizId and a prefixed uid
 * through NativeUtil.postRequest, and reports the result through AuthListener. A reply counts as
 * success only when its JSON code is 0. Then status and isAdult from its data object are passed to
 * success and the dialog closes. Any other code, an unparsable reply or an error callback calls
 * fail and leaves the dialog open for another try. Cancel notifies the listener and then ends the
 * process.
 */
package com.ixdaro.anti.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zendano.bricksball.nearme.gamecenter.R;
import com.ixdaro.NativeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	实名认证弹窗
 */
public class AuthDialog extends Dialog
{
	private final String bizId;
	private final String uid;
	private final AuthListener mAuthListener;
	
	private final Context mContext;
	private EditText mNameEt;
	private EditText mIdEt;

	public AuthDialog(@NonNull Context context, String bizId, String uid, AuthListener listener)
	{
		super(context);
		this.mContext = context;
		this.bizId = bizId;
		this.uid = uid;
		this.mAuthListener = listener;
		// Back presses and outside touches cannot close it, so the user must either authenticate
		// or cancel.
		this.setCancelable(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_auth);
		// This must follow setContentView, because findViewById searches the layout that was just
		// set.
		initView();
	}

	private void initView()
	{
		mNameEt = findViewById(R.id.auth_et_namet);
		mIdEt = findViewById(R.id.auth_et_id);
		Button cancelBtn = findViewById(R.id.cancel_btn);
		Button authBtn = findViewById(R.id.auth_btn);

		cancelBtn.setOnClickListener(v ->
		{
			mAuthListener.cancel();
			// The listener is told first, because System.exit then ends the whole process and not
			// only the dialog.
			System.exit(0);
		});
		authBtn.setOnClickListener(v ->
		{
			String name = mNameEt.getText().toString();
			String idNum = mIdEt.getText().toString();
			// TextUtils.isEmpty rejects only zero-length text, so a name of three spaces still
			// passes and is sent.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum))
			{
				toast("请输入姓名和身份证号码");
			}
			else
			{
				auth(name, idNum);
			}
		});

		setOnKeyListener(mNameEt);
		setOnKeyListener(mIdEt);
	}

	/**
	 * 给软键盘设置回车 后隐藏软键盘
	 */
	private void setOnKeyListener(EditText editText)
	{
		editText.setOnKeyListener((v, keyCode, event) ->
		{
			// ENTER is consumed on both key-down and key-up, so it never reaches the field, and the
			// keyboard is toggled on key-up alone, so it is not hidden and shown again.
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
			{
				if (event.getAction() == KeyEvent.ACTION_UP)
				{
					InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return true;
			}
			return false;
		});
	}

	private void auth(String name, String idNum)
	{
		Map<String, String> args = new HashMap<>();
		args.put("bizId", bizId);
		// The uid is sent with a prefix, so uid 42 goes out as "sdk_42".
		args.put("uid", "sdk_" + uid);
		args.put("idName", name);
		args.put("idNum", idNum);
		NativeUtil.postRequest("https://anti.studio.example/auth/Check", args, "utf-8", new NativeUtil.OnResponseListener()
		{
			@Override
			public void onSuccess(String response)
			{
				try
				{
					JSONObject obj = new JSONObject(response);
					// If code, data, status or isAdult is missing, the get call throws
					// JSONException and the catch below handles it.
					int code = obj.getInt("code");
					if (code == 0)
					{
						JSONObject dataObj = obj.getJSONObject("data");
						int status = dataObj.getInt("status");
						boolean isAdult = dataObj.getBoolean("isAdult");
						toast("实名认证成功");
						mAuthListener.success(status, isAdult);
						// The dialog is dismissed only on this path.
						dismiss();
					}
					else
					{
						mAuthListener.fail();
						toast("实名认证出错");
					}
				} catch (JSONException e)
				{
					// A malformed response is a failure too, and the dialog stays open for another try.
					e.printStackTrace();
					mAuthListener.fail();
					toast("实名认证出错");
				}
			}

			@Override
			public void onError(String errMsg)
			{
				mAuthListener.fail();
				toast("实名认证出错");
			}
		});
	}

	public void toast(String text)
	{
		// Without an Activity no toast is shown. runOnUiThread lets a response callback show a
		// toast whatever thread it runs on.
		if (mContext instanceof Activity)
		{
			((Activity)mContext).runOnUiThread(() ->
			{
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			});
		}
	}

	/**
	 * success receives status and isAdult from the response data. fail covers a non-zero code, a
	 * malformed response and request errors.
	 */
	public interface AuthListener
	{
		void success(int status, boolean isAdult);

		void cancel();

		void fail();
	}
}
