/*
 * Shows a new-version prompt with a version line, a message and two buttons whose labels and click
 * listeners the caller supplies. Either button dismisses the dialog and then calls its listener,
 * if one is set. setIsForce(true) hides the cancel button and blocks cancelling with the back key.
 * Touching outside already does not cancel it, so the user can then leave only through the confirm
 * button.
 */
package com.quavanor.mobile.fdt.dialog;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

public class UpdateDialog extends AbstractCustomDialog implements OnClickListener {
  private Button            mCertainBtn;
  private Button            mCancelBtn;
  private View.OnClickListener mPositiveClickListener;
  private View.OnClickListener mNegtiveClickListener;

  public UpdateDialog(Context context) {
    super(context);
    setContentView(R.layout.update_dialog);
    mCertainBtn = (Button) findViewById(R.id.btn_certain);
    mCancelBtn = (Button) findViewById(R.id.btn_cancel);
    mCertainBtn.setOnClickListener(this);
    mCancelBtn.setOnClickListener(this);
    setCanceledOnTouchOutside(false);
  }

  public void setVersion(String version) {
    TextView v = (TextView) findViewById(R.id.version);
    // check_new_version is a format string that takes the version text as its argument.
    v.setText(getContext().getResources().getString(R.string.check_new_version, version));
  }
  
  public void setMessage(CharSequence s) {
    TextView v = (TextView) findViewById(R.id.txt_content);
    v.setText(s);
  }
  
  public void setIsForce(boolean isForce) {
    // Passing false changes nothing, so a dialog once forced stays forced.
    if (isForce) {
      mCancelBtn.setVisibility(View.GONE);
      setCancelable(false);
    }
  }
  
  public void setOnPositiveClickListener(int txtid, View.OnClickListener clickListener) {
    mCertainBtn.setText(txtid);
    mPositiveClickListener = clickListener;
  }

  public void setOnNegtiveClickListener(int txtid, View.OnClickListener clickListener) {
    mCancelBtn.setText(txtid);
    mNegtiveClickListener = clickListener;
  }

  @Override
  public void onClick(View v) {
    dismiss();
    switch (v.getId()) {
      case R.id.btn_cancel:
        if (mNegtiveClickListener != null) {
          mNegtiveClickListener.onClick(v);
        }
        break;
      case R.id.btn_certain:
        if (mPositiveClickListener != null) {
          mPositiveClickListener.onClick(v);
        }
        break;
    }
  }
}
