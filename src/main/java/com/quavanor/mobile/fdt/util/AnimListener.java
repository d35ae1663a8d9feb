/*
 * When the animation it listens to ends, this listener makes the item's view visible and starts
 * the item's animation resource on that view through AnimUtil, so one animation leads into the
 * next.
 */
package com.quavanor.mobile.fdt.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.quavanor.mobile.fdt.pojos.AnimItem;

/** 
* @ClassName: AnimListener
* @Description: 动画监听事件
 */
public class  AnimListener implements Animation.AnimationListener {
	private Context mContent;
	private AnimItem item;
	public AnimListener(Context context, AnimItem item) {
		this.mContent = context;
		this.item = item;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// The view is shown first so that the second animation is visible.
		item.getV().setVisibility(View.VISIBLE);
		AnimUtil.startAnim(item.getV(), mContent, item.getId());
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
