/*
 * Shows the activity_date_activity layout and nothing else. Every BaseActivity hook is empty, so
 * no views are bound, no data is loaded and no listeners are set.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

public class ActivityDateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, as in the other screens.
        setContentView(R.layout.activity_date_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String error) {

    }

    @Override
    public void initListeners() {

    }
}
