package com.quavanor.mobile.fdt.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.ImageDetailFragment;
import com.quavanor.mobile.fdt.images.ImageCache;
import com.quavanor.mobile.fdt.images.ImageFetcher;
import com.quavanor.mobile.fdt.util.LocalCache;
import com.quavanor.mobile.fdt.widget.GalleryView;

import java.util.ArrayList;

/**
 * Full-screen image viewer: the URLs of "flag_data", one page each, starting at "flag_id". A tap
 * closes it.
 */
public class ImageDetailActivity extends BaseActivity {

	private ImageFetcher mImageFetcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		ArrayList<String> urls = getIntent().getStringArrayListExtra("flag_data");
		int position = getIntent().getIntExtra("flag_id", 0);

		// Images are decoded to about half the longer screen side.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int longest = Math.max(dm.widthPixels, dm.heightPixels) / 2;
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this,
				LocalCache.ImageCache.IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f);
		mImageFetcher = new ImageFetcher(this, longest);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		GalleryView pager = (GalleryView) findViewById(R.id.pager);
		// A state adapter: GalleryView asks it for the current page with a null container, which
		// only this adapter answers from the pages it holds.
		pager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), urls));
		pager.setCurrentItem(position);
		pager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public ImageFetcher getImageFetcher() {
		return mImageFetcher;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mImageFetcher.setExitTasksEarly(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImageFetcher.closeCache();
	}

	private static class ImagePagerAdapter extends FragmentStatePagerAdapter {
		private final ArrayList<String> mUrls;

		ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
			super(fm);
			mUrls = urls;
		}

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(mUrls.get(position));
		}
	}
}
