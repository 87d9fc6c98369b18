package com.zalbera.rabbit.equipment;

import android.os.Bundle;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;

/**
 * Hosts the brand list, the first step of adding equipment.
 */
public class BrandActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_equipment);
		setToolbarTitle(R.string.act_brand_title);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new BrandFragment()).commit();
	}
}
