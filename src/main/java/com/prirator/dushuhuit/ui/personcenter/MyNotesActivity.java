/*
 * A notes screen that hides the shared title bar and offers its own back container, which closes
 * the activity when tapped.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

public class MyNotesActivity extends BaseActivity {
	private LinearLayout mll_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_notes);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void setHeader() {
		super.setHeader();
		// Hides the base header so only this layout's own top bar shows.
		ll_title.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		mll_back = (LinearLayout) findViewById(R.id.mll_back);
	}

	@Override
	public void initData() {

	}
	public void initListeners() {
		// The click reaches onClick below, where the mll_back id finishes the activity.
		mll_back.setOnClickListener(this);
	}

	@Override
	public void onError(String status, String message) {

	}

	@Override
	public void onSuccess() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id){
			case R.id.mll_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}
}
