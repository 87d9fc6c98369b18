/*
 * Lets the user edit a distance in kilometres for one piece of equipment. The activity reads
 * equipmentId and the current distance from its Intent. It sends the new value in metres when the
 * keyboard submits. On a status-0 reply it returns the typed text as "km" with RESULT_OK and
 * finishes.
 */
package com.zalbera.rabbit.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.api.EquipmentApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

public class RecordEditActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<WebResult<String>> {

	@InjectView(R.id.et_edit) ClearEditText etEdit;

	private String equipmentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_record_edit);
		ButterKnife.inject(this);
		setToolbarTitle(R.string.act_distance_edit_title);
		equipmentId = getIntent().getStringExtra("equipmentId");
		etEdit.setText(getIntent().getStringExtra("distance"));
		etEdit.setOnEditorActionListener(new RecordEditorActionListener(this));
	}
	
	/**
	 * Runs when the keyboard submits. Empty input or input that is not a number hides the loading
	 * indicator and shows the no-data tip instead of sending anything.
	 */
	public void submitEdit(){
		showLoading(R.string.loading);
		if (!TextUtils.isEmpty(etEdit.getText().toString().trim())) {
			float km = 0;
			if (!TextUtils.isEmpty(etEdit.getText().toString().trim())) {
				try {
					km = Float.valueOf(etEdit.getText().toString().trim());
				} catch (NumberFormatException e) {
					hideLoading();
					UiHelper.showToastRes(R.string.act_record_nodata_tips);
					return;
				}
			}
			// The kilometres are sent as a metre string: input 2.5 gives 2.5f * 1000, which is
			// sent as "2500.0".
			EquipmentApi.editDistance(this.toString(), RabbitDb.getAccessToken(), equipmentId, (km * 1000) + "", this, this);
		} else {
			hideLoading();
			UiHelper.showToastRes(R.string.act_record_nodata_tips);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		hideLoading();
		showToast(NetErrorMessages.getErrorMessage(error, this));
	}

	@Override
	public void onResponse(WebResult<String> response) {
		onEditResult(response);
	}

	public void onEditResult(WebResult<String> result) {
		hideLoading();
		// Only status 0 counts as success; any other status hides the loading indicator and keeps
		// the screen open without a message.
		if (result.getStatus() == 0) {
			UiHelper.showToastRes(R.string.act_record_edit_succeed);
			Intent intent = new Intent();
			// The reply carries the raw text from the box, in kilometres, not the metre value that
			// was sent.
			intent.putExtra("km", etEdit.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
