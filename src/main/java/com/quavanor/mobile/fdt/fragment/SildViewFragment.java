/*
 * Banner carousel: a ViewPager of image pages with a row of dots that marks the current page.
 * initView runs initData, which builds one ImageView per drawable in iconRes and one dot per page,
 * and then initUI, which attaches the adapter and the page listener. MyPageChangeListener wraps
 * the pager from the last page to the first and back, and recolours the dots on each selection.
 * currentItem is shared by the listener, the Handler and SlideShowTask: the task advances it on an
 * executor thread and posts a message so the Handler moves the pager.
 */
package com.quavanor.mobile.fdt.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.images.ImageCache;
import com.quavanor.mobile.fdt.images.ImageFetcher;
import com.quavanor.mobile.fdt.pojos.result.HomeResult;
import com.quavanor.mobile.fdt.ui.KnowActivity;
import com.quavanor.mobile.fdt.util.LocalCache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 首页轮播
 */
@SuppressWarnings("deprecation")
public class SildViewFragment extends NewBaseFragment {
    // 自动轮播启用开关  
    private final static boolean isAutoPlay = true;
    // 自动轮播的时间间隔  
    private final static int TIME_INTERVAL = 5; 
	/**
	 * Static, so each instance's initData overwrites it with its own banner count.
	 */
	private static int IMAGE_COUNT = 1;
	private List<ImageView> imageViewsList;
	private List<View> dotViewsList;
	private ViewPager viewPager;
	private int currentItem = 0;
	
	private List<HomeResult.HouseBanner> bannerList;
	private ImageFetcher mImageFetcher;
	
	private ScheduledExecutorService scheduledExecutorService;  
    
	// Handler
	private Handler handler = new Handler() {
		// The message carries no data; it only makes the pager move to currentItem on the thread
		// that owns this Handler's looper.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};
	/**
	 * The page count and the number of dots come from these two drawables, not from bannerList.
	 */
	private int[] iconRes = {R.drawable.slide01,R.drawable.slide02};

	@Override
	protected void initView() {
		hideTopTitleView();
		// Data comes before UI because the adapter set in initUI reads imageViewsList.
		initData();
		initUI(mContext);
	}

	@SuppressWarnings("unused")
    private void startPlay(){  
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
        // First run after 1 second, then one run every 4 seconds.
        scheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 4, TimeUnit.SECONDS);  
    }  
    private void stopPlay(){  
        scheduledExecutorService.shutdown();  
    }  
	
	/**
	 * 初始化数据
	 */
	@SuppressWarnings("unchecked")
	private void initData(){
		// The "URL" argument must hold a serializable list of HouseBanner; if it is missing,
		// bannerList is null and the size call below throws.
		bannerList =  (List<HomeResult.HouseBanner>) getArguments().getSerializable("URL");
		IMAGE_COUNT = bannerList.size() ;
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
		
		DisplayMetrics dm = new DisplayMetrics();  
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int height = dm.heightPixels;  
        int width = dm.widthPixels; 
        if (height < width) {
            height = width;
        }
        // The longer screen edge is halved: 1080x1920 gives 960, and 1920x1080 also gives 960
        // because height is first raised to the width.
        int longest = height/2 ;
        
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(mContext, LocalCache.ImageCache.IMAGE_CACHE_DIR);
        
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of mem class
        mImageFetcher = new ImageFetcher(getActivity(), longest);
        
        // The image cache is attached through the child fragment manager, with its memory share
        // set to 25% above.
        mImageFetcher.addImageCache(getChildFragmentManager(), cacheParams);
        mImageFetcher.setImageFadeIn(false);

		for (int i = 0 ; i < iconRes.length ; i++){
		    ImageView imageView = new ImageView(mContext);
		    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		    imageView.setImageResource(iconRes[i]);
		    imageViewsList.add(imageView);
		    // The first page reuses v_dot1 from the layout, and each later page gets an inflated
		    // dot with a left margin of margin_1x; two icons give v_dot1 plus one inflated dot.
		    if(i!=0){
		        LinearLayout ll_dots = (LinearLayout) findViewById(R.id.ll_dots);
		    	// Not attached here; it is added with explicit layout params two lines below.
		    	View v = LayoutInflater.from(mContext).inflate(R.layout.dot_red, ll_dots, false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(mContext.getResources().getDimensionPixelSize(R.dimen.margin_1x), 0, 0, 0);
		        ll_dots.addView(v,params);
		        dotViewsList.add(v);
		    }else{
		    	dotViewsList.add(findViewById(R.id.v_dot1));
		    }
		}
	}

	private void initUI(Context context) {

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		viewPager.setAdapter(new MyPagerAdapter());
		MyPageChangeListener pageChangeListener = new MyPageChangeListener();
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	@Override
	public void onDestroy() {
		// 销毁释放的bitmap
		destoryBitmaps();
		super.onDestroy();
	}
	private void destoryBitmaps() {
		if (imageViewsList.size() > 0) {
			for (int i = 0; i < imageViewsList.size(); i++) {
				ImageView imageView = imageViewsList.get(i);
				Drawable drawable = imageView.getDrawable();
				// Clearing the callback stops each drawable from keeping a reference to its view
				// after the fragment is destroyed.
				if (drawable != null) {
					// Unbind the drawable from its view
					drawable.setCallback(null);
				}
			}
		}
	}

	/**
	 * ViewPager适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Removes the stored ImageView for that position; the page views are reused and never
		 * recreated.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(imageViewsList.get(position));
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// The same ImageView instance is returned on each call, and the new click listener
			// replaces the previous one.
			ImageView imageView = imageViewsList.get(position);
			imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), KnowActivity.class);
                    // Positions 0 and 1 map to page_know 0 and 1 with their stat events; any other
                    // position starts KnowActivity with no extra.
                    if (position == 0) {
                        StatService.onEvent(mContext, "index_focus_1", "fdd", 1);
                        mIntent.putExtra("page_know", 0);
                    } else if (position == 1) {
                        StatService.onEvent(mContext, "index_focus_2", "fdd", 1);
                        mIntent.putExtra("page_know", 1);
                    }
                    getActivity().startActivity(mIntent);
                }
            });
			((ViewPager) container).addView(imageView);
			// The returned view is also the key object, which the identity check in
			// isViewFromObject depends on.
			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state.
			return null;
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Shadows the outer constant; it is true only from settling until idle.
         */
        boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// The states are the ViewPager scroll states: 1 is dragging, 2 is settling and 0 is
			// idle.
			switch (arg0) {
			case 1:// 手势滑动中
				isAutoPlay = false;
				break;
			case 2:// 界面切换中
				isAutoPlay = true;
				break;
			case 0:// 滑动结束，即切换完毕或者加载完毕
				// 当前为最后一张，此时从右向左滑，则切换到第一张
				if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isAutoPlay) {
					viewPager.setCurrentItem(0, false);
				}
				// 当前为第一张，此时从左向右滑，则切换到最后一张
				else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, false);
				}
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Updated so SlideShowTask continues from the page the user chose.
			currentItem = pos;
			for (int i = 0; i < dotViewsList.size(); i++) {
                // The selected dot turns red and all others white; this relies on dotViewsList
                // having one entry per page.
                if (i == pos) {
                    ((View) dotViewsList.get(pos)).setBackgroundResource(R.drawable.dot_red);
                } else {
                	((View)dotViewsList.get(i)).setBackgroundResource(R.drawable.dot_white);
                }
            }
		}

	}
	
	/**
	 * 执行轮播图切换任务
	 */
	private class SlideShowTask implements Runnable {  
		  
        @Override  
        public void run() {  
            synchronized (viewPager) {  
                // For example, with 2 images, currentItem 1 becomes (1+1)%2 = 0, so the carousel
                // wraps to the first page.
                currentItem = (currentItem + 1) % imageViewsList.size();  
                // The pager is not touched from this thread; an empty message is posted, and the
                // Handler applies currentItem.
                handler.obtainMessage().sendToTarget();  
            }  
        }  
  
    } 

	@Override
	protected int getLayoutId() {
		// The layout that supplies viewPager, ll_dots and v_dot1 for the lookups above.
		return R.layout.fragment_sild_view;
	}

}
