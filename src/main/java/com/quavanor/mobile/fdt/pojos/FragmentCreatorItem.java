/*
 * Base for the first, second and third item levels, holding the int fields and the isLast flag
 * that all three share.
 */
package com.quavanor.mobile.fdt.pojos;

import java.io.Serializable;

public abstract class FragmentCreatorItem implements Serializable{
	private static final long serialVersionUID = 8817068356886140826L;
	public int id;
	public int title;
	public int drawable;
	public int parentTitle;
	public int adTitle;
	public int slideTitle;
	public int childTitle;
	public boolean isLast;
}
