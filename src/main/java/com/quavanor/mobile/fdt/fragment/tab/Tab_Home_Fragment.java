/*
 * Drives the home tab by fetching home data when the view is built and again when it is needed.
 * initView calls loadDate, which sends a HomeParams request through launchAsyncTask; the reply
 * arrives in resolveResult, which on code "00000" records the success and fetch time in static
 * fields and hands the result to initViewByDate. initViewByDate stores house details in
 * LocalShared and fills the trend list and banner child fragment, then shows either the signed-in
 * layout or the reduced one. A reload is triggered when the fragment is shown again after a
 * failure or on a new day, when a started activity returns data, or when bChange is set before
 * resume.
 */
package com.quavanor.mobile.fdt.fragment.tab;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.HomeEntryAdapter;
import com.quavanor.mobile.fdt.adapter.NewsTrendAdapter;
import com.quavanor.mobile.fdt.fragment.NewBaseFragment;
import com.quavanor.mobile.fdt.fragment.SildViewFragment;
import com.quavanor.mobile.fdt.pojos.params.HomeParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.HomeResult;
import com.quavanor.mobile.fdt.ui.AccountInfoActivity;
import com.quavanor.mobile.fdt.ui.AdShowManagerActivity;
import com.quavanor.mobile.fdt.ui.CrmMangerActivity;
import com.quavanor.mobile.fdt.ui.DailyWorkActivity;
import com.quavanor.mobile.fdt.ui.DspManagerActivity;
import com.quavanor.mobile.fdt.ui.HouseSelectActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.NewsListActivity;
import com.quavanor.mobile.fdt.ui.ReleaseFragmentActivity;
import com.quavanor.mobile.fdt.ui.ReleaseManagerActivity;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Calendar;

public class Tab_Home_Fragment extends NewBaseFragment implements
		View.OnClickListener,AdapterView.OnItemClickListener {
   //用来判断是否需要刷新
	public static boolean bChange=false;
    
	//用来判断数据拉取是否成功
	private static boolean bSucceed=false;
	
    /**
     * Time in milliseconds of the last successful fetch; onHiddenChanged compares it with the
     * current time by calendar day, not by elapsed hours.
     */
    private static long mdate;
	private Intent mIntent;

	private LinearLayout ll_sign_notfirst;
	
	private PopupWindow popupWindow;

	private View popView;
	
	private RelativeLayout rel_right_button;

	private ListView lv_house;
	
	/**
	 * Mirrors homePage.isSingn from the last reply and decides whether the top-right button opens
	 * the popup or goes to login.
	 */
	private boolean blogin = false;
	
	private GridView mEntryView;
	@Override
	protected void initView() {
		lv_house = (ListView) findViewById(R.id.lv_house);
		lv_house.setFocusable(false);
		
		mEntryView = (GridView) findViewById(R.id.home_entry_gv);
		// The grid's click positions 0 to 3 are mapped to activities in onItemClick, so they must
		// match the order of entries in this adapter.
		mEntryView.setAdapter(new HomeEntryAdapter(mContext));
		mEntryView.setOnItemClickListener(this);
		ll_sign_notfirst = (LinearLayout) findViewById(R.id.ll_sign_notfirst);
		findViewById(R.id.attention_house_tv).setOnClickListener(this);
		hideLeftLayout();
		setTopTitle(R.string.app_name);
		// First fetch happens here, so the view is only filled after resolveResult runs.
		loadDate();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
        if (!hidden) {
           //如果拉取成功，判断数据日期是不是还是当前日期,不是就重新拉数据。
        	if(!bSucceed||!Utils.isDaysEquals(Calendar.getInstance().getTimeInMillis(), mdate))
        	{
        		loadDate();
        	}
        }
	}
	
	/**
	 * 加载数据
	 */
	private void loadDate() {
		// The dialog opened here is closed in resolveResult, so every call must be paired with a
		// reply.
		showProgressDialog("");
		HomeParams params = new HomeParams();
		launchAsyncTask(params);
	}

	@Override
	protected void resolveResult(AbstractCommResult result) {
		// The dialog is dismissed for every reply; on any code other than "00000" the view keeps
		// its old content and bSucceed is unchanged.
		dismissProgressDialog();
		if ("00000".equals(result.code)) {
			bSucceed=true;
			mdate=Calendar.getInstance().getTimeInMillis();
			initViewByDate((HomeResult) result);
		}
	}

	private void initViewByDate(final HomeResult result) {
		LocalShared shared=new LocalShared(mContext);
		shared.sethouseId(result.houseId);
		
		shared.setHousename(result.homePage.houseName);
		
		shared.setKeyCount(result.homePage.packageKeysNum);
		// The trend list is only replaced when the reply holds at least one item; with an empty
		// list the earlier adapter, if any, stays in place.
		if ( result.keywordActiveList.size()>0) {
			NewsTrendAdapter mAdapter=new NewsTrendAdapter(mContext, result.keywordActiveList);
			lv_house.setAdapter(mAdapter);
			lv_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");    
					// Position i indexes the same keywordActiveList the adapter was built from,
					// captured by this listener, so list rows and links stay aligned.
					Uri content_url = Uri.parse(result.keywordActiveList.get(i).link);   
					intent.setData(content_url);  
					startActivity(intent);
				}
			});
		}
		// The right button is only made visible and clickable once data has loaded, so blogin is
		// set before it can be pressed.
		rel_right_button = (RelativeLayout)findViewById(R.id.rel_right_button);
		rel_right_button.setVisibility(View.VISIBLE);
		rel_right_button.setOnClickListener(this);
		ImageView iv_top=(ImageView)findViewById(R.id.iv_top);
		SildViewFragment mSildView=new SildViewFragment();
		Bundle bundle=new Bundle();
		// The banner list is passed as a Serializable argument, so its runtime type must implement
		// Serializable or this cast fails.
		bundle.putSerializable("URL", (Serializable) result.houseBannerList);
		mSildView.setArguments(bundle);
		// replace swaps out the banner fragment from the previous load instead of stacking a new
		// one on each reload.
		getChildFragmentManager().beginTransaction().replace(R.id.fra_top, mSildView).commit();
		// isSingn 0 hides the entry grid and statistics and shows the person icon; any other value
		// shows them, the add icon and the house name as title.
		if (result.homePage.isSingn == 0) {
			mEntryView.setVisibility(View.GONE);
			ll_sign_notfirst.setVisibility(View.GONE);
			blogin = false;
			iv_top.setBackgroundResource(R.drawable.icon_person);
			
		} else {
			blogin = true;
			iv_top.setBackgroundResource(R.drawable.icon_add);
			mEntryView.setVisibility(View.VISIBLE);
			setTopTitle(result.homePage.houseName);
			ll_sign_notfirst.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.show_count_tv))
					.setText(result.marketingData.advertisementDisplay);
			((TextView) findViewById(R.id.click_count_tv))
					.setText(result.marketingData.advertisementClickQuantity);
			((TextView) findViewById(R.id.crm_count_tv))
					.setText(result.marketingData.advertisementCustomerDaysQuantity);
			((TextView) findViewById(R.id.total_count_tv))
					.setText(result.marketingData.advertisementCustomerQuantity);
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 super.onActivityResult(requestCode, resultCode, data);
    	 // Any non-null result data triggers a reload, whatever the request or result code, and
    	 // marks Tab_Analysis_Fragment as needing a fresh fetch too.
    	 if (data != null) {
    		 Tab_Analysis_Fragment.bSucceed=false;
    		 loadDate();
		}
    }
    
	@Override
	public void onResume() {
		super.onResume();
		if (bChange) {
			Tab_Analysis_Fragment.bSucceed=false;
			loadDate();
		}
		// Cleared after the check so one raised flag causes exactly one reload.
		bChange=false;
		
	}
	@Override
	protected int getLayoutId() {
		return R.layout.tab_home;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_setsem:
			startActivity(new Intent(getActivity(), ReleaseManagerActivity.class));
			break;
		case R.id.ll_setdsp:
			startActivity(new Intent(getActivity(),DspManagerActivity.class));
			break;
		case R.id.ll_select_house:
			StatService.onEvent(mContext, "index_shortcut_change", "fdd", 1);
			// The popup is closed first so it is not left open over the fragment when the user
			// returns.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} 
			// Started for a result with request code 305, so returning with data reaches
			// onActivityResult and reloads the home data.
			startActivityForResult(new Intent(mContext, HouseSelectActivity.class), 305);
			break;
		
		case R.id.ll_account_manager:
		    StatService.onEvent(mContext, "index_shortcut_user", "fdd", 1);
		    if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} 
			startActivity(new Intent(getActivity(),AccountInfoActivity.class));
			break;
		case R.id.attention_house_tv:
		    StatService.onEvent(mContext, "index_information_setting", "fdd", 1);
			Intent mIntent = new Intent(getActivity(), NewsListActivity.class);
			// Type 101 with the selected-house title matches the extras the news tab sends for its
			// selected-house entry.
			mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.type", 101);
            mIntent.putExtra("com.quavanor.mobile.fdt.ui.news.list.title", getString(R.string.selected_house));
			startActivity(mIntent);
			break;
		case R.id.rel_right_button:
			// Without a signed-in state the button opens login and finishes the host activity
			// instead of showing the popup.
			if (blogin) {
				showPopwidow();
			}
			else {
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
				getActivity().finish();
			}
			break;
		default:
			break;
		}
	}

	private void showPopwidow() {
		// The popup is built once and reused; its two rows feed back into this fragment's onClick.
		if (popupWindow == null) {
			popView = LayoutInflater.from(mContext).inflate(
					R.layout.popupwindow_user_select, null);
			popupWindow = new PopupWindow(popView,
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setContentView(popView);
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			// A background drawable is set because on older platform versions a PopupWindow only
			// closes on outside touches when it has one.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			
			popView.findViewById(R.id.ll_select_house).setOnClickListener(this);
			popView.findViewById(R.id.ll_account_manager).setOnClickListener(this);
		} 
		// The popup drops below the button, shifted right by half its width; a 120-pixel button
		// puts it 60 pixels in from the button's left edge.
		popupWindow.showAsDropDown(findViewById(R.id.rel_right_button), rel_right_button.getWidth()/2,0);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Users with a role below 2 only get the no-permission toast; positions outside 0 to 3
		// leave mIntent null and open nothing.
		if (App.getUserRole()<2) {
			showToast("暂无权限");
		}else {
			// Reset so an intent from an earlier click is never started for a position that
			// matches no case.
			mIntent=null;
			switch (position) {
			case 0:
				mIntent=new Intent(mContext,CrmMangerActivity.class);
				break;
			case 1:
				 mIntent=new Intent(mContext,DailyWorkActivity.class);
				 break;
			case 2:
				StatService.onEvent(mContext, "index_focus_1", "fdd", 1);
				mIntent=new Intent(mContext,ReleaseFragmentActivity.class);
				break;
			case 3:
				mIntent=new Intent(mContext,AdShowManagerActivity.class);
				break;
			default:
				break;
			}
			if (mIntent!=null) {
				startActivity(mIntent);
			}
		}
		
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support library's child fragment manager so it is not reused after detaching.
		try {
			// The field is looked up on the support Fragment class by name; if it is absent or
			// cannot be set, the error is rethrown unchecked and detaching fails.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
