/*
 * Shows the message-reminder screen: it sets its layout before letting the base activity's setup
 * run, then titles the header. Every other lifecycle and callback hook is empty, so the screen
 * loads no data, has no listeners and ignores errors.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

public class MessageRemindingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_reminding);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("消息提醒");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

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
    public void onError(String msgCode, String errorMsg) {

    }
}
