/*
 * Collects a user's name, phone number and role, prefilled from LocalShared, and submits them as a
 * UserDetailParams request. onCreate adjusts the header from the ACTION extra, focuses the first
 * empty field, and connects the confirm button and the Enter key on the role field to confirmInfo.
 * confirmInfo saves the values to LocalShared before any request is sent. resolveResult closes the
 * progress dialog, and on code "00000" it stores the returned token and finishes the screen.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.UserDetailParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.UserDetailResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the ACTION intent extra; when the extra is absent, onCreate falls back to
     * ACTION_NEW, which hides the title view.
     */
    public static final int ACTION_NEW = 0x0;
    public static final int ACTION_EDIT = 0x0 + 1;

    public static final String ACTION = "action";

    private EditText mNumberView;
    private EditText mUsernameView;
    
    
    private EditText mRoleView;//  岗位

    private LocalShared mShared;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        showLeftBackButton();
        setTopTitle(R.string.user_info);
       
       int action = getIntent().getIntExtra(ACTION,ACTION_NEW);
	   if(action == ACTION_NEW){
    	   hideTopTitleView();
       }
	   else if(action==ACTION_EDIT){
		   View user_info_logo= findViewById(R.id.user_info_logo);
		   user_info_logo.setVisibility(View.GONE);
       }
       
        mUsernameView = (EditText) findViewById(R.id.username);
        mNumberView = (EditText) findViewById(R.id.phone_number);
        mRoleView = (EditText) findViewById(R.id.role);

        findViewById(R.id.info_confirm).setOnClickListener(this);
    

        mShared = new LocalShared(this);
        String role = mShared.getRole();
        String username = mShared.getUsername();
        String number = mShared.getPhoneNumber();
        // Focus goes to the first empty field in the order name, number, role; when all three are
        // filled, the cursor is placed at the end of the name.
        if(Utils.isEmpty(username)){
            mUsernameView.requestFocus();
        } else if (Utils.isEmpty(number)) {
            mNumberView.requestFocus();
        }else if (Utils.isEmpty(role)) {
        	mRoleView.requestFocus();
		} else {
            requestFocus(mUsernameView);
        }

        // The text is filled in after focus is chosen, so the helper's selection at text length
        // applies to the empty field.
        mUsernameView.setText(username);
        mNumberView.setText(number);
        mRoleView.setText(role);

        mRoleView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Acts only on the release of Enter and returns true to consume it. The params
                // returned by confirmInfo are not sent here, so this path only saves the values to
                // LocalShared.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    confirmInfo();
                    flag = true;
                }
                return flag;
            }
        });
    }

    private void requestFocus(EditText view) {
        view.requestFocus();
        // Selecting at the text length puts the cursor after the last character instead of at the
        // start.
        view.setSelection(view.getText().length());
    }

    private void launchMain(){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.info_confirm: {
                UserDetailParams params = confirmInfo();

                if (null != params) {
                    showProgressDialog("");
                    launchAsyncTask(params);
                }
                break;
            }
        }
    }

    private UserDetailParams confirmInfo() {
        UserDetailParams params = new UserDetailParams();
        String username = mUsernameView.getText().toString();
        String number = mNumberView.getText().toString();
        String role=mRoleView.getText().toString();
        // Rejects input only when all three fields are empty; a name alone, with no number or
        // role, still builds params.
        if(TextUtils.isEmpty(role) && TextUtils.isEmpty(username) && TextUtils.isEmpty(number)) {
            requestFocus(mUsernameView);
            showToast(R.string.input_username);
            params = null;
        } else {
            params.phoneNumber = number;
            params.userName = username;
            params.role=role;
            // The values are stored locally before the server has answered, so they persist even
            // if the request fails.
            mShared.setUsername(username);
            mShared.setPhoneNumber(number);
            mShared.setRole(role);
        }
        return params;
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        // Dismissed for every result code, not only for success.
        dismissProgressDialog();
        if ("00000".equals(result.code)) {
            UserDetailResult hResult = (UserDetailResult) result;
            LocalShared shared = new LocalShared(this);
            // The token from a successful reply replaces the stored one before the screen closes.
            shared.setToken(hResult.token);
            launchMain();
        }
    }
}
