/*
 * Shows a themed commit-success dialog whose close button dismisses it and, when it was built with
 * an Activity context, also finishes that Activity.
 */
package com.quavanor.mobile.fdt.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quavanor.mobile.fdt.R;

public class CommitSuccessDialog extends AbstractCustomDialog implements View.OnClickListener {
    private Context mContext;

    public CommitSuccessDialog(Context context) {
        super(context, R.style.fdd_dialog);
        setContentView(R.layout.dsp_commit_dialog_layout);
        mContext = context;
        findViewById(R.id.dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With a non-Activity context the click only dismisses the dialog.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }
}
