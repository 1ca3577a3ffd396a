/*
 * Robolectric tests that show ConfirmAlertDialog and ProgressUtil dialogs on a real
 * FootballMainActivity and check their titles, messages, button text and dismissal.
 */
package com.sysadex.football;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.sysadex.football.QH360.ProgressUtil;
import com.sysadex.football.dialog.ConfirmAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * JUnit creates a new test instance for each test, so every test gets a freshly created and
	 * resumed activity.
	 */
	private final Activity activity = Robolectric.buildActivity(FootballMainActivity.class).setup().get();

	@Test
	public void confirmDialogShowsTheMessageAndItsButtonDismissesIt() {
		ConfirmAlertDialog.showDialog(activity, "Update ready", "OK");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update ready", shadowOf(dialog).getTitle());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click's dismissal is processed on the main looper, so the looper is idled before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void progressDialogShowsChangesAndGoes() {
		ProgressDialog byText = ProgressUtil.show(activity, "Loading", "please wait");
		// This overload takes string resource ids, and the message is compared with the activity's
		// resolved text.
		ProgressDialog byId = ProgressUtil.show(activity, android.R.string.dialog_alert_title, android.R.string.ok);
		assertTrue(byText.isShowing() && byId.isShowing());
		assertEquals(activity.getText(android.R.string.ok), shadowOf(byId).getMessage());
		// A null title leaves "Loading" in place and only the message changes, which gives
		// "Loading almost done".
		ProgressUtil.setText(byText, null, "almost done");
		assertEquals("Loading almost done", shadowOf(byText).getTitle() + " " + shadowOf(byText).getMessage());
		ProgressUtil.dismiss(byText);
		assertFalse(byText.isShowing());
	}
}
