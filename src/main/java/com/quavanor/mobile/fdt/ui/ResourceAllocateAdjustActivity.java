/*
 * Lets the user split investment between PC and mobile with a seek bar. Both shares are shown live
 * as the bar moves. The right-hand commit sends the split as two fractions rounded to two places.
 * On success, a toast is shown through App and the screen closes.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.ResourceAllocateAdjustParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.util.Utils;

public class ResourceAllocateAdjustActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private TextView mPcInvestRateView;
    private TextView mMobileInvestRateView;
    private SeekBar mSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resource_allocate_adjust);
        setTopTitle(R.string.resource_allocate_adjustment);
        setRightTextViewTxt(R.string.commit);

        TextView pcInvestRate = (TextView) findViewById(R.id.pc_invest_rate);
        TextView mobileInvestRate = (TextView) findViewById(R.id.mobile_invest_rate);
        mPcInvestRateView = pcInvestRate;
        mMobileInvestRateView = mobileInvestRate;

        SeekBar progressView = (SeekBar) findViewById(R.id.seek_progress);
        mSeekBar = progressView;
        // The listener is attached before setProgress, so setting 50 fires onProgressChanged and
        // fills both labels from the start.
        progressView.setOnSeekBarChangeListener(this);
        progressView.setProgress(50);
        progressView.setMax(100);
    }

    @Override
    protected void onRightTxtPressed(View v) {
        int progress = mSeekBar.getProgress();
        ResourceAllocateAdjustParams params = new ResourceAllocateAdjustParams();
        // For example, progress 37 and max 100 give pc 0.37. Mobile is then 1.0 minus 0.37,
        // rounded to 0.63. Deriving mobile from the rounded pc keeps the two fractions summing to
        // one.
        params.pc = Utils.formatFloatRound((double) progress / mSeekBar.getMax(), 2);
        params.mobile = Utils.formatFloatRound(1.0 - params.pc, 2);

        showProgressDialog("");
        launchAsyncTask(params);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        if ("00000".equals(result.code)) {
            App.getInstance().showToast(R.string.resource_adjust_success);
            finish();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int max = seekBar.getMax();
        // The mobile share is the complement of the progress: progress 30 of 100 gives 30/100 for
        // PC and 70/100 for mobile.
        int xprogress = max - progress;
        mPcInvestRateView.setText(Utils.formatNumHundred((float) progress / max));
        mMobileInvestRateView.setText(Utils.formatNumHundred((float) xprogress / max));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
