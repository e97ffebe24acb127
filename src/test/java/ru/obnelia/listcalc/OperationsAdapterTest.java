/*
 * Exercises OperationsAdapter directly, with no activity: rows are appended by passing position
 * -1, results() joins each row's stored result, and getResult() gives the last total as text.
 */
package ru.obnelia.listcalc;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OperationsAdapterTest {

	private final OperationsAdapter adapter = new OperationsAdapter(RuntimeEnvironment.getApplication());

	private String results() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++)
			s.append(((Operation) adapter.getItem(i)).result).append(' ');
		return s.toString().trim();
	}

	@Test
	public void deleteRecalculatesTheRowsAfterIt() {
		adapter.setOperation(-1, Operation.OP_PLUS, 12, "");
		adapter.setOperation(-1, Operation.OP_MULT, 3, "");
		adapter.setOperation(-1, Operation.OP_MINUS, 6, "");
		adapter.setOperation(-1, Operation.OP_DIV, 0.5, "");
		assertEquals("12.0 36.0 30.0 60.0", results());
		// Deleting a row recalculates every later row from the previous result: removing * 3 turns
		// 12, 36, 30, 60 into 12, 6, 12, and removing the first row restarts from 0, giving -6 and
		// -12.
		adapter.deleteOperation(1);
		assertEquals("12.0 6.0 12.0", results());
		adapter.deleteOperation(0);
		assertEquals("-6.0 -12.0", results());
		adapter.deleteOperation(1);
		assertEquals("-6", adapter.getResult());
		adapter.deleteOperation(0);
		// With no rows left the total reads 0.
		assertEquals("0", adapter.getResult());
	}

	@Test
	public void numbersDropOnlyATrailingPointZero() {
		adapter.setOperation(-1, Operation.OP_PLUS, 2.5, "");
		assertEquals("2.5", adapter.getResult());
		TextView value = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
				.findViewById(R.id.text_value);
		assertEquals("2.5", value.getText().toString());
		adapter.setOperation(-1, Operation.OP_MULT, 2, "");
		// 2.5 * 2 = 5.0 shows as 5, because the trailing .0 is dropped.
		assertEquals("5", adapter.getResult());
		// 5 * 2e9 = 1e10 prints as 1.0E10; its .0 stays because it is not at the end of the text.
		adapter.setOperation(-1, Operation.OP_MULT, 2e9, "");
		assertEquals("1.0E10", adapter.getResult());
	}
}
