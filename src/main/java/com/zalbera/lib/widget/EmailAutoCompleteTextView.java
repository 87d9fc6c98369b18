package com.zalbera.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zalbera.rabbit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Text field that offers the typed name with each common mail domain (EmailTextWatcher builds the
 * list). The attribute autoCompleteEnabled turns the offer off.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
	static final String[] EMAIL_SUFFIXES = { "@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
			"@gmail.com", "@hotmail.com", "@yahoo.com", "@139.com" };

	boolean autoCompleteEnabled = true;

	public EmailAutoCompleteTextView(Context context) {
		this(context, null);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
	}

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmailAutoCompleteTextView);
			autoCompleteEnabled = typedArray.getBoolean(R.styleable.EmailAutoCompleteTextView_autoCompleteEnabled, true);
			typedArray.recycle();
		}
		setThreshold(1);
		EmailAdapter adapter = new EmailAdapter(context);
		setAdapter(adapter);
		addTextChangedListener(new EmailTextWatcher(this, adapter));
	}

	/**
	 * Shows the suggestions as they are: the list is already made for the current text.
	 */
	static class EmailAdapter extends BaseAdapter implements Filterable {
		final List<String> suggestions = new ArrayList<String>();
		private final LayoutInflater inflater;

		EmailAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return suggestions.size();
		}

		@Override
		public String getItem(int position) {
			return suggestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView
					: inflater.inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
			view.setText(getItem(position));
			return view;
		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					FilterResults results = new FilterResults();
					results.count = suggestions.size();
					return results;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					notifyDataSetChanged();
				}
			};
		}
	}
}
