/*
 * Hosts a row of tab buttons and swaps one child fragment per tab into the content_tab container.
 * onCreate inflates the layout early, then initView labels each button from getButtonTexts, tags
 * it with its index and gives it the shared click listener. A click disables the chosen button,
 * re-enables the previous one, saves the index and view id into the arguments bundle, and calls
 * setupTabs, which builds the tab class by reflection and replaces the child fragment.
 * onCreateView hands back the same root view each time. Activity results go to the tab fragment
 * being shown.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;

import java.lang.reflect.Field;
import java.util.List;

public abstract class AbstractCommTabFragment extends AbstractSlideMenuItemFragment{

	/**
	 * Tab fragment classes; the class at index i is shown when the button tagged i is clicked.
	 */
	List<Class<? extends AbstractTabItemFragment>> mTabs;
	
	private View mRootView;
	private ViewGroup mTabItemsView;
	
	private AbstractTabItemFragment mCurrentFragment;
	
	/**
	 * The tab button currently selected and disabled; the next click re-enables it.
	 */
	private View mTmpView;
	
	/**
	 * Arguments key holding the selected button's view id, which onCreate reads back to restore
	 * that tab.
	 */
	private static final String FLAG_VIEW_ID = "flag_view_id";
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Null only before the first click.
			if (mTmpView != null) {
				mTmpView.setEnabled(true);
			}
			v.setEnabled(false);
			mTmpView = v;
			// The tag is the Integer index set in initView, so it unboxes directly into an index
			// into mTabs.
			int idx = (Integer)v.getTag();
			// Writes into the arguments bundle, so the fragment must have arguments set before any
			// tab is clicked.
			Bundle data = getArguments();
			data.putInt("flag_id", idx);
			data.putInt(FLAG_VIEW_ID, v.getId());
			setupTabs(mTabs.get(idx));
		}
	};
	
	/**
	 * The returned list must line up, by index, with the buttons inside tab_btns.
	 */
	protected abstract List<Class<? extends AbstractTabItemFragment>> getTabItemFragments();
	protected abstract int getLayoutResourceId();
	/**
	 * Needs at least as many entries as tab_btns has children, since initView reads res[i] for
	 * each child.
	 */
	protected abstract int[] getButtonTexts();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Stays 0 without arguments; getInt returns -1 when the key was never stored.
		int id = 0;
		if (data != null) {
			id = data.getInt(FLAG_VIEW_ID, -1);
		}
		// Built here rather than in onCreateView so the tabs can be clicked and a child fragment
		// chosen before any view is requested.
		mRootView = LayoutInflater.from(getActivity()).inflate(getLayoutResourceId(), null);
		initView(mRootView);
		// Must be set before any performClick, because the click listener indexes into mTabs.
		mTabs = getTabItemFragments();
		mTabItemsView.getChildAt(0).performClick();
		// A positive id comes from an earlier tab click; 0 or -1 falls back to the first tab.
		if (id > 0) {
			View v = mRootView.findViewById(id);
			v.performClick();
		} else {
			mTabItemsView.getChildAt(0).performClick();
		}
	}
	
	private void initView(View view) {
		// Looks views up in mRootView, which onCreate assigns before calling this.
		mTabItemsView = (ViewGroup) mRootView.findViewById(R.id.tab_btns);
		TextView titleView = (TextView) mRootView.findViewById(R.id.top_title_txt);
		titleView.setText(R.string.dsp_ad_show);
		mRootView.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		int[] res = getButtonTexts();
		int size = mTabItemsView.getChildCount();
		for (int i = 0 ; i < size; i++) {
			Button child = (Button) mTabItemsView.getChildAt(i);
			child.setText(res[i]);
			child.setOnClickListener(mClickListener);
			// The tag ties this button to mTabs index i.
			child.setTag(i);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			mRootView = inflater.inflate(getLayoutResourceId(), null);
		}
		// The same root view is reused each time, so it is detached from any earlier container;
		// adding a view that still has a parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup)mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}
	
	void setupTabs(Class<? extends AbstractTabItemFragment> cls) {
		try {
			// newInstance needs a public no-argument constructor; on failure the stack trace is
			// printed and the shown tab stays as it was.
			AbstractTabItemFragment fragment = cls.newInstance();
			mCurrentFragment = fragment;
			getChildFragmentManager().beginTransaction().replace(R.id.content_tab, fragment).commit();
			fragment.setFragmentCreator(getFragmentCreator());
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Null until the first tab has been set up.
		if (mCurrentFragment != null) {
			mCurrentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		
		try {
			// Clears the support Fragment's private child manager by reflection, so a reattached
			// fragment builds a new one. Reflection failures are only printed.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
			
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
	}

}
