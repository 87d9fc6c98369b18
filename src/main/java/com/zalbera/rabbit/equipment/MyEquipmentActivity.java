package com.zalbera.rabbit.equipment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;

/**
 * Hosts one rider's equipment list. Later starts (type 1/2/3, e.g. after adding a product) reach
 * the running instance and are handed to the fragment.
 */
public class MyEquipmentActivity extends BaseActivity {

	private MyEquipmentFragment fragment;

	public static void start(Context context, String userId, String title) {
		Intent intent = new Intent(context, MyEquipmentActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_equipment);
		setToolbarTitle(getIntent().getStringExtra("title"));
		fragment = (MyEquipmentFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
		if (fragment == null) {
			fragment = MyEquipmentFragment.newInstance(getIntent().getStringExtra("userId"));
			getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		fragment.handleIntent(intent);
	}
}
