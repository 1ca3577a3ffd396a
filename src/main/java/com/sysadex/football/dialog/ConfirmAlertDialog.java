/*
 * Shows a one-button alert that puts the message in its title. The button carries the given label
 * and only dismisses the dialog; nothing else runs on click.
 */
package com.sysadex.football.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmAlertDialog {
	public static void showDialog(Context context,String message,String confirm){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle(message);
		dialog.setButton(confirm, dismissDialog());
		dialog.show();
	}
	
	private static DialogInterface.OnClickListener dismissDialog(){
		return new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
	}
}
