/*
 * Base for content pages: onCreate registers with EventBus, then runs a fixed chain of hooks, and
 * the header views are shared with subclasses as protected fields. The progress dialog is created
 * lazily and torn down in onDestroy along with the EventBus registration.
 */
package com.prirator.dushuhuit.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.biz.IMvpView;
import com.prirator.dushuhuit.constant.Event;
import com.prirator.dushuhuit.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 所有页面的基类：子类在 super.onCreate 之前 setContentView，onCreate 里依次调用
 * initViews、initListeners、initData、setHeader（标题栏的控件在 initViews 之前已找好），再用 onRefreshData 加载第一页数据；
 * 页面存活期间注册在 EventBus 上。
 * 标题栏的返回键（common_back）、右侧按钮（tv_right）和取消（tv_quxiao）的点击都交给 onClick，
 * 返回键默认关闭页面。
 */
public abstract class BaseActivity extends AppCompatActivity implements IMvpView, View.OnClickListener {

    /**
     * Simple name of the runtime subclass, not of BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();

    protected View ll_title;
    protected TextView title;
    protected View back;
    protected TextView right;
    protected View tv_share;
    protected ImageView tv_share_img;
    protected ImageView tv_share_img_one;
    protected View tv_quxiao;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes first so events posted during the setup hooks below already reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        findHeaderViews();
        initViews();
        initListeners();
        initData();
        setHeader();
        // Runs last, after setHeader, so a page's first load sees its views, listeners and data
        // already in place.
        onRefreshData();
    }

    public abstract void initViews();

    public void initListeners() {
    }

    public abstract void initData();

    /** The IMvpView hooks do nothing unless a screen overrides them. */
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
    public void onError(String status, String message) {
    }

    /**
     * 刷新（重新加载第一页）数据，有列表的页面覆盖
     */
    public void onRefreshData() {
    }

    /**
     * 填写标题栏，子类覆盖；标题栏控件已由 findHeaderViews 取好，布局里没有的为 null
     */
    public void setHeader() {
    }

    /** Looks the title bar's views up before initViews; setHeader fills them after initData. */
    private void findHeaderViews() {
        ll_title = findViewById(R.id.ll_title);
        title = (TextView) findViewById(R.id.tv_title);
        back = findViewById(R.id.common_back);
        right = (TextView) findViewById(R.id.tv_right);
        tv_share = findViewById(R.id.tv_share);
        tv_share_img = (ImageView) findViewById(R.id.tv_share_img);
        tv_share_img_one = (ImageView) findViewById(R.id.tv_share_img_one);
        tv_quxiao = findViewById(R.id.tv_quxiao);
        // Only these three get this listener; tv_share and the two share images are found but left
        // for subclasses to wire.
        for (View v : new View[]{back, right, tv_quxiao}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick should call super, or the back button stops closing the
        // page.
        if (v.getId() == R.id.common_back) {
            finish();
        }
    }

    /**
     * 让每个页面都有 EventBus 的订阅方法，子类按需覆盖
     */
    public void onEventMainThread(Event event) {
    }

    public void showToast(String msg) {
        ToastUtil.makeText(this, msg);
    }

    public void showProgressDialog() {
        // Built once and reused, so repeated show calls display the same dialog rather than
        // stacking new ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left on a window that is going
        // away.
        hideProgressDialog();
        // The guard skips unregister when the page is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
