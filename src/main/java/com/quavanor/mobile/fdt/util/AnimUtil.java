/*
 * Static helpers that load an animation resource by id and start it on one view or on the view of
 * each AnimItem in a list. setItem pairs a view with a resource id, and stopAnim clears the
 * running animation from each item's view.
 */
package com.quavanor.mobile.fdt.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quavanor.mobile.fdt.pojos.AnimItem;

import java.util.List;

/** 
* @ClassName: AnimUtil
* @Description: 启动动画工具类
 */
public class AnimUtil {
	
	public static void startAnim(View v, Context context, int id) {
		// The resource is loaded again on each call, so each view gets its own Animation object.
		Animation anim = AnimationUtils.loadAnimation(context, id);
		v.startAnimation(anim);
		
	}
	
	public static void startAnim(List<AnimItem> list, Context context) {
		for (int i=0; i<list.size(); i++) {
			AnimItem item = list.get(i);
			startAnim(item.getV(), context, item.getId());
		}
	}
	
	public static AnimItem setItem(View v, int id) {
		AnimItem item = new AnimItem();
		item.setV(v);
		item.setId(id);
		return item;
	}
	
	public static void stopAnim(List<AnimItem> list) {
		for (int i=0; i<list.size(); i++) {
			AnimItem item = list.get(i);
			item.getV().clearAnimation();
		}
	}
	
}
