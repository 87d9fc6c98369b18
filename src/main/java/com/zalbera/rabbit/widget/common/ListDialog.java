/*
 * Builds a tappable list inside a BaseDialog laid out from dlg_list: setItems turns each ListItem
 * into a centered text row separated by thin divider views, and the cancel row dismisses the
 * dialog. Tapping a row dismisses first, then hands the view and its ListItem to the registered
 * OnItemClickListener. Rows are only ever added, so each setItems call appends to the rows already
 * present. Views are found only in the Context constructor.
 */
package com.zalbera.rabbit.widget.common;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;

public class ListDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout selectorLayout;
    private TextView cancelView;

    protected ListItem[] items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * Leaves selectorLayout and cancelView null, so setItems returns at once and cancel is never
     * wired.
     */
    public ListDialog() {

    }

    public ListDialog(Context context) {
        super(context, R.layout.dlg_list);
        initViews();
    }

    /**
     * Read at click time, so it can be set before or after setItems.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after super(context, R.layout.dlg_list), so the lookups target that layout's ids.
     */
    private void initViews() {
        inflater = LayoutInflater.from(getDialog().getContext());
        selectorLayout = (LinearLayout) findViewById(R.id.ll_selector_layout);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
    }

    /**
     * 设置列表
     */
    public void setItems(ListItem[] items) {
        if (items == null || selectorLayout == null)
            return;
        int padding = (int) getResources().getDimension(R.dimen.space_middle);
        int i = 0;
        for (ListItem item : items) {
            // When rows already exist, a leading divider separates them from the new batch; an
            // empty layout gets none.
            if (i == 0 && selectorLayout.getChildCount() > 0)
                selectorLayout.addView(createDivider());
            TextView itemView = createItemView(item, padding);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            params.gravity = Gravity.CENTER;
            selectorLayout.addView(itemView, params);
            // Dividers go only between rows: three items into an empty layout give row, divider,
            // row, divider, row, five children.
            if (i < items.length - 1)
                selectorLayout.addView(createDivider());
            i++;
        }
    }

    private TextView createItemView(ListDialog.ListItem item, int padding) {
        TextView view = new TextView(getDialog().getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(item.getLabel());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small_lower));
        // Each row gets its own listener bound to its item, so the callback knows the chosen entry
        // without inspecting the view.
        view.setOnClickListener(new ItemClickListener(item));
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(getResources().getColor(R.color.dlg_list_item_bg));
        view.setTextColor(getResources().getColor(R.color.act_publish_moto_active_black));
        return view;
    }

    private View createDivider() {
        View divider = new View(getDialog().getContext());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) divider.getLayoutParams();
        if (params == null) {
            // Height comes from divider_height_middle, converted to whole pixels; width fills the
            // list.
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.divider_height_middle));
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) getResources().getDimension(R.dimen.divider_height_middle);
        }
        divider.setLayoutParams(params);
        return divider;
    }

    @Override
    public void onClick(View view) {
        // Only the cancel row is wired to this handler; item rows use ItemClickListener.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private ListDialog.ListItem item;

        public ItemClickListener(ListItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Dismisses before notifying, so the dialog closes even when no listener is set.
            dismiss();
            if (listener != null)
                listener.onItemClick(view, item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ListItem item);
    }

    /**
     * Pairs a row's text with an int value handed back on click; the dialog itself never reads the
     * value.
     */
    public class ListItem {
        private String label;
        private int value;

        public ListItem(String label, int value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }
}
