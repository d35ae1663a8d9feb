/*
 * Lists CRM phone records for the current project in a pull-to-refresh list, filtered by a row of
 * tab buttons and loaded 16 records at a time. A tab click or a pull-down resets PAGE_INDEX to 0
 * and calls LoadDate. Scrolling to the bottom requests the next page. resolveResult either
 * replaces the adapter for a first page or appends rows for later pages. The isLoadDate flag stops
 * scroll-triggered loads from overlapping, and the lifecycle methods pause, resume and clear audio
 * played through the adapter's player.
 */
package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.CrmMangerAdapter;
import com.quavanor.mobile.fdt.pojos.params.CrmParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CrmResult;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.widget.PullToRefreshListView;

import java.util.List;

public class CrmMangerActivity extends BaseActivity {
    private ViewGroup mTabItemsView;
    private PullToRefreshListView prl_list;

    private CrmResult mCrmResult;
    private View mTmpView;
    private CrmMangerAdapter adapter;
    private List<CrmResult.CrmPhone> dateList;

    private int idx;
    private int PAGE_INDEX;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_manger);
        setTopTitle(R.string.analysis_title_three);

        mTabItemsView = (ViewGroup) findViewById(R.id.tab_btns);
        int count = mTabItemsView.getChildCount();
        // Each tab's tag is its child position. The click listener reads it back as idx, and
        // idxToType turns it into a request type.
        for (int i = 0; i < count; i++) {
            Button itemView = (Button) mTabItemsView.getChildAt(i);
            itemView.setOnClickListener(mClickListener);
            itemView.setTag(i);
        }

        // This runs the click listener before the list view is looked up below, so the first
        // request has already started by then; LoadDate itself never touches prl_list.
        mTabItemsView.getChildAt(0).performClick(); //默认点击第一个View

        prl_list = (PullToRefreshListView) findViewById(R.id.prl_lv);
        prl_list.setOnScrollListener(mScrollListener);
        prl_list.setonRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from the first page, so no cursor ids are sent and
                // the result replaces the adapter. It does not check isLoadDate.
                PAGE_INDEX = 0;
                LoadDate();
            }
        });

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_return);
        ll.setOnTouchListener(this);
    }

    /**
     * Set only when onPause stopped playback, so onResume restarts audio that was playing and
     * leaves alone audio the user had already stopped.
     */
    private boolean mPausedPlaying = false;

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null && adapter.player != null) {
            if (adapter.player.isPlaying()) {
                adapter.pausePlaying();
                mPausedPlaying = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null && adapter.player != null) {
            if (mPausedPlaying) {
                mPausedPlaying = false;
                adapter.startPlaying();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearPlay();
        }
    }

    /**
     * True from the start of each LoadDate until a non-empty page or an error arrives. An empty
     * page leaves it true, so scrolling stops requesting more until a tab click or pull-down calls
     * LoadDate directly.
     */
    private boolean isLoadDate = false;
    //滑动监听
    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
        private int lastItem;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //滑到底部并停止时加载下一页
            if(adapter != null && lastItem == adapter.getCount()){
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                   if(!isLoadDate && mCrmResult.crmPhones != null && mCrmResult.crmPhones.size() > 0){
                       LoadDate();
                   }
                }
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Position of the bottom visible row, compared with the adapter count when scrolling
            // stops.
            lastItem = firstVisibleItem + visibleItemCount - 1 ;
            // btouch is true only while the top row is at position 0, and false otherwise.
            if(firstVisibleItem == 0){
                prl_list.btouch = true;
            }else{
                prl_list.btouch = false;
            }
        }

    };


    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Re-enables the previously selected tab and disables the clicked one, so exactly one
            // tab is disabled at a time.
            if (mTmpView != null) {
                mTmpView.setEnabled(true);
            }

            view.setEnabled(false);
            mTmpView = view;
            idx = (Integer) view.getTag();
            PAGE_INDEX = 0;
            LoadDate();
        }
    };

    private void LoadDate() {
        isLoadDate = true;
        CrmParams params = new CrmParams();
        LocalShared localShared = new LocalShared(mContext);
        params.projectid = localShared.getHouseId();
        params.count = 16; //数据大小
        params.type = idxToType(idx);
        // Only follow-up pages send the cursor ids from the last response; page 0 leaves them
        // unset.
        if (PAGE_INDEX != 0 && mCrmResult != null) {
            params.lastId400 = mCrmResult.lastId400;
            params.lastIdApply = mCrmResult.lastIdApply;
        }

        showProgressDialog("");
        launchAsyncTask(params);
    }


    //标签索引转换为请求类型
    private int idxToType(int idx) {
        int type = 0;
        switch (idx) {
            case 1:
                type = 8;
                break;
            case 2:
                type = 6;
                break;
            case 3:
                type = 1;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        dismissProgressDialog();
        // Rows are handled only when the code is "00000". Any other code ends the refresh, clears
        // isLoadDate and shows result.msg.
        if ("00000".equals(result.code)) {  //只要是数据不为空，就刷新adapter
            mCrmResult = (CrmResult) result;
            if (mCrmResult.crmPhones != null) {
                if (mCrmResult.crmPhones.size() > 0) {
                    if (PAGE_INDEX == 0) {  //如果PAGE_INDEX = 0表示请求第一页，adapter不为空则初始化，否则添加数据
                        dateList = mCrmResult.crmPhones;
                        if(adapter!=null){
                            adapter.clearPlay();//重新加载数据前清空播放
                        }
                        // dateList holds the same list reference that is passed to this adapter.
                        // Later pages are added to dateList before notifyDataSetChanged.
                        adapter = new CrmMangerAdapter(mContext, mCrmResult.crmPhones);
                        prl_list.setAdapter(adapter);
                    } else if (PAGE_INDEX > 0) {
                        dateList.addAll(mCrmResult.crmPhones);
                        adapter.notifyDataSetChanged();
                    }
                    // Only a non-empty page advances PAGE_INDEX, so an empty first page keeps the
                    // next request at page 0.
                    PAGE_INDEX++;
                    isLoadDate = false;
                } else if(mCrmResult.crmPhones.size() == 0){
                    // An empty later page changes nothing and keeps the rows already shown.
                    if(PAGE_INDEX == 0){
                        if(adapter!=null){
                            adapter.clearPlay();
                        }
                        adapter = new CrmMangerAdapter(mContext, mCrmResult.crmPhones); //当手机号码为0时候，需要初始化清空之前的list
                        prl_list.setAdapter(adapter);
                    }
                }
            }
            // Ends the pull-down state for both non-empty and empty results.
            prl_list.onRefreshComplete();
        } else {
            prl_list.onRefreshComplete();
            isLoadDate = false;
            showToast(result.msg);
        }
    }

}
