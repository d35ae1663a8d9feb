/*
 * Common Dialog base for this package's dialogs; both constructors pass the context, and the
 * optional theme, straight to Dialog.
 */
package com.quavanor.mobile.fdt.dialog;

import android.app.Dialog;
import android.content.Context;

public class AbstractCustomDialog extends Dialog {
	public AbstractCustomDialog(Context context) {
		super(context);
	}

	public AbstractCustomDialog(Context context, int theme) {
		super(context, theme);
	}
}
