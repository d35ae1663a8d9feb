/*
 * Lets the user change their password. It shows the stored phone number and checks the three
 * password fields when the confirm button is pressed. It then sends the old and new passwords
 * through the base activity's async task and handles the reply in resolveResult. On code 00000 it
 * clears the saved password and opens the login screen; on any other code it puts focus back on
 * the old-password field.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.ChangePasswordParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.widget.CleanableEditText;

public class AccountInfoActivity extends BaseActivity implements
		View.OnClickListener {

	CleanableEditText mOldPasswordText, mNewPasswordText, mAgainPasswordText;
	LocalShared localShared;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		localShared = new LocalShared(mContext);
		initView();
	}

	private void initView() {
		showLeftBackButton();
		setTopTitle(R.string.account_manager);
		((TextView) findViewById(R.id.my_phoneNum_tv)).setText(localShared
				.getPhoneNumber());
		mOldPasswordText = (CleanableEditText) findViewById(R.id.old_password_et);
		mNewPasswordText = (CleanableEditText) findViewById(R.id.new_password_et);
		mAgainPasswordText = (CleanableEditText) findViewById(R.id.password_sure_et);

		findViewById(R.id.change_sure_btn).setOnClickListener(this);
	}

	/**
	 * Checks the fields in order and stops at the first problem, focusing that field and showing
	 * its hint. For example, an empty old password is reported even if the other fields are also
	 * empty. Returns true only when all three fields are filled and the new password equals the
	 * confirmation.
	 */
	private boolean check() {
		boolean b = false;
		if (TextUtils.isEmpty(mOldPasswordText.getText())) {
			mOldPasswordText.requestFocus();
			showToast(R.string.old_password_hint);
		} else if (TextUtils.isEmpty(mNewPasswordText.getText())) {
			mNewPasswordText.requestFocus();
			showToast(R.string.new_password_hint);
		} else if (TextUtils.isEmpty(mAgainPasswordText.getText())) {
			mAgainPasswordText.requestFocus();
			showToast(R.string.pwd_sure_hint);
		} else if (!mNewPasswordText.getText().toString()
				.equals(mAgainPasswordText.getText().toString())) {
			mAgainPasswordText.requestFocus();
			// Moves the cursor to the end of the confirmation text so the user can correct it in
			// place.
			mAgainPasswordText.setSelection(mAgainPasswordText.getText()
					.length());
			showToast(R.string.input_diff);
		} else {
			b = true;
		}
		return b;
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		super.resolveResult(result);
		if ("00000".equals(result.code)) {
			// 成功 跳转至登录页面
			showToast(R.string.relogin);
			// Clears the saved password, because it no longer matches the account after a
			// successful change.
			localShared.setPassword("");
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// 再次提示录入密码
			mOldPasswordText.requestFocus();
			// Puts the cursor after the existing old-password text so it can be edited and
			// resubmitted.
			mOldPasswordText.setSelection(mOldPasswordText.getText().length());
			showToast(R.string.password_error);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.change_sure_btn:
			if (check()) {
				ChangePasswordParams params = new ChangePasswordParams();
				params.oldPwd = mOldPasswordText.getText().toString();
				params.newPwd = mNewPasswordText.getText().toString();
				showProgressDialog("");
				launchAsyncTask(params);
			}
			break;
		}
	}

}
