/*
 * Middle level of the item tree, holding a list of third-level children.
 */
package com.quavanor.mobile.fdt.pojos;

import java.util.List;

public class FragmentSecondItem extends FragmentCreatorItem{
	private static final long serialVersionUID = 9138267451851507998L;
	public List<FragmentThirdItem> children;
}
