/*
 * Callbacks for the left and right buttons of AlertDialog's dialogs.
 */
package com.zalritix.ui.view;

public interface AlertDialogInterface {
	public void onLeftClickListener(String items, Object extra);

	public void onRightClickListener(String items, Object extra);
}
