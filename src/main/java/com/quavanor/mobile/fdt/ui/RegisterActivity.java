/*
 * Collects the registration fields, checks them in a fixed order, and sends a RegisterParams
 * request through the base activity's async task. resolveResult then stores the account locally
 * and opens the main tabs. The city text has two sources. The shared App location client writes
 * into the houseCity view once it is set as App.result. A city picker started for result replaces
 * that text. The register button and Enter on either password field both call regiser, so
 * validation is the same for each path.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.RegisterParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.RegisterResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone_number, et_pwd, et_pwd_sure, et_role, et_project_name;
    /**
     * Set inside check only after the phone number passes, so resolveResult can store the password
     * that was actually sent.
     */
    private String pwd;
    private TextView houseCity;
    private LocationClient locationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd_sure = (EditText) findViewById(R.id.et_pwd_sure);
        et_role = (EditText) findViewById(R.id.et_role);
        et_project_name = (EditText) findViewById(R.id.et_project_name);

        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.btn_tologin).setOnClickListener(this);
        et_pwd.setOnKeyListener(mkeyListener);
        et_pwd_sure.setOnKeyListener(mkeyListener);
        houseCity = (TextView) findViewById(R.id.tv_house_city);
        houseCity.setOnClickListener(this);

        // The App object holds both the location client and a target view; setting result to
        // houseCity before start lets location callbacks write the city into this screen.
        locationClient = ((App) getApplication()).mLocationClient;
        ((App) getApplication()).result = houseCity;
        locationClient.start();

    }

    @Override
    protected void onDestroy() {
        // Clears the shared reference only if it still points at this screen's view, so another
        // screen that registered its own view keeps it.
        if (((App) getApplication()).result == houseCity) {
            ((App) getApplication()).result = null;
        }
        super.onDestroy();
    }

    /**
     * Only an Enter key-up triggers registration and consumes the event; key-down and every other
     * key return false, so normal typing is unaffected.
     */
    View.OnKeyListener mkeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean is = false;
            if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                regiser();
                is = true;
            }
            return is;
        }
    };

    /**
     * Returns null after focusing the first failing field and showing a toast. The checks run in
     * this order: phone empty, phone format, password, confirmation, project name, role, then
     * password match. A mismatch is therefore reported only when every field is filled. The city
     * is not checked and is copied as whatever the view shows, which may be empty.
     */
    private RegisterParams check() {
        RegisterParams params = null;
        if (Utils.isEmpty(et_phone_number.getText().toString())) {
            requestFocus(et_phone_number);
            showToast(R.string.input_phone_number);
        } else if (!Utils.validatePhoneNumber(et_phone_number.getText().toString())) {
            requestFocus(et_phone_number);
            showToast("手机号码格式不正确");
        } else {
            pwd = et_pwd.getText().toString();
            if (Utils.isEmpty(pwd)) {
                requestFocus(et_pwd);
                showToast(R.string.input_pwd);
            } else if (Utils.isEmpty(et_pwd_sure.getText().toString())) {
                requestFocus(et_pwd_sure);
                showToast(R.string.input_pwd_sure);
            } else if (Utils.isEmpty(et_project_name.getText().toString())) {
                requestFocus(et_project_name);
                showToast(R.string.input_project_number);
            } else if (Utils.isEmpty(et_role.getText().toString())) {
                requestFocus(et_role);
                showToast("请输入职位名称");
            } else if (!et_pwd.getText().toString().equals(et_pwd_sure.getText().toString())) {
                requestFocus(et_pwd_sure);
                showToast("两次密码不一致");
            } else {// 正确的注册信息

                params = new RegisterParams();
                params.loupan = et_project_name.getText().toString();
                params.password = et_pwd.getText().toString();
                params.phone = et_phone_number.getText().toString();
                params.post = et_role.getText().toString();
                params.city = houseCity.getText().toString();
            }
        }
        return params;
    }

    /**
     * Focuses the field and puts the cursor after its last character so the user can edit at once.
     */
    private void requestFocus(EditText view) {
        view.requestFocus();
        view.setSelection(view.getText().length());
    }

    /**
     * Finishing here removes the registration screen from the back stack.
     */
    private void launchMain() {
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_house_city:
                Intent mIntent = new Intent(this, CityChooseActivity.class);
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.city.single.choose", true);
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.city.single.selected", houseCity.getText().toString());
                // Request code 1 is sent, but onActivityResult branches on the result code only.
                startActivityForResult(mIntent, 1);
                break;
            case R.id.btn_register:
                regiser();
                break;
            case R.id.btn_tologin:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    /**
     * Runs check and, only when it returns params, shows the progress dialog and starts the
     * request; a failed check leaves the screen as it is.
     */
    private void regiser() {
        RegisterParams params = check();
        if (params != null) {
            showProgressDialog("");
            launchAsyncTask(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 101 with data replaces the city text with the picker's selection; a cancel
        // or any other code leaves the current text.
        switch (resultCode) {
            case 101://城市选择
                if (data != null) {
                    houseCity.setText(data.getStringExtra(
                            "com.quavanor.mobile.fdt.ui.city.single.selected"));

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        // The dialog is dismissed for every result; only code "00000" goes on to store data and
        // leave the screen, and any other code keeps the form open.
        dismissProgressDialog();
        if ("00000".equals(result.code)) {
            RegisterResult reginster = (RegisterResult) result;
            LocalShared localShared = new LocalShared(this);
            // The params come from the result object rather than the fields, so what is saved
            // matches what the server answered for.
            localShared.saveRegistInfo(reginster, (RegisterParams) result.getRequestParams());
            localShared.setPassword(pwd);
            // The UUID is stored as an empty string right after registering.
            localShared.setUUID("");
            launchMain();
        }
    }
}
