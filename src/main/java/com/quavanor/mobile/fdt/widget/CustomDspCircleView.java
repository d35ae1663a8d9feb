/*
 * Lays out five clickable icon views on a ring around the center of this group, plus a stack of
 * centered images, one per icon, that swap when an icon is clicked. initView creates the children
 * and wires each icon to one shared click listener. initSize reads pixel sizes and the ring radius
 * from resources. onLayout places the icons on the ring and every center image on the same
 * centered square. A click marks only that icon as selected, hides the default center image and
 * shows only the matching center image, with icons and images paired by list index.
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

/**
 * 功能描述：DSP圆圈控件
 */

public class CustomDspCircleView extends ViewGroup {

    //圆和小圆点中心的距离
    private float radius;

    //小圆点的的大小
    private float itemSize;
    /**
     * Edge length in pixels of the square center images, taken from a bitmap height in initSize.
     */
    private float contentSize;
    /**
     * Scratch values that onLayout overwrites for each icon; afterwards they hold the last icon's
     * center.
     */
    private double x_center;
    private double y_center;

    /**
     * 各种内容图标默认控件
     */
    private ImageView defaultContent;

    //小圆点的图标
    private final int[] itemResId = {R.drawable.icon_xingwei_selector,
            R.drawable.icon_shouji_selector, R.drawable.icon_diyu_selector,
            R.drawable.icon_neirong_selector, R.drawable.icon_xingqu_selector};

    /**
     * Images for the center views: the center view at index i shows contentId[i] and appears when
     * icon i is clicked.
     */
    private final int[] contentId = {R.drawable.dsp_03_details, R.drawable.dsp_03_territory,
            R.drawable.dsp_03_phone, R.drawable.dsp_03_action, R.drawable.dsp_03_customer};

    private ArrayList<ImageView> itemList = new ArrayList<>();
    private ArrayList<ImageView> contentList = new ArrayList<>();

    /**
     * Index that the click handler compares against and updates; it starts at 1.
     */
    private int currentIndex = 1;

    private Resources mResources;
    private Context mContext;

    public CustomDspCircleView(Context context) {
        this(context, null);
    }

    /**
     * initView builds the children and initSize fills the sizes, both inside the constructor, so
     * onLayout finds the lists and sizes already set.
     */
    public CustomDspCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mResources = context.getResources();

        initView();
        initSize();
    }

    /**
     * Places children using the fixed pixel sizes from initSize and this view's current size; the
     * children's measured sizes are not used.
     */
    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        int parentW = getWidth();
        int parentH = getHeight();

        for (int i = 0; i < 5; i++) {

            // parentW / 2 is integer division, so an odd width rounds the center down. Example for
            // i = 1: (72 + 18) * π / 60 = 1.5π rad, where cos is 0 and sin is -1, so the icon
            // lands radius pixels straight below the center; y is subtracted because screen y
            // grows downward.
            x_center = parentW / 2 + radius
                    * Math.cos((i * 72 + 18) * Math.PI / 60);
            y_center = parentH / 2 - radius
                    * Math.sin((i * 72 + 18) * Math.PI / 60);

            //布局各个小圆点
            itemList.get(i).layout((int) (x_center - itemSize / 2f),
                    (int) (y_center - itemSize / 2f), (int) (x_center + itemSize / 2f),
                    (int) (y_center + itemSize / 2f));

            //布局各个内容View，全部都布局在中间
            contentList.get(i).layout((int) (parentW / 2 - contentSize / 2f),
                    (int) (parentH / 2 - contentSize / 2f),
                    (int) (parentW / 2 + contentSize / 2f),
                    (int) (parentH / 2 + contentSize / 2f));
        }

        //布局控件默认的content View，布局在中间
        defaultContent.layout((int) (parentW / 2 - contentSize / 2f),
                (int) (parentH / 2 - contentSize / 2f),
                (int) (parentW / 2 + contentSize / 2f),
                (int) (parentH / 2 + contentSize / 2f));
    }

    /**
     * Sizes are decoded bitmap heights in pixels, so changing those drawables resizes every icon
     * or center box; the ring radius comes from a dimension resource.
     */
    private void initSize() {
        Bitmap itemBitmap = BitmapFactory.decodeResource(mResources, R.drawable.sem_02_icon01_off);
        itemSize = itemBitmap.getHeight();
        Bitmap contentBitmap = BitmapFactory.decodeResource(mResources, R.drawable.sem_02_analysis);
        itemSize = itemBitmap.getHeight();
        contentSize = contentBitmap.getHeight();

        radius = mResources.getDimensionPixelSize(R.dimen.margin_16x);
    }

    /**
     * Children are added icon, center image, icon, center image, and each icon's tag is its list
     * index; defaultContent is added last, so it draws above the stacked center images.
     */
    private void initView() {
        for (int i = 0; i < 5; i++) {
            ImageView itemView = new ImageView(mContext);
            itemView.setBackgroundResource(itemResId[i]);
            itemView.setOnClickListener(mClickListener);
            itemView.setTag(i);
            addView(itemView);
            itemList.add(itemView);

            ImageView contentView = new ImageView(mContext);
            contentView.setImageResource(contentId[i]);
            // Center images start hidden; only a click makes one visible.
            contentView.setVisibility(View.GONE);
            addView(contentView);
            contentList.add(contentView);
        }

        //默认选中第一个
        itemList.get(0).setSelected(true);

        //添加控件默认的contentView，即没有选中任何view时显示
        defaultContent = new ImageView(mContext);
        // Shows the same image as center view 0 until the first click hides it.
        defaultContent.setImageResource(contentId[0]);
        addView(defaultContent);
    }

    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        @SuppressLint("NewApi")
        public void onClick(View v) {

            //控件被点击的次序，从0开始
            int clickIndex = (Integer) v.getTag();
            // Once hidden, the default view stays hidden, since nothing here makes it visible
            // again.
            defaultContent.setVisibility(View.GONE);
            // After every click, including a repeat click on the current icon, exactly one icon is
            // selected and one center image is shown.
            for (int i = 0; i < 5; i++) {
                itemList.get(i).setSelected(i == clickIndex);
                contentList.get(i).setVisibility(i == clickIndex ? VISIBLE : GONE);
            }

            // currentIndex changes only when a different icon is clicked.
            if (currentIndex != clickIndex) {
                if (clickIndex > currentIndex) {
                    float rotation = (clickIndex - 1) * 72f;
                } else {
                    float rotation = 360f + (clickIndex - 1) * 72f;
                }
                currentIndex = clickIndex;
            }
        }
    };
}
