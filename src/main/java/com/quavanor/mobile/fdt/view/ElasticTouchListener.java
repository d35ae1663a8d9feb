/*
 * Records the raw Y of the down event, and on each move offsets either the touched view's children
 * or, for a plain view, the view itself. On lift or cancel the same views animate back to zero
 * with an overshoot.
 */
package com.quavanor.mobile.fdt.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * Lets a header be pulled: the content of the touched view follows the finger at half the
 * distance and springs back when it is let go.
 */
public class ElasticTouchListener implements View.OnTouchListener {

	private static final long BACK_DURATION = 300;

	private float mDownY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y, so moving the view itself does not change the distance measured
			// against it.
			mDownY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Half the drag: a 100 px pull moves the content 50 px.
			move(v, (event.getRawY() - mDownY) / 2);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			springBack(v);
			break;
		default:
			break;
		}
		// Consuming every event takes the whole gesture, so the view's own touch handling never
		// runs.
		return true;
	}

	private void move(View v, float dy) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Translation moves what is drawn without a new layout, so the parent keeps its
				// size.
				group.getChildAt(i).setTranslationY(dy);
			}
		} else {
			v.setTranslationY(dy);
		}
	}

	private void springBack(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				animateBack(group.getChildAt(i));
			}
		} else {
			animateBack(v);
		}
	}

	private void animateBack(View v) {
		v.animate().translationY(0).setDuration(BACK_DURATION)
				.setInterpolator(new OvershootInterpolator()).start();
	}
}
