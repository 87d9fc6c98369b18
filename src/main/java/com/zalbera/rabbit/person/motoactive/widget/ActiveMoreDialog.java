/*
 * Bottom-anchored dialog for entering a distance, a number and a fee choice among free, AA and a
 * custom amount. Clicks on the three fee views go through selectFeeOption, which keeps at most one
 * option selected and lets the custom edit take focus only when its option is chosen.
 * CustomFeeFocusListener applies the same rule when that edit gains focus. Showing the dialog
 * opens the keyboard on the distance edit. On close, ActiveDismissListener reads these
 * package-visible fields and reports an ActiveInfo.
 */
package com.zalbera.rabbit.person.motoactive.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;

public class ActiveMoreDialog extends BaseDialog implements View.OnClickListener {

    /**
     * May stay null; dismissing then only hides the keyboard and reports nothing.
     */
    OnActiveSelectedListener listener;

    /**
     * These views are package-private because the dismiss and focus listeners and the keyboard
     * tasks read them directly.
     */
    EditText distanceEdit;
    EditText numberEdit;
    TextView freeFeeView;
    TextView aaFeeView;
    EditText customFeeEdit;
    LinearLayout customFeeLayout;

    public void setOnActiveSelectedListener(OnActiveSelectedListener listener) {
        this.listener = listener;
    }

    public ActiveMoreDialog() {
    }

    public ActiveMoreDialog(Context context) {
        super(context, R.layout.dlg_active_more);
        initViews();
    }

    private void initViews() {
        distanceEdit = (EditText) findViewById(R.id.et_active_distance);
        numberEdit = (EditText) findViewById(R.id.et_active_number);
        freeFeeView = (TextView) findViewById(R.id.tv_fee_free);
        aaFeeView = (TextView) findViewById(R.id.tv_fee_aa);
        customFeeEdit = (EditText) findViewById(R.id.et_fee_custom);
        customFeeLayout = (LinearLayout) findViewById(R.id.ll_active_fee_custom_layout);
        freeFeeView.setOnClickListener(this);
        aaFeeView.setOnClickListener(this);
        customFeeLayout.setOnClickListener(this);
        ButterKnife.inject(getDialog());
        customFeeEdit.setOnFocusChangeListener(new CustomFeeFocusListener(this));
        // Free is the default fee choice, so a dialog closed without changes still reports fee 0.
        freeFeeView.setSelected(true);
        setOnDismissListener(new ActiveDismissListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_active_fee_custom_layout:
                selectFeeOption(customFeeLayout);
                break;
            case R.id.tv_fee_free:
                selectFeeOption(freeFeeView);
                break;
            case R.id.tv_fee_aa:
                selectFeeOption(aaFeeView);
                break;
        }
    }

    private void selectFeeOption(View view) {
        // Toggles rather than forces, so tapping the option that is already selected clears it and
        // leaves no fee option chosen. Any ActiveInfo sent on dismiss then keeps its default fee
        // of 0.
        view.setSelected(!view.isSelected());
        if (freeFeeView == view) {
            aaFeeView.setSelected(false);
            customFeeLayout.setSelected(false);
            // Makes the custom edit unable to take focus, because gaining focus would reselect
            // custom through CustomFeeFocusListener.
            customFeeEdit.setFocusable(false);
            customFeeEdit.setFocusableInTouchMode(false);
        }
        if (aaFeeView == view) {
            freeFeeView.setSelected(false);
            customFeeLayout.setSelected(false);
            customFeeEdit.setFocusable(false);
            customFeeEdit.setFocusableInTouchMode(false);
        }
        if (customFeeLayout == view) {
            freeFeeView.setSelected(false);
            aaFeeView.setSelected(false);
            customFeeEdit.setFocusable(true);
            customFeeEdit.setFocusableInTouchMode(true);
            customFeeEdit.requestFocus();
            Editable feeText = customFeeEdit.getText();
            if (feeText != null) {
                // Puts the cursor after any existing amount so that typing appends to it.
                Selection.setSelection(feeText, feeText.length());
            }
        }
    }


    @Override
    public void show() {
        setGravity(Gravity.BOTTOM);
        super.show();
        // ShowKeyboardTask opens the keyboard on the distance edit 200 ms after the dialog is
        // shown.
        distanceEdit.postDelayed(new ShowKeyboardTask(this), 200);
    }


    /**
     * Called by ActiveDismissListener on every dismiss; the 100 ms task is posted through
     * customFeeLayout.
     */
    final void scheduleHideKeyboard() {
        customFeeLayout.postDelayed(new HideKeyboardTask(this), 100);
    }

    /**
     * Result handed to the listener. fee is 0 for free, -1 for AA, otherwise the custom amount.
     * Fields that were not filled keep their default of 0. This is a non-static inner class, so
     * creating one needs a dialog instance.
     */
    public class ActiveInfo {
        public int distance;
        public int number;
        public double fee;
    }

    public interface OnActiveSelectedListener {

        void onActiveSelected(ActiveInfo active);
    }
}
