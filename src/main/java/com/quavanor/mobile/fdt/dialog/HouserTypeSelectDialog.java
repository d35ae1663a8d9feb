/*
 * Lets the user pick one of three key types from a radio group and then confirm or cancel.
 * Checking a radio button stores the type in keysType (rb_compet gives 0, rb_my 1, rb_other 2).
 * setKesType checks a button in code, so the same listener stores the value. keysType stays -1
 * until a choice is made, the positive listener runs only after that, and callers read the value
 * through getKeysType.
 */
package com.quavanor.mobile.fdt.dialog;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.quavanor.mobile.fdt.R;

public class HouserTypeSelectDialog extends AbstractCustomDialog implements OnClickListener, OnCheckedChangeListener {

    private Button mCancelBtn;
    private Button mCertainBtn;

    private View.OnClickListener mPositiveClickListener;
    private View.OnClickListener mNegtiveClickListener;

    private final RadioGroup radio_group;

    /**
     * -1 means no type has been chosen yet.
     */
    private int keysType = -1;

    public HouserTypeSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_housertype_select);
        mCertainBtn = (Button) findViewById(R.id.btn_certain);
        mCancelBtn = (Button) findViewById(R.id.btn_cancel);
        mCertainBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(this);
    }

    public void setOnPositiveClickListener(View.OnClickListener clickListener) {
        mPositiveClickListener = clickListener;
    }

    public void setOnNegtiveClickListener(View.OnClickListener clickListener) {
        mNegtiveClickListener = clickListener;
    }

    /**
     * Checks the radio button tagged with the type as a string, which fires onCheckedChanged and
     * sets keysType. Types outside 0 to 2 are ignored.
     */
    public void setKesType(int type) {
        if (type >= 0 && type <= 2) {
            RadioButton button = (RadioButton) radio_group.findViewWithTag(String.valueOf(type));
            button.setChecked(true);
        }
    }

    public int getKeysType() {
        return keysType;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first for both buttons, before any listener runs.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (mNegtiveClickListener != null) {
                    mNegtiveClickListener.onClick(v);
                } else {
                    dismiss();
                }
                break;
            case R.id.btn_certain:
                // Confirming with no selection (keysType -1), or with no listener set, only closes
                // the dialog and gives no callback.
                if (mPositiveClickListener != null && keysType != -1) {
                    mPositiveClickListener.onClick(v);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids not listed here leave keysType unchanged.
        switch (checkedId) {
            case R.id.rb_my:
                keysType = 1;
                break;
            case R.id.rb_other:
                keysType = 2;
                break;
            case R.id.rb_compet:
                keysType = 0;
                break;
        }
    }
}
