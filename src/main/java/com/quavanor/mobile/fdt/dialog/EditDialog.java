/*
 * Shows a dialog with a title, one text field, and cancel and save buttons, and opens the soft
 * keyboard when it is built. Callers fill the field with setEditText, which also stores an
 * arbitrary tag, and register an OnEditCompleteListener. Pressing save dismisses the dialog and
 * passes the current text and that tag back; cancel or any other click only dismisses it.
 */
package com.quavanor.mobile.fdt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;

public class EditDialog extends AbstractCustomDialog implements View.OnClickListener {

	private EditText mEditText;
	private TextView mTitleView;
	private OnEditCompleteListener mEditCompleteListener;
	private Object mTag;

	public EditDialog(Context context) {
		super(context, R.style.EditDialog);
		setCanceledOnTouchOutside(false);
		setContentView(getLayoutInflater().inflate(R.layout.dialog_edit, null));
		mTitleView = (TextView) findViewById(R.id.title);
		mEditText = (EditText) findViewById(R.id.edit);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.save).setOnClickListener(this);

		// Asks for the keyboard to be shown when the dialog window takes focus, and also asks the
		// input method manager directly.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditText, 0);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width is the screen width held in App.width minus margin_3x, for example 1080 px minus
		// 48 px gives 1032 px; the height wraps the content.
		int width = (int) (App.width - getContext().getResources().getDimension(R.dimen.margin_3x));
		getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setTitle(int resid) {
		mTitleView.setText(resid);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitleView.setText(title);
	}

	public void setEditText(CharSequence text, Object tag) {
		mEditText.setText(text);
		// Puts the cursor after the last character; null text puts it at 0.
		mEditText.setSelection(text == null ? 0 : text.length());
		mTag = tag;
	}
	
	public void setOnEditCompleteListener(OnEditCompleteListener l) {
		mEditCompleteListener = l;
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses the dialog before the listener is called.
		dismiss();
		switch (v.getId()) {
		// 保存
		case R.id.save:
			if (mEditCompleteListener != null) {
				mEditCompleteListener.onComplete(mEditText.getText().toString(), mTag);
			}
			break;
		// 取消
		case R.id.cancel:
		default:
			break;
		}
	}

	public interface OnEditCompleteListener {
		public void onComplete(String text, Object tag);
	}
}
