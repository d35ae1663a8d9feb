package com.quavanor.mobile.fdt.pojos;

import android.view.View;

/**
 * A view and the animation resource it runs (see AnimUtil).
 */
public class AnimItem {

	private View v;
	private int id;

	public View getV() {
		return v;
	}

	public void setV(View v) {
		this.v = v;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
