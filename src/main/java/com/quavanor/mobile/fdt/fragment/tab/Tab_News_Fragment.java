/*
 * Shows the news tab as a set of rows that each open NewsListActivity with a title and a numeric
 * type. Some rows use fixed type codes 100 to 104; the media rows instead pass the number of a
 * protobuf AdvertisingInfoType value, written after the switch under the same key.
 */
package com.quavanor.mobile.fdt.fragment.tab;

import android.content.Intent;
import android.view.View;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.ui.NewsListActivity;

public class Tab_News_Fragment extends NewBaseFragment implements View.OnClickListener {

    @Override
    protected void initView() {
        setTopTitle("资讯动态");
        hideLeftLayout();
        findViewById(R.id.news_info_rl).setOnClickListener(this);
        findViewById(R.id.news_tv_rl).setOnClickListener(this);
        findViewById(R.id.news_radio_rl).setOnClickListener(this);
        findViewById(R.id.news_net_rl).setOnClickListener(this);
        findViewById(R.id.news_paper_rl).setOnClickListener(this);
        findViewById(R.id.news_outdoor_rl).setOnClickListener(this);
        findViewById(R.id.news_set_house_rl).setOnClickListener(this);
        findViewById(R.id.news_mine_house).setOnClickListener(this);
        findViewById(R.id.news_competitive_house).setOnClickListener(this);
        findViewById(R.id.news_other_house).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void onClick(View view) {
        // Stays null for a view id that matches no case, in which case the list still opens with a
        // null title and no type.
        String titleString = null;
        FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType adType = null;
        // Built before the switch so each case only adds its extras.
        Intent mIntent = new Intent(getActivity(), NewsListActivity.class);
        switch (view.getId()) {
            case R.id.news_info_rl:
                titleString = getString(R.string.title_news);
                // Type 100 is the general news list; 101 to 104 are the four house lists below.
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", 100);
                break;
            case R.id.news_radio_rl:
                titleString = getString(R.string.radio_news);
                // Media rows set only adType; its enum number becomes the type after the switch.
                adType = FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType.radio;
                break;
            case R.id.news_tv_rl:
                titleString = getString(R.string.tv_news);
                adType = FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType.tv;
                break;
            case R.id.news_net_rl:
                titleString = getString(R.string.net_news);
                adType = FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType.online;
                break;
            case R.id.news_paper_rl:
                titleString = getString(R.string.paper_news);
                adType = FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType.magazine;
                break;
            case R.id.news_outdoor_rl:
                titleString = getString(R.string.outdoor_news);
                adType = FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType.outdoor;
                break;
            case R.id.news_set_house_rl:
                titleString = getString(R.string.selected_house);
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", 101);
                break;
            case R.id.news_mine_house:
                // The three house rows share one title and differ only by type, 102 to 104.
                titleString = getString(R.string.selected_house);
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", 102);
                break;
            case R.id.news_competitive_house:
                titleString = getString(R.string.selected_house);
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", 103);
                break;
            case R.id.news_other_house:
                titleString = getString(R.string.selected_house);
                mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", 104);
                break;
        }
        mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.list.title", titleString);
        if (adType != null) {
            // Written after the switch so the enum number fills the type key for the media rows,
            // which set no type of their own.
            mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", adType.getNumber());
        }
        startActivity(mIntent);
    }

}
