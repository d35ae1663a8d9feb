/*
 * Shows consumer statistics for a date range: a line chart, a total count, up to three category
 * rows and a pie chart. On creation it requests the seven days ending yesterday. A result with
 * code 00000 fills the views; any other code resets them to zero and shows the server's message. A
 * date range returned in onActivityResult triggers a new request.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.params.AnalyConsumerParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AnsysConsumerResult;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.PieChartArcView;
import com.quavanor.mobile.fdt.widget.PolygramAnimView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class AnalysisConsumerActivity extends BaseActivity
{
    private PolygramAnimView custom_polygram_view;

    private LinearLayout ll_consumer;
    private TextView tv_consumer_count;
    private PieChartArcView pieView;
    private long starttime;
    private long endtime;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysis_consumter);
        setTopTitle("来客量");
        showRightButton2View();
        initView();
    }

    protected void initView() {
        findViewById(R.id.mine_custom_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AnalysisConsumerActivity.this, CrmMangerActivity.class));
            }
        });
        custom_polygram_view = (PolygramAnimView) findViewById(R.id.custom_polygram_view);
        custom_polygram_view.setLinePaint(3);
        ll_consumer = (LinearLayout) findViewById(R.id.ll_consumer);

        tv_consumer_count = (TextView) findViewById(R.id.tv_consumer_count);
        pieView = (PieChartArcView) findViewById(R.id.piecharView);
        pieView.setType(3);

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.DATE, -1);

        // endtime is this time yesterday and starttime is six days earlier, so the range covers
        // seven calendar days; for example, opening the screen on the 10th requests the 3rd
        // through the 9th.
        endtime = mCalendar.getTimeInMillis();
        mCalendar.add(Calendar.DATE, -6);
        starttime = mCalendar.getTimeInMillis();
        showProgressDialog("");
        loadDatabyTime(starttime, endtime);

    }

    private void initViewbyDate(AnsysConsumerResult mResult) {
        reSetView();
        custom_polygram_view.setDataConsumer(mResult.yShowDetailDataList, mResult.lable);
        tv_consumer_count.setText(String.valueOf(mResult.count));
        // Child 0 of ll_consumer is skipped, so entry i fills child i+1. In that row, child 0 is
        // made visible, child 1 gets the key followed by a colon, and child 2 gets the value.
        for (int i = 0; i < mResult.analys.size(); i++)
        {
            AnsysConsumerResult.Analy semModel = mResult.analys.get(i);
            LinearLayout lltemp = (LinearLayout) ll_consumer.getChildAt(i + 1);
            lltemp.getChildAt(0).setVisibility(View.VISIBLE);
            TextView tv_name = (TextView) lltemp.getChildAt(1);
            TextView tv_count = (TextView) lltemp.getChildAt(2);
            tv_name.setText(semModel.key + ":");
            tv_count.setText(String.valueOf(semModel.value));
        }
        // The pie gets up to the first three values, padded with zeros; for values 5 and 3 it
        // becomes setCount(5, 3, 0, 0). A single entry of 0 resets the pie instead. An empty list
        // leaves the pie as reSetView left it.
        if (mResult.analys.size() > 0)
        {
            if (mResult.analys.size() > 2)
            {
                pieView.setCount(mResult.analys.get(0).value, mResult.analys.get(1).value, mResult.analys.get(2).value, 0);
            }
            else if (mResult.analys.size() > 1)
            {
                pieView.setCount(mResult.analys.get(0).value, mResult.analys.get(1).value, 0, 0);
            }
            else
            {
                if (mResult.analys.get(0).value != 0)
                {
                    pieView.setCount(mResult.analys.get(0).value, 0, 0, 0);
                }
                else
                {
                    pieView.reSet();
                }
            }
        }
    }

    @Override
    protected void loadDatabyTime(long startTime, long endTime) {
        AnalyConsumerParams params = new AnalyConsumerParams();
        try {
            // A ParseException from either conversion is only logged; the request is still sent,
            // with that field left unset.
            params.starttime = Utils.longTolong(startTime);
            params.endtime = Utils.longTolong(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        showProgressDialog("");
        launchAsyncTask(params);
        super.loadDatabyTime(startTime, endTime);
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        // This override does not call super.resolveResult, unlike the other screens here, and
        // dismisses the dialog itself.
        dismissProgressDialog();
        if ("00000".equals(result.code)) {
            AnsysConsumerResult mResult = (AnsysConsumerResult) result;
            initViewbyDate(mResult);
        }
        else {
            reSetView();
            showToast(result.msg);
        }
    }

    private void reSetView() {
        custom_polygram_view.reSet();
        tv_consumer_count.setText("0");
        // Only the count text of the first three category rows is reset; names and visibility set
        // by initViewbyDate stay as they were.
        for (int i = 0; i < 3; i++)
        {
            LinearLayout lltemp = (LinearLayout) ll_consumer.getChildAt(i + 1);
            TextView tv_count = (TextView) lltemp.getChildAt(2);
            tv_count.setText("0");
        }
        pieView.reSet();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a returned Intent triggers a reload; a missing startdate or enddate extra defaults
        // to the current time.
        if (data != null)
        {
            loadDatabyTime(data.getLongExtra("startdate", new Date().getTime()), data.getLongExtra("enddate", new Date().getTime()));
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
