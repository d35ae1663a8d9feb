/*
 * A compound field that inflates an edit layout and adds it as a child pinned to the top. As the
 * user types, afterTextChanged copies the EditText's text into a TextView, and GetEditStr reads
 * that copy. SetEditStr and the clear button update both views together.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

public class KeyWordView extends RelativeLayout implements
		TextWatcher {

	private EditText et;
	private TextView tv_real;
	private Button btn;
	private View parent;

	public KeyWordView(Context context) {
		super(context);
		init(context);
	}

	public KeyWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public KeyWordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Reads the mirrored TextView, which afterTextChanged keeps equal to the EditText.
	 */
	public String GetEditStr() {
		return tv_real.getText().toString();
	}

	public void SetEditStr(String str) {
		et.setText(str);
		tv_real.setText(str);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		tv_real.setText(s.toString());
	}

	private void init(Context context) {

		// Inflated with no parent, so the child's layout params come only from the ones passed to
		// addView below.
		parent = LayoutInflater.from(context).inflate(R.layout.keyword_item_edit, null);
		btn = (Button) parent.findViewById(R.id.btn_clear);
		// The text views are looked up and wired only outside the layout editor preview.
		if (isInEditMode() == false) {
			tv_real = (TextView) parent.findViewById(R.id.tv_real);
			et = (EditText) parent.findViewById(R.id.et_keyword);
			et.addTextChangedListener(this);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					et.setText("");
					tv_real.setText("");
				}
			});
		}

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_TOP);
		addView(parent, lp);

	}

}
