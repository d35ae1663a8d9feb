/*
 * Login screen that prefills the phone number and password from LocalShared and checks the input
 * in check(). It then sends LoginParams through launchAsyncTask. On success it clears the UUID,
 * saves the login info and opens MainActivity. Both the login button and Enter in the password
 * field go through login(). The screen closes itself when MainActivity returns to it.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.net.util.Log;
import com.quavanor.mobile.fdt.pojos.params.LoginParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.LoginResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;

/**
 * 登陆的Activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_phone_number, et_pwd;
	/**
	 * The saved password; check() reads the typed one into a local of the same name.
	 */
	private String pwd;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.login_policy).setOnClickListener(this);


		LocalShared shared = new LocalShared(this);
		pwd = shared.getPassword();
		// Focus goes to the first empty saved field; the setText calls below do not move it.
		if (Utils.isEmpty(shared.getPhoneNumber())) {
			et_phone_number.requestFocus();
		} else if (Utils.isEmpty(pwd)) {
			et_pwd.requestFocus();
		}

		et_phone_number.setText(shared.getPhoneNumber());
		et_pwd.setText(pwd);

        et_pwd.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter delivers a down and an up event, so reacting only to ACTION_UP logs in
                // once per press; returning true consumes it.
                if(event.getAction()==KeyEvent.ACTION_UP && event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
                    login();
                    return true;
                }
                return false;
            }
        });

	}

	/**
	 * Returns null after focusing the bad field and showing a toast. The checks run in this order:
	 * a non-empty phone that fails validation (e.g. "123"), then an empty phone, then an empty
	 * password.
	 */
	private LoginParams check() {
		LoginParams result = null;

		String phonenumStr = et_phone_number.getText().toString();
		
		if(!Utils.isEmpty(phonenumStr) && !Utils.validatePhoneNumber(phonenumStr)){
			requestFocus(et_phone_number);
			showToast("手机号码格式不正确");
			return result;
		}else if(Utils.isEmpty(phonenumStr)){
			requestFocus(et_phone_number);
			showToast(R.string.input_phone_number);
			return result;
		} else {
			String pwd = et_pwd.getText().toString();
			if (Utils.isEmpty(pwd)) {
				requestFocus(et_pwd);
				showToast(R.string.input_pwd);
			} else {
				result = new LoginParams();
				result.phone = phonenumStr;
				result.password = pwd;
			}
		}
		return result;
	}

	private void requestFocus(EditText view) {
		view.requestFocus();
		// Puts the cursor at the end of the existing text.
		view.setSelection(view.getText().length());
	}

	private void launchMain() {

		Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Started for result so that onActivityResult runs when MainActivity finishes, which
		// closes this screen.
		startActivityForResult(intent, 1);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any request or result code closes the login screen.
		finish();
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			login();
			break;
        case R.id.login_policy:
            startActivity(new Intent(this, PolicyActivity.class));
            break;
		}
	}

	private void login(){
		LoginParams params = check();
		if (params != null) {
			showProgressDialog("正在加载...");
			launchAsyncTask(params);
		}
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		dismissProgressDialog();
		// Other codes only dismiss the dialog, with no message shown.
		if ("00000".equals(result.code)) {
			LoginResult login = (LoginResult) result;
			LocalShared shared = new LocalShared(LoginActivity.this);
			// The UUID is cleared before the new login is stored. The request params carried by
			// the result are cast back to LoginParams and saved with it.
			shared.setUUID("");
			Log.e("UUID", "clear");
			LoginParams loginparams = (LoginParams) login.getRequestParams();
			shared.saveLoginInfo(login, loginparams);
            launchLog();
			launchMain();
		}
	}
}
