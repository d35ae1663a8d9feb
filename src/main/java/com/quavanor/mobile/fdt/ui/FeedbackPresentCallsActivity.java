/*
 * Collects a positive call count for one month and submits it together with that month's time
 * value. The month arrives as a DateItem in the "flag_data" extra, and without it the screen
 * closes at once. On a success reply it reports RESULT_OK to the caller and closes.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.params.FeedbackPresentCallsParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.util.Utils;

public class FeedbackPresentCallsActivity extends BaseActivity {

    private EditText mEditText;
    private DateItem mDateItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_present_calls);
        setTopTitle(R.string.feedback_present_calls);
        setRightTextViewTxt(R.string.commit);

        DateItem item = (DateItem) getIntent().getSerializableExtra("flag_data");
        if (item == null) {
            finish();
        } else {
            mDateItem = item;
            TextView title = (TextView)findViewById(R.id.title);
            // The month's date text fills the prompt's format argument.
            title.setText(getResources().getString(R.string.input_feedback_month_present_calls, item.date));

            EditText editText = (EditText)findViewById(R.id.edit);
            mEditText = editText;
        }
    }

    @Override
    protected void onRightTxtPressed(View v) {
        String s = mEditText.getText().toString();
        if (Utils.isEmpty(s)) {
            App.getInstance().showToast(R.string.feedback_present_nums_error);
        } else {
            // The text must parse as a long greater than zero; "0", "-5" and "12a" all show the
            // same error toast and send nothing.
            try {
                long num = Long.parseLong(s);
                if (num <= 0) {
                    App.getInstance().showToast(R.string.feedback_present_nums_error);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                App.getInstance().showToast(R.string.feedback_present_nums_error);
                return;
            }
            showProgressDialog("");
            FeedbackPresentCallsParams params = new FeedbackPresentCallsParams();
            params.time = mDateItem.time;
            // Parsed a second time here; the check above has already shown that the text parses.
            params.nums = Long.parseLong(s);
            launchAsyncTask(params);
        }
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // Replies other than success go only through the base handler, so the screen stays open
        // for another try.
        if ("00000".equals(result.code)) {
            App.getInstance().showToast(R.string.feedback_present_committed);
            setResult(RESULT_OK);
            finish();
        }
    }
}
