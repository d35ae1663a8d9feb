package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.quavanor.mobile.fdt.R;

/**
 * An EditText with a clear button at its right end, shown while it has focus and holds text.
 * Every change of the text is passed to the OnTextChangedCallBack as a String.
 */
public class CleanableEditText extends EditText {

    private Drawable mClearDrawable;
    private OnTextChangedCallBack mCallBack;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(R.drawable.clear);
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        updateClearButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
                if (mCallBack != null) {
                    mCallBack.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setOnTextChangedCallBack(OnTextChangedCallBack callBack) {
        mCallBack = callBack;
    }

    /** Sets the text shown, for rows built before their callback is attached. */
    public void SetEditStr(String str) {
        setText(str);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(d[0], d[1], show ? mClearDrawable : null, d[3]);
    }

    /** A tap released on the clear button empties the text. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTextChangedCallBack {
        void onTextChanged(String textString);
    }
}
