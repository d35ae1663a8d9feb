/*
 * Top level of the item tree: keeps an Android View and its second-level children.
 */
package com.quavanor.mobile.fdt.pojos;

import android.view.View;

import java.util.List;

public class FragmentFirstItem extends FragmentCreatorItem{
	
	private static final long serialVersionUID = 1384541917712477648L;
	public View itemView;
	
	public List<FragmentSecondItem> children;
}
