/*
 * Shows an about screen with a fixed title, the app's current version name read from the package
 * manager, and a text that opens ActivityFindWebView on a fixed web page when tapped. BaseActivity
 * drives the hooks: setHeader sets the title, initViews binds the two texts, initData fills the
 * version label and onClick handles the tap.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.ui.base.BaseActivity;

public class AboutReadBookActivity extends BaseActivity {

    private TextView tv_dangqianbanben;
    private TextView tv_self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup the base class triggers from
        // there finds inflated views.
        setContentView(R.layout.activity_about_read_book);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("关于人民读书");
    }

    @Override
    public void initViews() {
        tv_dangqianbanben = (TextView) findViewById(R.id.tv_dangqianbanben);
        tv_self = (TextView) findViewById(R.id.tv_self);
        // Taps go to this activity's onClick, which BaseActivity's onClick also sees first through
        // super.
        tv_self.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String versionName = getVersionName(this);
        // A version name of "1.2" shows as "当前版本 1.2".
        tv_dangqianbanben.setText("当前版本 " + versionName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_self:
                Intent intent = new Intent(this, ActivityFindWebView.class);
                // ActivityFindWebView receives two string extras, "type" and "webUrl".
                intent.putExtra("type", "1");
                intent.putExtra("webUrl", "http://www.bookmall.example/h5/index.html#/txt");
                startActivity(intent);
                break;
        }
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

    /**
     * Static so any screen can call it with a Context. It asks for this package's own PackageInfo
     * with no extra flags; on NameNotFoundException only the stack trace is printed and packInfo
     * stays null.
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

}
