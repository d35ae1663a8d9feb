/*
 * Binds banner items into rows of an image and its resolution text. Each image is loaded through
 * the given ImageFetcher, or a placeholder is shown when the item has no URL. One click listener
 * is shared by every banner image, and the item stored in the image's tag tells the listener which
 * banner was tapped.
 */
package com.quavanor.mobile.fdt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.images.ImageFetcher;
import com.quavanor.mobile.fdt.pojos.BannerItem;
import com.quavanor.mobile.fdt.util.Utils;

import java.util.List;

public class BannerAdapter extends AbstractBaseAdapter<BannerItem> {

    private final ImageFetcher mImageFetcher;
    private final View.OnClickListener mClickListener;

    public BannerAdapter(Context context, List<BannerItem> data,
            ImageFetcher imageFetcher, View.OnClickListener clickListener) {
        super(context, data);
        mImageFetcher = imageFetcher;
        mClickListener = clickListener;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ItemHolder holder;
        if (v == null) {
            v = mInflater.inflate(R.layout.banner_list_item, null);
            holder = new ItemHolder();
            holder.banner = (ImageView) v.findViewById(R.id.banner);
            // The listener is attached once per inflated row; the tag set on each bind keeps it
            // pointing at the current item after the row is recycled.
            holder.banner.setOnClickListener(mClickListener);
            holder.resolution = (TextView) v.findViewById(R.id.resolution);
            v.setTag(holder);
        } else {
            holder = (ItemHolder) v.getTag();
        }

        BannerItem item = mData.get(position);
        holder.resolution.setText(item.resolution);
        holder.banner.setTag(item);

        // An empty url gets the fixed no-picture drawable instead of a fetch.
        if (Utils.isEmpty(item.url)) {
            holder.banner.setImageResource(R.drawable.bg_nopictrue_banner);
        } else {
            mImageFetcher.loadImage(item.url, holder.banner);
        }

        return v;
    }

    static class ItemHolder {

        ImageView banner;
        TextView resolution;
    }
}
