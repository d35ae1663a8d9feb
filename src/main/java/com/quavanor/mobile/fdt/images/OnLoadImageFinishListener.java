package com.quavanor.mobile.fdt.images;

import android.graphics.drawable.Drawable;

/**
 * 加载图片完成回调接口.
 */
public interface OnLoadImageFinishListener {
	
	/**
	 * 图片加载完成后调用.
	 * 
	 * @param bmp 本次加载的Drawable对象.
	 */
	void onLoadFinish(Drawable bmp);
	
}
