/*
 * Base for pages that host fragments: it keeps a connectivity BroadcastReceiver registered for the
 * page's whole life and leaves view setup to subclass hooks; unlike BaseActivity it has no
 * EventBus registration and no header click handling.
 */
package com.prirator.dushuhuit.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.biz.IMvpView;
import com.prirator.dushuhuit.util.NetUtils;

/**
 * 承载 Fragment 的页面基类：子类在 super.onCreate 之前 setContentView，onCreate 里依次调用
 * setHeader、initViews、initListeners、initData；网络变化（及注册时的当前状态）通过
 * onNetChange 通知，取值见 {@link NetUtils#getNetWorkState(Context)}。
 */
public abstract class BaseFragmentActivity extends AppCompatActivity implements IMvpView, View.OnClickListener {

    protected final String TAG = getClass().getSimpleName();

    protected TextView title;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetChange(NetUtils.getNetWorkState(context));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setHeader runs before initViews here, so an override that skips super leaves title null.
        setHeader();
        initViews();
        initListeners();
        initData();
        // Registered after initData, so the first onNetChange finds views and data already set up.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();

    public void setHeader() {
        title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
    }

    public void onNetChange(int netState) {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration in onCreate; unregistering the receiver anywhere else
        // would make this call throw.
        unregisterReceiver(netReceiver);
        super.onDestroy();
    }
}
