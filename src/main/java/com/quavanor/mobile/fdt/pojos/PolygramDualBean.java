/*
 * Adds a second ratio, ratio1, which like ratio starts at -1.
 */
package com.quavanor.mobile.fdt.pojos;

public class PolygramDualBean extends PolygramBean{
	public double ratio1 = -1;
}
