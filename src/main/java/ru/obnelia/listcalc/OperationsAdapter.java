/*
 * Keeps the ordered list of Operation rows behind the ListView, and each row's result holds the
 * running total up to and including that row. Appending, editing and deleting all recompute
 * results from the affected position onward and then call notifyDataSetChanged so the list
 * redraws. getResult reports the last row's result as text.
 */
package ru.obnelia.listcalc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class OperationsAdapter extends BaseAdapter {
	
	private Context context;

	public OperationsAdapter(Context context)
	{
		super();
		this.context = context;
	}
	
	private List<Operation> operations = new ArrayList<Operation>();
	
	@Override
	public int getCount() {
		return operations.size();
	}

	@Override
	public Object getItem(int position) {
		return operations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView textOperator;
		TextView textValue;
		TextView textComment;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row view when one is given. Its ViewHolder, stored as the view's tag,
		// avoids repeating the findViewById lookups.
		View v = convertView;
		final ViewHolder vh;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item, parent, false);
            vh = new ViewHolder();
            vh.textOperator = v.findViewById(R.id.text_operator); 
            vh.textValue = v.findViewById(R.id.text_value); 
            vh.textComment = v.findViewById(R.id.text_comment);
            v.setTag(vh);
            
		} else {
			vh = (ViewHolder) v.getTag();
		}
		final Operation op = operations.get(position);
        vh.textOperator.setText(Operation.OperatorName(op.operator));
        vh.textValue.setText(doubleToString(op.value));
        vh.textComment.setText(op.comment);
		return v;
	}
	
	
	// Recalculates the running results from the given position to the end of the list
	private void operationUpdateResults(int position) 
	{
		if (!operations.isEmpty()) {
			if (position < 0 || position >= operations.size())
				position = operations.size() - 1;
		
			double value_prev = 0;
			if (position > 0) 
				value_prev = operations.get(position-1).result;
			ListIterator<Operation> iter = operations.listIterator(position);
			while (iter.hasNext()) {
				value_prev = iter.next().calculate(value_prev);
			}
		}
	}
	
	public void setOperation(int position, int operator, double value, String comment) 
	{
		if (position >= 0 && position < operations.size()) {
			Operation op = operations.get(position);
			op.value = value;
			op.operator  = operator;
			op.comment = comment;
			operationUpdateResults(position);
		} else {
			// Any position outside the list, such as -1, appends a new row. Only the new last row
			// then needs recomputing.
			operations.add(new Operation(value, operator, comment));
			operationUpdateResults(-1);
		}
		notifyDataSetChanged();
	}
	
	public void deleteOperation(int position) {
		operations.remove(position);
		// After the removal, the same index holds the following row, so recomputing from there is
		// enough. Deleting -3 from +5, -3, *4 makes the *4 row start from 5, giving 20.
		operationUpdateResults(position);		
		notifyDataSetChanged();
	}


	public String getResult() {
		return operations.size() > 0 ? doubleToString(operations.get(operations.size()-1).result) : "0";
	}

	
	private String doubleToString(double v) 
	{
		// "%s" prints a double such as 2.0 as "2.0", which is trimmed to "2". A value like 2.5 is
		// kept as it is.
		String ret = String.format("%s", v);
		if (ret.endsWith(".0"))
			ret = ret.substring(0, ret.length() - 2);
		return ret;
	}

	public String getComment(int position) {
		return position >= 0 && position < operations.size() ? operations.get(position).comment : "";
	}

	/**
	 * An out-of-range position changes nothing, but the list still redraws.
	 */
	public void setComment(int position, String comment) {
		if (position >= 0 && position < operations.size())
			operations.get(position).comment = comment;
		notifyDataSetChanged();
	}


	public void clear() {
		operations.clear();
		notifyDataSetChanged();
	}
	
}
