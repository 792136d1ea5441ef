/*
 * Shows the logistics screen with its header set to the in-transit caption. The layout is set
 * before the base onCreate runs, and every other view and loading callback is left empty.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

public class LookAtTheLogisticsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_look_at_the_logistics);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void initViews() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initListeners() {

	}
	
	@Override
	public void setHeader() {
		super.setHeader();
		// The inherited title view gets the in-transit caption only after the base header setup
		// has run.
		title.setText("运输中");
	}

	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onError(String status, String message) {
		
	}

	@Override
	public void showLoading() {
		
	}

	@Override
	public void hideLoading() {
		
	}

}
