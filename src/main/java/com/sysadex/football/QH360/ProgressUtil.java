/*
 * Builds, updates and dismisses ProgressDialog instances. Each show overload creates a
 * non-cancelable dialog and shows it at once. If any step throws, show returns null, so callers
 * may end up holding null. setText and dismiss accept that null and do nothing, so a caller can
 * pass the result of show straight through without checks.
 */
package com.sysadex.football.QH360;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

public class ProgressUtil {
	public static ProgressDialog show(Context context, int title, int message) {
		ProgressDialog pro = null;
		try {
			pro = new ProgressDialog(context);
			pro.setTitle(title);
			pro.setMessage(context.getText(message));
			pro.setCancelable(false);
			pro.show();
		} catch (Exception e) {
			e.printStackTrace();
			// Dropping the half-built dialog means a caller gets either a shown dialog or null.
			pro = null;
		}

		return pro;
	}

	public static ProgressDialog show(Context context, String title,
			String message) {
		ProgressDialog pro = null;
		try {
			pro = new ProgressDialog(context);
			pro.setTitle(title);
			pro.setMessage(message);
			pro.setCancelable(false);
			pro.show();
		} catch (Exception e) {
			e.printStackTrace();
			pro = null;
		}
		return pro;
	}

	public static void setText(ProgressDialog pro, String title, String message) {
		if (pro != null) {
			if (title != null)
				pro.setTitle(title);
			if (message != null)
				pro.setMessage(message);
		}
	}

	public static void dismiss(ProgressDialog pro) {
		// Only a dialog that is still showing and has a window is dismissed; an exception from
		// dismiss is printed and swallowed.
		if (pro != null && pro.isShowing()) {
			Window window = pro.getWindow();
			if (window != null) {
				try {
					pro.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static ProgressDialog show(Context context, int title, int message,
			DialogInterface.OnCancelListener listener) {
		ProgressDialog pro = null;
		try {
			pro = new ProgressDialog(context);
			pro.setTitle(title);
			pro.setMessage(context.getText(message));
			// With cancelable turned off, the back key does not cancel the dialog, so this
			// listener runs only when code calls cancel() on it.
			pro.setCancelable(false);
			pro.setOnCancelListener(listener);
			pro.show();
		} catch (Exception e) {
			e.printStackTrace();
			pro = null;
		}

		return pro;
	}

	public static void setText(ProgressDialog pro, String title,
			String message, DialogInterface.OnCancelListener listener) {
		if (pro != null) {
			if (listener != null)
				pro.setOnCancelListener(listener);
			if (title != null)
				pro.setTitle(title);
			if (message != null)
				pro.setMessage(message);
		}
	}
}
