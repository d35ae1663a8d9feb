/*
 * Shows five clickable icons spaced evenly on a circle, with one matching picture at the centre.
 * The constructor builds the child views first and then reads the sizes that onLayout uses to
 * place them. A click selects that icon and shows its picture. Until the first click, a separate
 * default picture fills the centre.
 */
package com.quavanor.mobile.fdt.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavanor.mobile.fdt.R;

import java.util.ArrayList;

public class CustomSemCircleView extends ViewGroup {

	private Context mContext;
	private Resources mResources;
	/**
	 * Distance in pixels from the view's centre to each icon centre, taken from a dimension
	 * resource.
	 */
	private float radius;// 半径
	private double x_center;// 子View中心的x坐标
	private double y_center;// 子View中心的y坐标
	private float itemSize;// 子View的宽高，此处宽=高；用于布局
	private float contentSize;// 子View的宽高，此处宽=高；用于布局

	private final int[] itemResId = { R.drawable.icon_analysis_selector,
			R.drawable.icon_optimize_selector, R.drawable.icon_plan_selector,
			R.drawable.icon_target_selector, R.drawable.icon_launch_selector };
	private final int[] contentId = { R.drawable.sem_02_target,
			R.drawable.sem_02_plan, R.drawable.sem_02_optimization,
			R.drawable.sem_02_analysis, R.drawable.sem_02_launch };
	private ImageView defaultContent;
	private ArrayList<ImageView> itemList = new ArrayList<ImageView>();
	private ArrayList<ImageView> contentList = new ArrayList<ImageView>();
	/**
	 * Last clicked index; it is only written by the click handler.
	 */
	private int currentIndex = 1;

	public CustomSemCircleView(Context context) {
		this(context, null);
	}

	public CustomSemCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mResources = context.getResources();

		initView();
		initSize();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getWidth();
		int height = getHeight();

		// The angle works out to (j*72+18)*π/60 radians. For j = 0..4 that is 54°, 270°, 126°,
		// 342° and 198°, which are five points 72° apart.
		for (int j = 0; j < 5; j++) {
			x_center = width / 2
					+ radius
					* Math.cos((j * 72 + 18) * Math.PI
							/ (4 * 15));
			// The sine is subtracted because screen y grows downward, so positive angles place
			// icons above the centre.
			y_center = height / 2
					- radius
					* Math.sin((j * 72 + 18) * Math.PI
							/ (4 * 15));
			// 依据x/y坐标，使用layou定位
			itemList.get(j).layout((int) (x_center - itemSize / 2f),
					(int) (y_center - itemSize / 2f),
					(int) (x_center + itemSize / 2f),
					(int) (y_center + itemSize / 2f));

			// All content pictures share the centre square; visibility decides which one shows.
			contentList.get(j).layout(
					(int) (width / 2 - contentSize / 2f),
					(int) (height / 2 - contentSize / 2f),
					(int) (width / 2 + contentSize / 2f),
					(int) (height / 2 + contentSize / 2f));
		}
		defaultContent.layout(
				(int) (width / 2 - contentSize / 2f),
				(int) (height / 2 - contentSize / 2f),
				(int) (width / 2 + contentSize / 2f),
				(int) (height / 2 + contentSize / 2f));
	}

	/**
	 * 依据背景的图片决定子view的宽高
	 */
	private void initSize() {
		Bitmap bg = BitmapFactory.decodeResource(mResources,
				R.drawable.sem_02_icon01_off);

		// Icons are laid out as squares with the height of the decoded bitmap.
		itemSize = bg.getHeight();

		Bitmap contentBg = BitmapFactory.decodeResource(mResources,
				R.drawable.sem_02_analysis);

		itemSize = bg.getHeight();
		contentSize = contentBg.getHeight();
		radius = mResources.getDimensionPixelSize(R.dimen.margin_16x);
	}

	private void initView() {
		for (int i = 0; i < 5; i++) {
			// Each icon's tag holds its index, which the click handler reads back to pick the
			// picture.
			ImageView iv = new ImageView(mContext);
			iv.setBackgroundResource(itemResId[i]);
			iv.setOnClickListener(mClickListener);
			iv.setTag(i);
			addView(iv);
			itemList.add(iv);

			ImageView content = new ImageView(mContext);
			content.setImageResource(contentId[i]);
			content.setVisibility(View.GONE);
			addView(content);
			contentList.add(content);
		}
		// Selecting icon 0 matches the default picture, which uses the same first drawable.
		itemList.get(0).setSelected(true);

		// It is added last, so it is the final child. It is the only picture not created GONE.
		defaultContent = new ImageView(mContext);
		defaultContent.setImageResource(contentId[0]);
		addView(defaultContent);
	}

	private OnClickListener mClickListener = new OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag();

			// The default picture stays hidden after the first click; nothing here shows it again.
			defaultContent.setVisibility(View.GONE);

			for (int i = 0; i < 5; i++) {
				// Exactly one icon is selected and one picture is visible after each click.
				itemList.get(i).setSelected(i == index);
				contentList.get(i).setVisibility(
						i == index ? View.VISIBLE : View.GONE);
			}

			float to_degree;
			if (currentIndex != index) {
				if (index > currentIndex) {
					to_degree = (index - 1) * 72;
				} else {
					to_degree = 360 + (index - 1) * 72;
				}

				currentIndex = index;
			}
		}
	};
}
