/*
 * Shows a menu with five entries. Four of them open ReleaseManagerActivity with "release_manger"
 * set from 0 to 3 to pick the keyword category. The fifth opens KnowActivity with "page_know" 0.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavanor.mobile.fdt.R;

public class SEMManagerActivity extends BaseActivity implements
        View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sem_manager);
        setTopTitle(R.string.release_manager);

        findViewById(R.id.ll_brand).setOnClickListener(this);
        findViewById(R.id.ll_competitive).setOnClickListener(this);
        findViewById(R.id.ll_area).setOnClickListener(this);
        findViewById(R.id.ll_interests).setOnClickListener(this);
        findViewById(R.id.ll_konw_sem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built up front for the four category entries; the last case replaces it with a different
        // target.
        Intent mIntent = new Intent(this, ReleaseManagerActivity.class);
        switch (v.getId()) {
            case R.id.ll_brand:// 品牌词管理
                mIntent.putExtra("release_manger", 0);
                break;
            case R.id.ll_competitive:// 竞品词管理
                mIntent.putExtra("release_manger", 1);
                break;
            case R.id.ll_area:// 区域词管理
                mIntent.putExtra("release_manger", 2);
                break;
            case R.id.ll_interests:// 通用词词管理
                mIntent.putExtra("release_manger", 3);
                break;
            case R.id.ll_konw_sem:// 了解SEM
                mIntent = new Intent(mContext, KnowActivity.class);
                mIntent.putExtra("page_know", 0);
                break;

            default:
                break;
        }
        // The intent is started for every click, including the default case, which sends the
        // category intent without an extra.
        startActivity(mIntent);
    }
}
