/*
 * Shows the details of one advertisement. onCreate builds the views, reads a title, an id and a
 * type from the launching Intent, and passes the id and type to launchAsyncTask. resolveResult
 * receives the reply and, on success, adds one label/value row per detail entry. If the reply has
 * an image URL, it also shows a loading overlay while the image fetcher loads that image, and the
 * fetcher's finish listener hides the overlay again. initView must run before any result arrives,
 * because resolveResult and the listener use the views it stores.
 */
package com.quavanor.mobile.fdt.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.images.ImageCache;
import com.quavanor.mobile.fdt.images.ImageFetcher;
import com.quavanor.mobile.fdt.images.OnLoadImageFinishListener;
import com.quavanor.mobile.fdt.pojos.params.AdDetailParams;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.AdDetailResult;
import com.quavanor.mobile.fdt.util.LocalCache;
import com.quavanor.mobile.fdt.widget.CustomLoadingView;

import java.util.List;

public class NewsDetailAdInfoActivity extends BaseActivity {

    private ImageFetcher mImageFetcher;
    private CustomLoadingView mLoadingView;
    private View mLoadingLayout;
    private Resources mResource;
    private LinearLayout newsDetailInfoLayout;
    private ImageView newsImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_ad);
        mResource = getResources();
        initView();
        Intent mIntent = getIntent();
        setTopTitle(mIntent.getStringExtra("com.quavanor.mobile.fdt.ui.news.list.title"));
        // send request
        AdDetailParams params = new AdDetailParams();
        // A missing id extra becomes 0, and a missing type extra leaves newsType null, since the
        // cast of null succeeds.
        params.newsId = mIntent.getIntExtra("com.quavanor.mobile.fdt.ui.news.id", 0);
        params.newsType = (FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType) mIntent
                .getSerializableExtra("com.quavanor.mobile.fdt.ui.news.type");
        launchAsyncTask(params);
    }

    private void initView() {
        newsDetailInfoLayout = (LinearLayout) findViewById(R.id.news_detail_info_ll);
        newsImageView = (ImageView) findViewById(R.id.news_detail_preview_iv);
        // setting image cache
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this,
                LocalCache.ImageCache.IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of
        // app memory
        mImageFetcher = new ImageFetcher(this, App.width);
        // The listener uses mLoadingView and mLoadingLayout, which are only assigned further down;
        // this works because it fires only after a load started from resolveResult.
        mImageFetcher
                .setOnLoadImageFinishListener(new OnLoadImageFinishListener() {
                    @Override
                    public void onLoadFinish(Drawable d) {
                        mLoadingView.stopDraw();
                        mLoadingLayout.setVisibility(View.GONE);
                    }
                });
        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
        mLoadingLayout = findViewById(R.id.loading_ll);
        mLoadingView = (CustomLoadingView) mLoadingLayout
                .findViewById(R.id.loading_view);
    }

    private void createDetailLayout(
            List<FangDianTongProtoc.FangDianTongPb.AdvertisementDetail> detailList) {
        // One LayoutParams object is shared by every row, giving each row a 5d top margin and the
        // full width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, mResource.getDimensionPixelOffset(R.dimen.margin_5d),
                0, 0);

        for (FangDianTongProtoc.FangDianTongPb.AdvertisementDetail mDetail : detailList) {
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);
            TextView key = new TextView(this);
            // A fullwidth colon separates the label from its value.
            key.setText(mDetail.getDisplayName() + "\uff1a");
            key.setTextColor(mResource.getColor(R.color.txt_gray_v3));
            // getDimensionPixelSize already returns pixels, so the size is given in PX; the
            // default unit (scaled pixels) would scale it a second time.
            key.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mResource.getDimensionPixelSize(R.dimen.txt_size_18));

            TextView value = new TextView(this);
            value.setText(mDetail.getContent());
            value.setTextColor(mResource.getColor(R.color.txt_gray_v3));
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mResource.getDimensionPixelSize(R.dimen.txt_size_18));

            item.addView(key);
            item.addView(value);
            // Rows are appended after any children the layout already has; nothing is removed
            // first.
            newsDetailInfoLayout.addView(item, lp);
        }

    }

    @Override
    protected void resolveResult(AbstractCommResult result) {
        super.resolveResult(result);
        // Putting the literal first makes a null code count as a failure instead of throwing.
        // "00000" is the success code.
        if ("00000".equals(result.code)) {
            // Assumes that a successful reply for this request is always an AdDetailResult.
            AdDetailResult aResult = (AdDetailResult) result;
            createDetailLayout(aResult.adDetailList);
            // With a null or empty URL no load starts, so the overlay is never shown and needs no
            // hiding.
            if (!TextUtils.isEmpty(aResult.imageUrl)) {
                mLoadingView.startDraw();
                mLoadingLayout.setVisibility(View.VISIBLE);
                mImageFetcher.loadImage(aResult.imageUrl, newsImageView);
            }
        } else {
            // On any other code, the server's message is shown as a toast and no rows are built.
            showToast(result.msg);
        }
    }

}
