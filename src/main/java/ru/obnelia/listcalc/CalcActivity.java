/*
 * Runs a calculator screen whose entries are kept as a list of operations. Digit and dot buttons
 * build the typed number as a string. An operator button appends that number to the
 * OperationsAdapter, using the operator chosen before it, and the adapter recomputes the running
 * total shown in textResult. curOperation holds the operator waiting for the number being typed.
 * Tapping a list row opens a dialog to edit that row's comment or delete the row. A long press on
 * the clear button resets only the typed number, and the menu item empties the whole list.
 */
package ru.obnelia.listcalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnShowListener;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class CalcActivity extends Activity implements View.OnLongClickListener, AdapterView.OnItemClickListener {
	
	private ListView listOperations;
	private TextView textNumber, textResult, textOperation;
	/**
	 * Typed input kept as text. formatNumber normalises it after each button press, so it is never
	 * empty and has no leading zeros.
	 */
	private String number;
	private OperationsAdapter adapter;
	/**
	 * Operator to apply to the number currently being typed. It becomes the operator of the row
	 * appended when the next operator button is pressed.
	 */
	private int  curOperation; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calc);
		
		listOperations = findViewById(R.id.listOperations);
		adapter = new OperationsAdapter(this);
		listOperations.setAdapter(adapter);
		listOperations.setOnItemClickListener(this);
		
		textNumber = findViewById(R.id.textNumber);
		textResult = findViewById(R.id.textResult);
		textOperation = findViewById(R.id.textOperation);
		number = "0";
		textNumber.setText(number);
		textResult.setText(number);
		textOperation.setText(Operation.OperatorName(Operation.OP_PLUS));
		
		
		Button bClear = findViewById(R.id.bClear);
		bClear.setOnLongClickListener(this);
		
		curOperation = Operation.OP_PLUS;
		
		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_calc, menu);
		return true;
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		// Clears every row and shows 0 as the result. The typed number and the pending operator
		// are left as they are.
		case R.id.menu_clear:
			adapter.clear();
			textResult.setText("0");
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override 
	public void onConfigurationChanged(Configuration newConfig) { 
	   super.onConfigurationChanged(newConfig); 
	}

	
	public void onButtonPressed(View v) 
	{
		
		// Stays -1 unless an operator button was pressed, so digit, dot and clear presses skip the
		// append step below.
		int newOperation = -1;
		
		switch(v.getId()) {
		case R.id.b7:
			number += "7";
			break;
		case R.id.b8:
			number += "8";
			break;
		case R.id.b9:
			number += "9";
			break;
		case R.id.bDiv:
			newOperation  = Operation.OP_DIV;
			break;
		case R.id.b4:
			number += "4";
			break;
		case R.id.b5:
			number += "5";
			break;
		case R.id.b6:
			number += "6";
			break;
		case R.id.bMult:
			newOperation  = Operation.OP_MULT;
			break;
		case R.id.b1:
			number += "1";
			break;
		case R.id.b2:
			number += "2";
			break;
		case R.id.b3:
			number += "3";
			break;
		case R.id.bMinus:
			newOperation  = Operation.OP_MINUS;
			break;
		case R.id.bClear:
			// Removes the last character. The string always has at least one character here, and
			// "7" becomes "", which formatNumber turns back into "0".
			number = number.substring(0, number.length() - 1);
			break;
		case R.id.b0:
			number += "0";
			break;
		case R.id.bDot:
			number += ".";
			break;
		case R.id.bPlus:
			newOperation  = Operation.OP_PLUS;
			break;
			
		}
		if (newOperation != -1) {
			textOperation.setText(Operation.OperatorName(newOperation));	
			// A typed value of 0 adds no row. The new operator simply replaces the pending one, so
			// pressing + and then - before any digit leaves - pending.
			if (number == "0") {
				curOperation = newOperation ;
			} else {
				try {
					// Position -1 makes the adapter append. Example: starting with +, type 5 and
					// press -: a row +5 is added and - becomes pending. Then type 3 and press *: a
					// row -3 is added and the result is 2.
					adapter.setOperation (-1, curOperation , Double.valueOf(number) , "");
					curOperation  = newOperation ;
				} catch (Exception e) {
					Log.d("CalcActivity", e.getMessage());
				}
				listOperations.smoothScrollToPosition(adapter.getCount());
				listOperations.setSelection(adapter.getCount());
				// Resets input for the next operand once its value has been stored in a row.
				number = "0";
			}
		}			
		
		// Runs after every press, so the stored text and the text on screen are always the
		// normalised form.
		formatNumber();
		textNumber.setText(number);
		textResult.setText(adapter.getResult());
		
	}


	/**
	 * Normalises the typed text in place. For example, "07" becomes "7", "00" becomes "0", "."
	 * becomes "0.", and an empty string becomes "0".
	 */
	private void formatNumber() {
		// A newly typed dot keeps only that last dot: "1.5." becomes "15.", and "1.." becomes
		// "1.".
		if (number.endsWith("."))
			number = number.replace(".", "") + "."; 
		number = number.replace(" ", "");
		while (number.startsWith("0")) {
			number = number.substring(1, number.length());
		}
		if (number.startsWith(".")) 
			number = '0' + number;
		if (number.length() == 0)
			number = "0";
	}


	@Override
	public boolean onLongClick(View v) {
		number = "0";
		textNumber.setText("0");
		return true;
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View view, final int position, long id) 
	{			
		// Opens the dialog prefilled with the tapped row's comment. The row position is captured
		// so the buttons act on that row.
		Dialog dlg = createDialog (true, adapter.getComment(position), position);
		dlg.show();
		
	}


	private Dialog createDialog(Boolean withDeleteButton, String comment, final int position) 
	{		
		 
		final EditText editComment = createEditComment();
		editComment.setText(comment);
		
		 OnShowListener onShowListener = new OnShowListener() {
		                @Override 
		                public void onShow(DialogInterface dialog) {              
		                    editComment.requestFocus();
		                }
		            };
		
		// One listener serves all three buttons and tells them apart by index. OK saves the
		// comment, Cancel does nothing, and Delete removes the row and then refreshes the total.
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(DialogInterface d, int index) {
				switch (index) {
				case AlertDialog.BUTTON_POSITIVE:
					adapter.setComment(position, editComment.getText().toString());
					break;
				case AlertDialog.BUTTON_NEGATIVE:
					break;
				case AlertDialog.BUTTON_NEUTRAL:
					adapter.deleteOperation(position);
					textResult.setText(adapter.getResult());
					break;
				}
				
			}
		}; 
		AlertDialog.Builder adb = new AlertDialog.Builder(this)
		.setMessage(getString(R.string.comment))
		.setView(editComment)
		.setPositiveButton(R.string.ok, listener)
		.setNegativeButton(R.string.сancel, listener);
		// The neutral Delete button is added only when asked for. Without it the dialog can only
		// edit or cancel.
		if (withDeleteButton)
			adb.setNeutralButton(R.string.delete_op, listener);
		 
		Dialog res = adb.create();
		// Moves focus into the comment field once the dialog is visible, so typing can start
		// straight away.
		res.setOnShowListener(onShowListener);
		return res;
	}


	private EditText createEditComment() {
		EditText e = new EditText(this);
		e.setHint(R.string.comment);
		return e;
	}



}
