package com.quavanor.mobile.fdt.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.ui.ImageDetailActivity;

/**
 * One page of ImageDetailActivity: the image of one URL in a ZoomImageView (R.id.imageView).
 */
public class ImageDetailFragment extends Fragment {

	private static final String FLAG_URL = "flag_url";

	private ImageView mImageView;

	public static ImageDetailFragment newInstance(String url) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putString(FLAG_URL, url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) v.findViewById(R.id.imageView);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host's fetcher is shared by all pages, and so is its cache.
		((ImageDetailActivity) getActivity()).getImageFetcher()
				.loadImage(getArguments().getString(FLAG_URL), mImageView);
	}
}
