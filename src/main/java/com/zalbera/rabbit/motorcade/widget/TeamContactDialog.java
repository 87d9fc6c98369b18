/*
 * Dialog for entering a team's contact details (QQ, WeChat, QQ group, email) while creating a
 * team. The constructor builds the dialog from its layout, binds the four input fields and
 * attaches a dismiss listener; fillContact pre-fills the fields, and showing the dialog schedules
 * the keyboard to appear shortly after. A ContactFillListener can be stored to receive the four
 * values.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;

public class TeamContactDialog extends BaseDialog {
    public interface ContactFillListener {
        void onContactFilled(String qq, String weixin, String qqgroup, String email);
    }

    @InjectView(R.id.qqEt) EditText qqEt;
    @InjectView(R.id.weixinEt) EditText weixinEt;
    @InjectView(R.id.qqgroupEt) EditText qqgroupEt;
    @InjectView(R.id.emailEt) EditText emailEt;
    ContactFillListener contactListener;

    public TeamContactDialog(Context context) {
        super(context, R.layout.dlg_create_team_contact);
        // Binding targets the dialog built by the superclass constructor, so the fields are usable
        // only after this line.
        ButterKnife.inject(this, dialog);
        setOnDismissListener(new TeamContactDismissListener(this));
    }

    public void fillContact(String qq, String weixin, String qqgroup, String email) {
        // Empty or null values are skipped so a field keeps its current text: fillContact("123",
        // "", null, "x") sets only the QQ and email fields.
        if (!TextUtils.isEmpty(qq)) qqEt.setText(qq);
        if (!TextUtils.isEmpty(weixin)) weixinEt.setText(weixin);
        if (!TextUtils.isEmpty(qqgroup)) qqgroupEt.setText(qqgroup);
        if (!TextUtils.isEmpty(email)) emailEt.setText(email);
    }

    public void setContactListener(ContactFillListener contactListener) {
        this.contactListener = contactListener;
    }

    final void hideKeyboardLater() {
        // The hide is posted on qqEt with a 100 ms delay instead of running at once.
        qqEt.postDelayed(new HideKeyboardRunnable(this), 100l);
    }

    @Override public void setGravityAndShow(int gravity) {
        super.setGravityAndShow(gravity);
        // The keyboard is requested 200 ms after the dialog is shown, posted through qqEt.
        qqEt.postDelayed(new ShowKeyboardRunnable(this), 200l);
    }
}
