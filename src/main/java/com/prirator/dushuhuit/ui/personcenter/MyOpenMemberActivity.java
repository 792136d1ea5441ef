/*
 * A purchase screen that only sets its layout and the header title; every other lifecycle and
 * callback hook is left empty.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

public class MyOpenMemberActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_open_member);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void setHeader() {
		super.setHeader();
		// The header text reads as a purchase prompt.
		title.setText("您正在购买");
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
	public void onError(String status, String message) {

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}
}
