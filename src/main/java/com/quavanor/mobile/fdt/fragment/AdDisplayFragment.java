/*
 * Tab fragment that lists banner ads from a DisplayAdResult and opens a full-screen image viewer
 * when one is tapped. The last successful result is kept in the arguments bundle under flag_data.
 * onCreate requests data only when nothing is stored there. onCreateView re-renders from that
 * stored result, and resolveResult stores and renders each successful reply. Images come through
 * an ImageFetcher that pauses while the list flings and stops its tasks early while the fragment
 * is paused.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.adapter.BannerAdapter;
import com.quavanor.mobile.fdt.images.ImageCache;
import com.quavanor.mobile.fdt.images.ImageFetcher;
import com.quavanor.mobile.fdt.pojos.BannerItem;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.DisplayAdResult;
import com.quavanor.mobile.fdt.ui.ImageDetailActivity;
import com.quavanor.mobile.fdt.util.LocalCache;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.ArrayList;

public class AdDisplayFragment extends AbstractTabItemFragment implements
		View.OnClickListener {

	private ImageFetcher mImageFetcher;
	private View mRootView;

	/**
	 * Rebuilt on each render; onClick uses it to turn a tapped item into a position and a full URL
	 * list.
	 */
	private ArrayList<BannerItem> mBannerItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageLoader();
		// A stored result lets a recreated fragment skip the request; subclasses choose the ad
		// type in loadContentData.
		AbstractCommResult data = initContentData();
		if (data == null) {
			loadContentData();
		}
	}

	private void initImageLoader() {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(),
				LocalCache.ImageCache.IMAGE_CACHE_DIR);

		// Memory cache takes 25% of the available memory
		cacheParams.setMemCacheSizePercent(0.25f);
		// App.width is passed as the fetcher's image size.
		mImageFetcher = new ImageFetcher(getActivity(), App.width);
		mImageFetcher.setLoadingImage(R.drawable.ic_default);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				cacheParams);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = mRootView;
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_advertising_planning_ad,
					null);
			mRootView = view;
		}
		removeParentView(view);
		// On first creation nothing is stored yet, so this returns early and the list is filled
		// later by resolveResult.
		initViewByData(view, initContentData());
		return view;
	}

	@Override
	protected void resolveResult(AbstractCommResult call) {
		super.resolveResult(call);

		// Only code "00000" is stored and shown; any other code leaves the current view unchanged.
		if ("00000".equals(call.code)) {
			getArguments().putSerializable("flag_data", call);
			initViewByData(mRootView, call);
		}
	}

	@Override
	protected AbstractCommResult initContentData() {

		return (AbstractCommResult) getArguments()
				.getSerializable("flag_data");
	}

	@Override
	protected void initViewByData(View view, AbstractCommResult result) {
		
		if (result == null) {
			return;
		}
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		// A ColorDrawable with no color is transparent, so rows show no selection highlight.
		listView.setSelector(new ColorDrawable());
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading is paused only during a fling and resumed for idle or touch scrolling.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					mImageFetcher.setPauseWork(true);
				} else {
					mImageFetcher.setPauseWork(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		DisplayAdResult call = (DisplayAdResult) result;
		// With no ads, the no_data view is shown in place of the list.
		if (Utils.isEmpty(call.ads)) {
			view.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			Context context = getActivity();
			int length = call.ads.size();
			ArrayList<BannerItem> items = new ArrayList<BannerItem>(length);
			mBannerItems = items;
			DisplayAdResult.AdItem call_item;
			BannerItem item;
			for (int i = 0; i < length; i++) {
				call_item = call.ads.get(i);
				item = new BannerItem();
				item.resolution = call_item.resolution;
				item.url = call_item.url;
				items.add(item);
			}
			// This fragment is passed as the click listener, so row taps reach onClick.
			BannerAdapter adapter = new BannerAdapter(context, items,
					mImageFetcher, this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		Context context = getActivity();
		Intent intent = null;
		Object data = v.getTag();
		// The tag is expected to be a BannerItem from mBannerItems; other taps do nothing.
		if (data != null && mBannerItems != null) {
			int position = 0;
			int length = mBannerItems.size();
			ArrayList<String> urls = new ArrayList<String>(length);
			BannerItem item;
			for (int i = 0; i < length; i++) {
				item = mBannerItems.get(i);
				// Compared by identity. For example, tapping the third item gives position 2,
				// while urls still holds every item's URL in list order.
				if (item == data) {
					position = i;
				}
				urls.add(item.url);
			}
			intent = new Intent(context, ImageDetailActivity.class);
			intent.putExtra("flag_data", urls);
			intent.putExtra("flag_id", position);
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resets pause before exit-early is set, so a fling pause does not carry over; onResume
		// clears exit-early again.
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
	}
}
