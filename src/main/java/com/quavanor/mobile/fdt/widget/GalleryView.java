/*
 * Lets a ViewPager of image pages pan and pinch-zoom the current page's ZoomImageView, and hands
 * the swipe to the pager when the image can't move further. A touch listener finds the image view
 * on ACTION_DOWN and records the press point, time and scale. On later moves it clamps one-finger
 * pans to the image edges, zooms with two fingers, and on release restores the scale if it fell
 * below getScaleRate(). When a pan hits an edge it sets `scroll`, and the next scrollTo uses the
 * last finger step. Taps reach the stored click listener through a GestureDetector.
 */
package com.quavanor.mobile.fdt.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.quavanor.mobile.fdt.App;
import com.quavanor.mobile.fdt.R;
import com.quavanor.mobile.fdt.fragment.ImageDetailFragment;
import com.quavanor.mobile.fdt.net.util.Log;

public class GalleryView extends ViewPager{

	/**
	 * Screen size from App, used as the viewport for pan limits instead of this view's measured
	 * size.
	 */
	private final int WIDTH = App.width;
	private final int HEIGHT = App.height;
	
	private long press_time;
	private ZoomImageView imageView;
	int pointerCount;
	float x;
	float y;
	float distanceX;
	float distanceY;
	/**
	 * Scratch buffer reused for reading the image matrix on every event.
	 */
	float[] values = new float[9];
	float width,height;
	float left,top,right,bottom;
	/**
	 * One-shot flag set when a pan reaches an image edge and returns false, so the next scrollTo
	 * uses the finger's own step.
	 */
	boolean scroll = false;
	
	@Override
	public void scrollTo(int x, int y) {
		// Replaces the pager's requested x with the current scroll plus the last finger step
		// (distanceX), then clears the flag so only one call is changed.
		if(scroll) {
			if(this.getScrollX() != x) {
				x = (int) (this.getScrollX() + distanceX);
			}
			scroll = false;
		}
		super.scrollTo(x, y);
	}

	private int press_x;
	private int press_y;
	private GestureDetector mGestureDetector;

	public GalleryView(Context context) {
		super(context);
		init();
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		int sWidth = WIDTH;
		int sHeight = HEIGHT;
		mGestureDetector = new GestureDetector(this.getContext(),new MyGestureDetector());
		this.setOnTouchListener(new OnTouchListener() {
			
			float baseValue;
			float originalScale;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					// Asks the adapter for the fragment at the current page and casts it, so every
					// page must be an ImageDetailFragment whose view has R.id.imageView.
					ImageDetailFragment curF = (ImageDetailFragment) GalleryView.this.getAdapter().instantiateItem(null, GalleryView.this.getCurrentItem());
					imageView = (ZoomImageView) curF.getView().findViewById(R.id.imageView);
					// Without an image view the gesture is left to the pager, and the null check
					// below keeps returning false for later events.
					if (imageView == null) return false;
					
					press_time = System.currentTimeMillis();
					press_x = (int) event.getX(0);
					press_y = (int) event.getY(0);
					baseValue = 0;
					pointerCount = 1;
					originalScale = imageView.getScale();
					distanceX = distanceY = 0;
					x = event.getX(0);
					y = event.getY(0);
					return true;
				}
				if(imageView == null)
					return false;
				Log.i("may", "not action down, baseValue: "+ baseValue+ ", scale: " + originalScale);
				// Works out the image's on-screen edges from the matrix translation plus the
				// scaled image size; the pan clamps below depend on them.
				width = imageView.getScale() * imageView.getImageWidth();
				height = imageView.getScale() * imageView.getImageHeight();
				Matrix matrix = imageView.getImageMatrix();
				matrix.getValues(values);
				left = values[Matrix.MTRANS_X];
				right = left + width;
				top = values[Matrix.MTRANS_Y];
				bottom = top + height;
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					Log.d("may", "scrollX: " + getScrollX()+", width: "+sWidth + ", w: "+ getWidth());
					distanceX = x - event.getX(0);
					x = event.getX(0);
					distanceY = y - event.getY(0);
					y = event.getY(0);
					// Once two fingers were down, lifting one leaves a single-pointer move
					// consumed without panning until the next ACTION_DOWN, because pointerCount is
					// only updated further down.
					if (pointerCount == 2 && event.getPointerCount() == 1) {
						return true;
					}
					Log.d("may", "baseValue: " + baseValue + ", scale: " + originalScale + ", count: " + event.getPointerCount());
					if (event.getPointerCount() == 1) {
						// In the first 200 ms, a move is swallowed when its horizontal offset is
						// under 5/4 of its vertical one, e.g. dx 40, dy 40 (40 < 50).
						if (height <= sWidth && System.currentTimeMillis() - press_time < 200 && Math.abs(event.getX(0) - press_x) < Math.abs(event.getY(0) - press_y) * 5f / 4f)
							return true;
						// An image that fits the screen both ways has nothing to pan, so the pager
						// gets the move.
						if (width <= sWidth && height <= sHeight)
							return false;
						// 单指手势
						if (height <= sHeight) {
							distanceY = 0;
						} else {
							// 上下的拖拽距离判断
							if (distanceY < 0) {
								// Clamps a downward drag so the top edge stops at 0, e.g. top -30
								// and distanceY -50 moves the image by 30, not 50.
								if (top - distanceY > 0) {
									distanceY = top;
								}
							} else {
								// Same clamp for an upward drag: the bottom edge stops at the
								// screen height.
								if (bottom - distanceY < sHeight) {
									distanceY = bottom - sHeight;
								}
							}
							
							imageView.postTranslate(0, -distanceY);
						}
						
						if (distanceX > 0) {
							// Right edge already on screen: let the pager turn the page instead of
							// panning.
							if (right <= sWidth) {
								scroll = true;
								return false;
							}
							if (right - distanceX < sWidth) {
								distanceX = right - sWidth;
							}
							imageView.postTranslate(-distanceX, 0);
							return true;
						} else if (distanceX < 0) {
							if (left >= 0) {
								scroll = true;
								return false;
							}
							if (left - distanceX > 0) {
								distanceX = left;
							}
							imageView.postTranslate(-distanceX, 0);
							return true;
						}
					} else if (event.getPointerCount() == 2) {
						float x = event.getX(0) - event.getX(1);
						float y = event.getY(0) - event.getY(1);
						float value = (float) Math.sqrt(x * x + y * y);
						 Log.d("may", "two point, baseValue: " + baseValue + ", scale: " + originalScale + ", count: " + event.getPointerCount()+", value: " + value);
						 // The first two-finger distance becomes the reference; a later distance
						 // of 300 against 200 zooms to 1.5 × the scale captured at ACTION_DOWN,
						 // centred on the fingers' midpoint.
						 if(baseValue == 0)
								baseValue = value;
						else {
							 float scale = value / baseValue;
							imageView.zoomTo(originalScale * scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
						 }
						 
					}
					
					pointerCount = event.getPointerCount();

					if (event.getPointerCount() >= 2)
						return true;
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
					// Snaps back to getScaleRate() when a pinch left the scale below it, centred
					// on the screen.
					if (imageView.getScaleRate() > imageView.getScale()) {
						imageView.zoomTo(imageView.getScaleRate(), sWidth / 2, sHeight / 2, 200f);
					}

					// The last horizontal step decides the result: false at an edge lets the pager
					// finish its swipe, true keeps the release for the image.
					if (distanceX > 0) {
						if(right <= sWidth) return false;
						return true;
					} else if (distanceX < 0) {
						if(left >= 0) return false;
						return true;
					}
				}
				return false;
			}
		});
	}

	private OnClickListener onClickListener;

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (onClickListener != null)
				onClickListener.onClick(GalleryView.this);

			return super.onSingleTapConfirmed(e);
		}
	}
}
