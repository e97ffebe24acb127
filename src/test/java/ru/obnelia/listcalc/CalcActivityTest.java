/*
 * Drives CalcActivity through Robolectric the way a user would: start() resolves the app's
 * launcher intent and brings the activity up to resumed, press() clicks keys by character, and
 * text() and row() read what is on screen. Each helper that triggers work idles the main looper
 * afterwards, so posted UI updates and list layout finish before anything is asserted. Only
 * start() sets the shared controller and activity fields, so every test calls it first.
 */
package ru.obnelia.listcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each job run as a person does it: the launcher starts CalcActivity and the keys are pressed. */
@RunWith(RobolectricTestRunner.class)
public class CalcActivityTest {

	/**
	 * A character's index in this string selects the id at the same index of KEY_IDS, so the two
	 * must keep the same order; a character missing here gives indexOf -1 and an out-of-bounds
	 * error in press().
	 */
	private static final String KEYS = "0123456789./*-+C";
	private static final int[] KEY_IDS = { R.id.b0, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6,
			R.id.b7, R.id.b8, R.id.b9, R.id.bDot, R.id.bDiv, R.id.bMult, R.id.bMinus, R.id.bPlus, R.id.bClear };

	private ActivityController<CalcActivity> controller;
	private CalcActivity activity;

	private void start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails early if the launcher entry points at another activity, since every test assumes
		// CalcActivity is what a user starts.
		assertEquals(CalcActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(CalcActivity.class, launch).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(String keys) {
		for (char k : keys.toCharArray())
			activity.findViewById(KEY_IDS[KEYS.indexOf(k)]).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ListView list() {
		return activity.findViewById(R.id.listOperations);
	}

	/** The row on screen at the given position, as operator, value and comment. */
	private String row(int position) {
		ListView list = list();
		// getChildAt counts from the first visible row, not from the adapter's start, so the
		// position is shifted; a row scrolled off screen gives null and fails here.
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		// An empty comment leaves a trailing space, which is why expected rows such as "+ 5 " end
		// with one.
		return ((TextView) v.findViewById(R.id.text_operator)).getText() + " "
				+ ((TextView) v.findViewById(R.id.text_value)).getText() + " "
				+ ((TextView) v.findViewById(R.id.text_comment)).getText();
	}

	@Test
	public void startsWithZeroPlusAndClearInTheMenu() {
		start();
		assertEquals("0", text(R.id.textNumber));
		assertEquals("0", text(R.id.textResult));
		assertEquals("+", text(R.id.textOperation));
		assertTrue(activity.getActionBar().isShowing());
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Clear", menu.findItem(R.id.menu_clear).getTitle());
	}

	@Test
	public void typingNormalizesTheEntry() {
		start();
		press("007");
		assertEquals("7", text(R.id.textNumber));
		// After 7, the first point gives 7., the 5 gives 7.5, and the second point yields 75., so
		// the point moves to the end instead of a second one being added.
		press(".5.");
		assertEquals("75.", text(R.id.textNumber));
		// C removes one character at a time, so 75. becomes 75 and then 7; on a single digit it
		// leaves 0, and the next point then makes 0..
		press("CC");
		assertEquals("7", text(R.id.textNumber));
		press("C.");
		assertEquals("0.", text(R.id.textNumber));
		press("3");
		assertTrue(activity.findViewById(R.id.bClear).performLongClick());
		assertEquals("0", text(R.id.textNumber));
		assertEquals(0, list().getCount());
	}

	@Test
	public void operatorsCommitRowsAndTheTotalFollows() {
		start();
		// An operator key commits the entry with the pending operator and makes the pressed one
		// pending: the first row takes the initial +, so 5+3- gives rows + 5 and + 3 and a total
		// of 8.
		press("5+3-");
		assertEquals("+ 5 ", row(0));
		assertEquals("+ 3 ", row(1));
		assertEquals("8", text(R.id.textResult));
		assertEquals("-", text(R.id.textOperation));
		assertEquals("0", text(R.id.textNumber));
		// With the entry at 0, operator keys only swap the pending operator and add no row.
		press("/*/");
		assertEquals(2, list().getCount());
		// The entry 0. does commit, as / 0, and the total becomes 0, in line with Operation's
		// division-by-zero rule.
		press("./");
		assertEquals("/ 0 ", row(2));
		assertEquals("0", text(R.id.textResult));
	}

	@Test
	public void menuClearDropsRowsAndKeepsTheEntry() {
		start();
		press("5+3-12");
		shadowOf(activity).clickMenuItem(R.id.menu_clear);
		assertEquals(0, list().getCount());
		assertEquals("0", text(R.id.textResult));
		assertEquals("12", text(R.id.textNumber));
	}

	@Test
	public void turningThePhoneKeepsRowsAndTotal() {
		start();
		press("5+3-");
		RuntimeEnvironment.setQualifiers("+land");
		Configuration land = activity.getResources().getConfiguration();
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, land.orientation);
		// assertSame shows the same activity instance survives the change instead of being
		// recreated, so its rows and total are still there.
		controller.configurationChange(land);
		assertSame(activity, controller.get());
		assertEquals(2, list().getCount());
		assertEquals("8", text(R.id.textResult));
	}

	/** Scrolls the row into view, as the list is short, and taps it. */
	private AlertDialog tapRow(int position) {
		// setSelection brings the row to the top, so after idling it is child 0 of the list.
		list().setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		list().performItemClick(list().getChildAt(0), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rowCommentDialogStoresCancelsAndDeletes() {
		start();
		// Rows + 12, * 3, - 6 and / 0.5 give running results 12, 36, 30 and 60.
		press("12*3-6/.5+");
		assertEquals("60", text(R.id.textResult));
		AlertDialog dialog = tapRow(1);
		EditText editor = (EditText) shadowOf(dialog).getView();
		assertEquals("", editor.getText().toString());
		editor.setText("tax");
		answer(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("* 3 tax", row(1));

		dialog = tapRow(1);
		editor = (EditText) shadowOf(dialog).getView();
		assertEquals("tax", editor.getText().toString());
		editor.setText("other");
		// The negative button discards the edited text, so the stored comment stays tax.
		answer(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("* 3 tax", row(1));

		// The neutral button deletes row 2 (- 6), so / 0.5 moves up and the total is recomputed as
		// 12 * 3 / 0.5 = 72.
		answer(tapRow(2), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(3, list().getCount());
		assertEquals("/ 0.5 ", row(2));
		assertEquals("72", text(R.id.textResult));
	}
}
