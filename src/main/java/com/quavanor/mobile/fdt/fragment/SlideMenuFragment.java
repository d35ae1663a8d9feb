/*
 * Builds the slide-out navigation menu and turns each menu click into a content fragment swap in
 * the hosting activity. onCreateView inflates fixed rows plus a three-level tree generated from
 * the package detail string. initAction tags each row view with a click Runnable and its
 * FragmentCreatorItem. A click runs that Runnable, which calls changeClickView to move the
 * disabled "selected" state to the clicked row, fetch or reflectively create the fragment cached
 * under the item id, and hand it to MainActivity.switchContent. setUnableItemId and
 * onSlideItemClick only take effect if called before onCreateView, where they preselect a row or
 * auto-open the performance analysis page.
 */
package com.quavanor.mobile.fdt.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.pojos.FragmentCreatorItem;
import com.quavanor.mobile.fdt.pojos.FragmentFirstItem;
import com.quavanor.mobile.fdt.pojos.FragmentSecondItem;
import com.quavanor.mobile.fdt.pojos.FragmentThirdItem;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.util.LocalShared;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class SlideMenuFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Fragment cache keyed by FragmentCreatorItem.id, so revisiting a row reuses its fragment.
	 * Rows that open the same class still get separate instances because every id assigned in this
	 * class is distinct. The 7 is only an initial capacity.
	 */
	private SparseArray<AbstractSlideMenuItemFragment> mFragments 
		= new SparseArray<AbstractSlideMenuItemFragment>( 7 );

	/**
	 * The row currently shown as selected. It is kept disabled so it cannot be clicked again, and
	 * changeClickView re-enables it when another row takes over. It stays null until some row is
	 * selected.
	 */
	private View mClickItemView;

	/**
	 * Set only by onSlideItemClick(null). When it is true during onCreateView, the performance
	 * analysis row is clicked programmatically to open its page.
	 */
	private boolean mIsFirstInit;

	/**
	 * Id of the item whose row starts out disabled and selected. unableView compares it against
	 * each item while the rows are wired up.
	 */
	private int mUnableId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sliding_menu, null);

		View layout = v.findViewById(R.id.performance_analysis_item);
		TextView packageName = (TextView) v.findViewById(R.id.package_name);
		LocalShared shared = new LocalShared(getActivity());
		// The header shows the project name followed by the package name in full-width
		// parentheses, both read from LocalShared.
		packageName.setText(shared.getProjectName() + "（"
				+ shared.getPackageName() + "）");
		initAction(layout, actionPerformanceAnalysis(layout),
				initPerformanceAnalysis());
		// mClickItemView is set first, so changeClickView finds this same row, re-enables it and
		// then disables it again. performClick goes through onClick, and runOnUiThread runs the
		// Runnable at once because onCreateView is already on the UI thread.
		if (mIsFirstInit) {
			mClickItemView = layout;
			layout.performClick();
		}

		layout = v.findViewById(R.id.complex_profile_item);
		initAction(layout, actionDisplayClickMobile(layout),
				initComplexProfile());

		LinearLayout saleAnaylsisContainer = (LinearLayout) v
				.findViewById(R.id.sale_analysis_container);

		// Always yields exactly two top-level entries, PC first and mobile second, whatever
		// packages are enabled.
		LinkedList<FragmentFirstItem> items = initMenuItemCreator(shared.getPackageDetail());

		for (FragmentFirstItem firstItem : items) {
			View firstParentView = inflater.inflate(R.layout.fragment_first_item, null);
			View parentView = firstParentView.findViewById(R.id.parent_item);
			// First-level rows wire their inner parent_item view, not the whole inflated view, and
			// open DisplayClickFragment with the FragmentFirstItem as creator.
			initAction(parentView, actionDisplayClick(parentView), firstItem);
			saleAnaylsisContainer.addView(firstParentView);
			
			ImageView icon = (ImageView) firstParentView.findViewById(R.id.image);
			TextView title = (TextView) firstParentView.findViewById(R.id.content_title);
			icon.setImageResource(firstItem.drawable);
			title.setText(firstItem.title);
			
			List<FragmentSecondItem> secondItems = firstItem.children;
			// Both generated items always carry a non-null children list. This container is
			// therefore shown even when no package token matched, and it stays empty in that case.
			if( secondItems != null ) {

				LinearLayout secondContainer = (LinearLayout) firstParentView.findViewById(R.id.container);
				secondContainer.setVisibility( View.VISIBLE );
				
				for( FragmentSecondItem secondItem : secondItems ) {
					
					View secondParentView = inflater.inflate( R.layout.fragment_second_item, null );
					
					ImageView icon1 = (ImageView) secondParentView.findViewById(R.id.image);
					TextView title1 = (TextView) secondParentView.findViewById(R.id.content_title);
					// A drawable of zero or less hides the icon. Every second- and third-level
					// item built in this class passes 0, so those icons are always hidden.
					if( secondItem.drawable <= 0 ) {
						icon1.setVisibility( View.GONE );
					} else {
						icon1.setImageResource( secondItem.drawable );
					}
					
					title1.setText( secondItem.title );
					
					List<FragmentThirdItem> thirdItems = secondItem.children;
						
					secondContainer.addView( secondParentView );
						
					parentView = secondParentView.findViewById(R.id.parent_item);
					// Each second-level row is wired with its own FragmentSecondItem, so its id
					// selects its own cached DisplayClickFragment.
					initAction(parentView, actionDisplayClick(parentView), secondItem);
					
					if( thirdItems != null ) {

						LinearLayout thirdContainer = (LinearLayout) secondParentView.findViewById(R.id.container);
						thirdContainer.setVisibility( View.VISIBLE );
						
						for( FragmentThirdItem thirdItem : thirdItems ) {
							
							View thirdParentView = inflater.inflate( R.layout.fragment_third_item, null );
							icon1 = (ImageView) thirdParentView.findViewById(R.id.image);
							TextView title2 = (TextView) thirdParentView.findViewById(R.id.content_title);
							if( thirdItem.drawable <= 0 ) {
								icon1.setVisibility( View.GONE );
							} else {
								icon1.setImageResource( thirdItem.drawable );
							}
							
							// Third-level rows show slideTitle, which for the search entries is a
							// different string resource than title.
							title2.setText( thirdItem.slideTitle );
							
							// Here the whole inflated third-level view is the click target and
							// holds the tags.
							initAction( thirdParentView, actionDisplayClick( thirdParentView ), thirdItem);
							
							thirdContainer.addView( thirdParentView );
							
							// no divider after the very last entry of the whole tree
							if( !thirdItem.isLast || !secondItem.isLast || !firstItem.isLast ) {
								// Example: mobile, then net alliance, then the website entry are
								// all last, so no divider follows it. The mobile SEM group's final
								// entry is also marked last, but it still gets a divider because
								// its group is not last. Without the CL-DSP-Website token, every
								// row keeps its divider.
								View divider = inflater.inflate( R.layout.slide_menu_divider, null );
								// The divider is one pixel high and as wide as the container.
								thirdContainer.addView( divider, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 1 ) );
							}
						}
						
					}
				}
					
				
			}
		}

		layout = v.findViewById(R.id.resource_allocate);
		// The fixed rows below the generated tree carry items with no children. initFirstMenuItem
		// fills in only id, title, drawable and children.
		initAction(
				layout,
				actionResourceAllocate(layout),
				initFirstMenuItem(R.string.resource_allocate,
						R.drawable.ic_market_overview,
						327680, false, null));

		layout = v.findViewById(R.id.advertising_planning_keyword);
		initAction(
				layout,
				actionAdvertisingPlanningKeyword(layout),
				initFirstMenuItem(R.string.advertising_planning_keyword,
						R.drawable.ic_guanjianci,
						393472,
						false,
						null));

		layout = v.findViewById(R.id.advertising_planning_theme);
		initAction(
				layout,
				actionAdvertisingPlanningTheme(layout),
				initFirstMenuItem(R.string.advertising_planning_theme,
						R.drawable.ic_zhuti,
						393728,
						false,
						null));

		layout = v.findViewById(R.id.advertising_planning_ad);
		initAction(layout, actionAdvertisingPlanningAd(layout),
				initFirstMenuItem(R.string.advertising_planning_ad,
						R.drawable.ic_guanggao,
						393984, true,
						null));

		layout = v.findViewById(R.id.setting_item);
		initAction(layout, actionSetting(layout),
				initFirstMenuItem(R.string.setting, R.drawable.ic_setting,
						458752, false, null));

		return v;
	}

	private LinkedList<FragmentFirstItem> initMenuItemCreator( String detail ) {
		// Both "|" and "," act as separators, so "PC-DSP-People|CL-DSP-Redirect" yields two
		// tokens. Matching in contains() is exact and case-sensitive with no trimming, so "
		// PC-DSP-People" with a leading space matches nothing. detail must be non-null or replace
		// throws.
		String[] actions = detail.replace("|", ",").split(",");
		List<String> alist = Arrays.asList(actions);

		LinkedList<FragmentFirstItem> list = new LinkedList<FragmentFirstItem>();
		
		list.add( initPCAnalysis(alist) );
		list.add( initMobileAnalysis(alist) );
		
		return list;
	}

	private FragmentFirstItem initPerformanceAnalysis() {
		FragmentFirstItem item = new FragmentFirstItem();
		item.title = R.string.performance_analysis;
		item.drawable = R.drawable.ic_jixiaofenxi;
		item.id = 65536;
		return item;
	}

	private FragmentFirstItem initComplexProfile() {
		FragmentFirstItem item = new FragmentFirstItem();
		item.title = R.string.complex_profile;
		item.drawable = R.drawable.ic_market_overview;
		item.id = 131072;
		return item;
	}

	/**
	 * Each third-level entry is added only when its token is present, and each second-level group
	 * only when at least one of its entries matched, so an empty group never appears. Every PC
	 * entry and group passes isLast false, so each PC row gets a divider.
	 */
	private FragmentFirstItem initPCAnalysis(List<String> alist) {
		FragmentFirstItem item = new FragmentFirstItem();
		item.title = R.string.pc_analysis;
		item.drawable = R.drawable.ic_pc;
		item.id = 196608;
		item.childTitle = R.string.pc_terminal;
		item.parentTitle = R.string.ad_display_nums_all;
		
		LinkedList<FragmentSecondItem> children = new LinkedList<FragmentSecondItem>();
		item.children = children;
		
		// Both icon values are 0, which the view loop treats as "no icon".
		final int traingle = 0, rectangle = 0;

		LinkedList<FragmentThirdItem> items = new LinkedList<FragmentThirdItem>();
		if (alist.contains("PC-SEM-Baidu"))
			items.add(initThirdMenuItem(R.string.baidu_search, R.string.en_baidu,
					R.string.baidu_search,
					traingle,
					196865, false,
					R.string.ad_display_num_baidu_search, R.string.ad_display_num_sem ));
		if (alist.contains("PC-SEM-Google"))
			items.add(initThirdMenuItem(R.string.google_search, R.string.en_google,
					R.string.google_search,
					traingle,
					196866, false,
					R.string.ad_display_num_google_search, R.string.ad_display_num_sem ));
		if (alist.contains("PC-SEM-360"))
			items.add(initThirdMenuItem(R.string.qihu_search, R.string.en_360,
					R.string.qihu_search,
					traingle,
					196867, false,
					R.string.ad_display_num_qihu360_search, R.string.ad_display_num_sem ));
		if (alist.contains("PC-SEM-Sogou"))
			items.add(initThirdMenuItem(R.string.sogou_search, R.string.en_sogou,
					R.string.sogou_search,
					traingle,
					196868, false,
					R.string.ad_display_num_sogou_search, R.string.ad_display_num_sem ));
		// The id and the two title resources passed here become this group's FragmentCreatorItem,
		// which its DisplayClickFragment receives on click.
		if( items.size() > 0 )
			children.add( initSecondMenuItem(
						R.string.sem, 
						rectangle,
						196864, false, items,
						R.string.ad_display_num_sem, R.string.pc_terminal ) );

		items = new LinkedList<FragmentThirdItem>();
		if (alist.contains("PC-DSP-Redirect"))
			items.add(initThirdMenuItem(R.string.redirect, R.string.redirect,
					R.string.redirect,
					traingle,
					197125, false,
					R.string.ad_display_num_redirect, R.string.ad_display_num_net_alliance ));
		if (alist.contains("PC-DSP-People"))
			items.add(initThirdMenuItem(R.string.crowd_redirect,
					R.string.crowd_redirect,
					R.string.crowd_redirect,
					traingle,
					197126, false,
					R.string.ad_display_num_crowd_direct, R.string.ad_display_num_net_alliance ));
		if (alist.contains("PC-DSP-Website"))
			items.add(initThirdMenuItem(R.string.website_redirect,
					R.string.website_redirect,
					R.string.website_redirect,
					traingle,
					197127, false,
					R.string.ad_display_num_website_direct, R.string.ad_display_num_net_alliance ));
		if( items.size() > 0 )
			children.add( initSecondMenuItem( 
				R.string.net_alliance,
				rectangle,
				197120, false, items,
				R.string.ad_display_num_net_alliance, R.string.pc_terminal ) );

		return item;
	}

	private FragmentFirstItem initFirstMenuItem(int title, int drawable,
			int id, boolean isLast, List<FragmentSecondItem> children ) {
		FragmentFirstItem item = new FragmentFirstItem();
		item.id = id;
		item.title = title;
		item.drawable = drawable;
		item.children = children;
		return item;
	}

	/**
	 * first and second are stored as childTitle and parentTitle, in that order.
	 */
	private FragmentSecondItem initSecondMenuItem( int txt, int drawable, int id, boolean isLast,
			LinkedList<FragmentThirdItem> children, int first, int second ) {
		FragmentSecondItem item = new FragmentSecondItem();
		item.title = txt;
		item.drawable = drawable;
		item.id = id;
		item.isLast = isLast;
		item.children = children;
		item.childTitle = first;
		item.parentTitle = second;
		return item;
	}

	/**
	 * title, slideTitle and adTitle are stored separately. The menu displays only slideTitle, and
	 * the others travel with the item to the opened fragment.
	 */
	private FragmentThirdItem initThirdMenuItem( int title, int slideTitle, int adTitle, int drawable,
			int id, boolean isLast, int first, int second ) {
		FragmentThirdItem item = new FragmentThirdItem();
		item.title = title;
		item.slideTitle = slideTitle;
		item.adTitle = adTitle;
		item.drawable = drawable;
		item.id = id;
		item.isLast = isLast;
		item.childTitle = first;
		item.parentTitle = second;
		return item;
	}

	private FragmentFirstItem initMobileAnalysis(List<String> alist) {
		FragmentFirstItem item = new FragmentFirstItem();
		item.title = R.string.mobile_analysis;
		item.drawable = R.drawable.ic_phone;
		item.id = 262144;
		
		LinkedList<FragmentSecondItem> children = new LinkedList<FragmentSecondItem>();
		// The mobile group is marked last so the divider rule can drop the line after the final
		// row. Only the website redirect entry and the net alliance group are also last. The final
		// divider therefore disappears only when the CL-DSP-Website token is present.
		item.isLast = true;
		item.childTitle = R.string.mobile_terminal;
		item.parentTitle = R.string.ad_display_nums_all;
		item.children = children;
		
		final int traingle = 0, rectangle = 0;
		
		LinkedList<FragmentThirdItem> items = new LinkedList<FragmentThirdItem>();
		if (alist.contains("CL-SEM-Baidu"))
			items.add(initThirdMenuItem(R.string.baidu_search, R.string.en_baidu,
					R.string.baidu_search, 
					traingle,
					262401, false,
					R.string.ad_display_num_baidu_search, R.string.ad_display_num_sem ));
		if (alist.contains("CL-SEM-Google"))
			items.add(initThirdMenuItem(R.string.google_search, R.string.en_google,
					R.string.google_search,
					traingle,
					262402, false,
					R.string.ad_display_num_google_search, R.string.ad_display_num_sem ));
		if (alist.contains("CL-SEM-360"))
			items.add(initThirdMenuItem(R.string.qihu_search, R.string.en_360,
					R.string.qihu_search,
					traingle,
					262403, false,
					R.string.ad_display_num_qihu360_search, R.string.ad_display_num_sem ));
		if (alist.contains("CL-SEM-Sogou"))
			items.add(initThirdMenuItem(R.string.sogou_search, R.string.en_sogou,
					R.string.sogou_search,
					traingle,
					262404, true,
					R.string.ad_display_num_sogou_search, R.string.ad_display_num_sem ));
		if( items.size() > 0 )
			children.add( initSecondMenuItem(
					R.string.sem,
					rectangle,
					262400, false, items,
					R.string.ad_display_num_sem, R.string.mobile_terminal ) );

		items = new LinkedList<FragmentThirdItem>();
		if (alist.contains("CL-DSP-Redirect"))
			items.add(initThirdMenuItem(R.string.redirect, R.string.redirect,
					R.string.redirect,
					traingle,
					262661, false,
					R.string.ad_display_num_redirect, R.string.ad_display_num_net_alliance ));
		if (alist.contains("CL-DSP-People"))
			items.add(initThirdMenuItem(R.string.crowd_redirect,
					R.string.crowd_redirect,
					R.string.crowd_redirect,
					traingle,
					262662, false,
					R.string.ad_display_num_crowd_direct, R.string.ad_display_num_net_alliance ));
		if (alist.contains("CL-DSP-Website"))
			items.add(initThirdMenuItem(R.string.website_redirect,
					R.string.website_redirect,
					R.string.website_redirect,
					traingle,
					262663, true,
					R.string.ad_display_num_website_direct, R.string.ad_display_num_net_alliance ));
		if( items.size() > 0 )
			children.add( initSecondMenuItem(
				R.string.net_alliance,
				rectangle,
				262656, true, items,
				R.string.ad_display_num_net_alliance, R.string.mobile_terminal ) );

		return item;
	}

	/**
	 * The untagged tag holds the Runnable that onClick runs, and the keyed tag holds the item that
	 * changeClickView reads. unableView runs after the listener is attached, so a preselected row
	 * ends up disabled.
	 */
	private void initAction(View v, Runnable action, FragmentCreatorItem item) {
		v.setTag(action);
		v.setTag( R.id.fragment_creator, item );
		v.setOnClickListener(this);
		unableView(v, item);
	}

	@Override
	public void onClick(View v) { 
		Object tag = v.getTag();
		// The cast relies on initAction having stored a Runnable as the plain tag of every view
		// that uses this listener.
		getActivity().runOnUiThread((Runnable) tag);
	}
	
	private void unableView( View v, FragmentCreatorItem creator ) {
		int id = creator.id;
		// A match disables the row and records it as selected, so the next click on another row
		// re-enables it. If several rows matched, the last one wired would be recorded.
		if( id == mUnableId ) {
			v.setEnabled( false );
			mClickItemView = v;
		}
	}

	void changeClickView(View v, Class<? extends AbstractSlideMenuItemFragment> cls) {
		if (mClickItemView != null)
			mClickItemView.setEnabled(true);
		// The selection moves before the fragment is looked up. The row stays disabled and
		// recorded even if creating the fragment fails below.
		v.setEnabled(false);
		mClickItemView = v;
		
		FragmentCreatorItem creator = (FragmentCreatorItem) v.getTag( R.id.fragment_creator );
		
		AbstractSlideMenuItemFragment fragment = null;
		int id = creator.id;
		
		fragment = mFragments.get( id );
		if( fragment == null ) {
			try {
				// newInstance needs an accessible no-argument constructor. On either exception the
				// stack trace is printed, nothing is cached and no switch happens.
				fragment = cls.newInstance();
				mFragments.put( id, fragment );
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		if( fragment != null ) {
			// The creator is set on every visit, cached fragments included, before the fragment is
			// shown.
			fragment.setFragmentCreator( creator );
			switchFragment( fragment );
		}
	}

	@Override
	public void onSlideItemClick(BaseFragment fragment) {
		// Only a null argument has an effect here. The flag is read by the next onCreateView.
		if (fragment == null)
			mIsFirstInit = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Takes effect only if called before onCreateView wires the rows.
	 */
	public void setUnableItemId( int id ) {
		mUnableId = id;
	}
	
	/**
	 * Each action factory captures its row view so that changeClickView can move the selection to
	 * it. The factories differ only in the fragment class they open.
	 */
	private Runnable actionPerformanceAnalysis(final View v) {
		return new Runnable() {
			@Override
			public void run() {
				changeClickView(v, PerformanceAnalysisFragment.class);
			}
		};
	}

	private Runnable actionDisplayClick(final View v) {
		return new Runnable() {

			@Override
			public void run() {
				changeClickView(v, DisplayClickFragment.class);
			}
		};
	}

	private Runnable actionDisplayClickMobile(final View v) {
		return new Runnable() {

			@Override
			public void run() {
				changeClickView(v, DisplayClickMobileFragment.class);
			}
		};
	}

	private Runnable actionResourceAllocate(final View v) {
		return new Runnable() {

			@Override
			public void run() {
				changeClickView(v, ResourceAllocateFragment.class);
			}
		};
	}

	private Runnable actionAdvertisingPlanningKeyword(final View v) {
		return new Runnable() {

			@Override
			public void run() {
				changeClickView(v,
						AdvertisingPlanningKeywordFragment.class);
			}
		};
	}

	private Runnable actionAdvertisingPlanningTheme(final View v) {
		return new Runnable() {

			@Override
			public void run() {
				changeClickView(v,
						AdvertisingPlanningThemeFragment.class);
			}
		};
	}

	private Runnable actionAdvertisingPlanningAd(final View v) {
		return new Runnable() {

			@Override
			public void run() {
				changeClickView(v, AdvertisingPlanningAdFragment.class);
			}
		};
	}

	private Runnable actionSetting(final View v) {
		return new Runnable() {

			@Override
			public void run() {
				changeClickView(v, SettingFragment.class);
			}
		};
	}

	private void switchFragment(
			AbstractSlideMenuItemFragment fragment) {
		// Returns silently when the fragment is detached or hosted by another activity type. By
		// then the row selection has already moved.
		if (getActivity() == null)
			return;

		if( !( getActivity() instanceof MainActivity ) )
			return;
		
		MainActivity fca = (MainActivity) getActivity();
		fca.switchContent(fragment);
	}

}
