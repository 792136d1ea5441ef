/*
 * Reads a book passed as the "payBook" extra into payBookBean while the activity is created, and
 * also sets the layout and creates a BookCollectionShadow. The base-class hooks initViews,
 * initListeners, initData and the loading and result callbacks are left empty, so no view is
 * filled and no request is made.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.db.PayBookBean;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.ixleria.android.kooreader.libraryService.BookCollectionShadow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 打开阅读EPUB格式
 */

public class ReadEpubActivity extends BaseActivity {

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private Intent intent;
    private OkHttpUtil okHttpUtil;

    private Timer timer = new Timer(true);
    private TimerTask task;

    private BookCollectionShadow myCollection;

    private int readPage;
    private int countPage;

    private PayBookBean payBookBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_read_epub);
        super.onCreate(savedInstanceState);
        myCollection = new BookCollectionShadow();
        // Runs after super.onCreate, so payBookBean is set once creation finishes; a missing extra
        // leaves it null.
        requestParam();
    }

    @Override
    public void initViews() {

    }

    /*
    * 获取传递参数
    * */
    private void requestParam() {
        intent = getIntent();
        payBookBean = (PayBookBean) intent.getSerializableExtra("payBook");
    }

    @Override
    public void initListeners() {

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
    public void onError(String errorNumber, String errorMessage) {

    }

    /**
     * Handler bound to the looper of the thread that creates the activity; handleMessage only
     * passes messages to the default handling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
