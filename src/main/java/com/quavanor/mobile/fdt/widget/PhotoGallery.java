/*
 * A Gallery that reports gestures to an optional listener. A single tap calls handleAnim. A mostly
 * horizontal fling calls cancelLogic or handleLogic and then steps one item, the way a D-pad key
 * would.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PhotoGallery extends Gallery {

	public interface IPhotoGalleryListener
	{
		void handleAnim();
		void handleLogic();
		void cancelLogic();
	}
	
	private IPhotoGalleryListener mListener;

	public void setPhotoGalleryListener(IPhotoGalleryListener listener)
	{
		mListener = listener;
	}
	public PhotoGallery(Context context)
	{
		super(context);
	}
	
	public PhotoGallery(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public PhotoGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
    	//处理点击事件
    	if (mListener != null)
    	{
    		mListener.handleAnim();
    	}
    	
		return super.onSingleTapUp(e);
    }
    
	
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
    		float velocityY)
    {
    	boolean result = true;
    	// Only flings with under 75 px of vertical travel count; steeper ones return true without
    	// moving.
    	if (Math.abs(e2.getY() - e1.getY()) < 75)
    	{
	        if(e2.getX() > e1.getX())
	        {
	        	//取消逻辑
	        	if ( mListener != null )
	        	{
	        		mListener.cancelLogic();
	        	}
	        	// A rightward swipe moves to the previous item, as the left D-pad key does,
	        	// instead of a free fling scroll.
	        	result =  super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);	            
	        }
	        else
	        {
	        	//处理逻辑
	        	if ( mListener != null )
	        	{
	        		mListener.handleLogic();
	        	}
	        	result = super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);	        	
	        }
    	}
        
        return result;
    }
}
