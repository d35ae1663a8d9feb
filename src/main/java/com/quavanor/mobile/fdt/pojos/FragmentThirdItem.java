/*
 * Leaf level of the item tree; it adds nothing to the shared fields.
 */
package com.quavanor.mobile.fdt.pojos;

public class FragmentThirdItem extends FragmentCreatorItem{
	private static final long serialVersionUID = -1663963149536456512L;
}
