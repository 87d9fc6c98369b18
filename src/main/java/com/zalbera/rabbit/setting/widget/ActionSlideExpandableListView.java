package com.zalbera.rabbit.setting.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.zalbera.rabbit.R;

/**
 * List whose rows open an action area (the view with id "expandable") when tapped; only one row
 * is open at a time. Taps on the action views given to setItemActionListener go to the listener
 * with the row position.
 */
public class ActionSlideExpandableListView extends ListView implements AdapterView.OnItemClickListener {

	public interface ActionSlideListener {
		void onActionClick(View listView, View itemView, int position);
	}

	private ActionSlideListener actionListener;
	private int[] actionIds = new int[0];
	private int expandedPosition = -1;

	public ActionSlideExpandableListView(Context context) {
		this(context, null);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(this);
	}

	public void setItemActionListener(ActionSlideListener listener, int... viewIds) {
		this.actionListener = listener;
		this.actionIds = viewIds;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new ActionAdapter(adapter));
	}

	/** Closes the open row. */
	public void collapse() {
		expandedPosition = -1;
		ListAdapter adapter = getAdapter();
		if (adapter instanceof ActionAdapter) {
			((ActionAdapter) adapter).notifyChanged();
		}
	}

	/** Closes the open row after the list's data were rebuilt. */
	public void reset() {
		collapse();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		expandedPosition = expandedPosition == position ? -1 : position;
		View area = view.findViewById(R.id.expandable);
		if (area != null) {
			area.setVisibility(expandedPosition == position ? View.VISIBLE : View.GONE);
		}
		collapseOthers(view);
	}

	private void collapseOthers(View openRow) {
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			View area = row.findViewById(R.id.expandable);
			if (row != openRow && area != null) {
				area.setVisibility(View.GONE);
			}
		}
	}

	private class ActionAdapter implements WrapperListAdapter {
		private final ListAdapter inner;
		private final android.database.DataSetObservable observers = new android.database.DataSetObservable();

		ActionAdapter(ListAdapter inner) {
			this.inner = inner;
			inner.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					observers.notifyChanged();
				}

				@Override
				public void onInvalidated() {
					observers.notifyInvalidated();
				}
			});
		}

		void notifyChanged() {
			observers.notifyChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = inner.getView(position, convertView, parent);
			View area = row.findViewById(R.id.expandable);
			if (area != null) {
				area.setVisibility(position == expandedPosition ? View.VISIBLE : View.GONE);
			}
			for (int id : actionIds) {
				View action = row.findViewById(id);
				if (action != null) {
					action.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (actionListener != null) {
								actionListener.onActionClick(ActionSlideExpandableListView.this, v, position);
							}
						}
					});
				}
			}
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return inner;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return inner.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return inner.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			observers.registerObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			observers.unregisterObserver(observer);
		}

		@Override
		public int getCount() {
			return inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return inner.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return inner.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return inner.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return inner.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return inner.isEmpty();
		}
	}
}
