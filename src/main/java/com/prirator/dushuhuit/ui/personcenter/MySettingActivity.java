/*
 * Settings screen whose rows open the feedback, address-management and about screens, and whose
 * exit button runs a confirmed logout. Logout goes from onClick to changeIcon, which asks for
 * confirmation, then to requestExitLogin when the user presses OK. A non-null server reply removes
 * the stored token, sets GlobalFinalCode.LOGIN_STATUS to false, opens LoginActivity and finishes
 * this screen.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.KKDialog;
import com.prirator.dushuhuit.util.SharedUtils;

/**
 * 我的 设置
 */
public class MySettingActivity extends BaseActivity {

    private TranslateAnimation animation;

    private RelativeLayout rl_message_reminding, rl_feedback, rl_address_management, rl_guanyudushuhui, rl_address_recovrde;
    private Button my_exitLogin;
    private PopupWindow popupWindow;
    private View popupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("设置");
    }

    @Override
    public void initViews() {
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_address_management = (RelativeLayout) findViewById(R.id.rl_address_management);
        rl_guanyudushuhui = (RelativeLayout) findViewById(R.id.rl_guanyudushuhui);
        my_exitLogin = (Button) findViewById(R.id.my_exitLogin);
        rl_address_recovrde = (RelativeLayout) findViewById(R.id.rl_address_recovrde);
    }

    @Override
    public void initListeners() {
        rl_feedback.setOnClickListener(this);
        rl_address_management.setOnClickListener(this);
        rl_guanyudushuhui.setOnClickListener(this);
        my_exitLogin.setOnClickListener(this);
        rl_address_recovrde.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The feedback and message-reminding ids share one branch, so both open
            // MyFeedbackActivity.
            case R.id.rl_feedback:  // 意见反馈
            case R.id.rl_message_reminding:  //消息提醒
                startActivity(new Intent(this, MyFeedbackActivity.class));
                break;
            case R.id.rl_address_management:  //地址管理
                startActivity(new Intent(this, AddressManagementActivity.class));
                break;
            case R.id.rl_guanyudushuhui:  //关于读书会
                startActivity(new Intent(this, AboutReadBookActivity.class));
                break;
            case R.id.my_exitLogin:   // 退出登录
                changeIcon();
                break;
        }
        // Every click is then forwarded to BaseActivity.onClick, whether or not a case above
        // matched it.
        super.onClick(v);
    }

    /**
     * Sends the logout GET with no parameters. Any non-null LoginBean counts as a completed
     * logout.
     */
    private void requestExitLogin(){
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        String finalBase = "/memberUserInfo/logout";
        okHttpUtil.requestAsyncGetEnqueue("http://www.bookclub.example/mall" + finalBase, new ITRequestResult<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean t) {
                if(t!=null) {
                    SharedUtils instance = SharedUtils.getInstance(getApplicationContext());
                    // The token is removed only if it is present, so a user with no saved token
                    // still ends up on the login screen.
                    if(instance.contains(getApplicationContext(), "token")){
                        Log.e("退出登录", "清除Token");
                        instance.remove(getApplicationContext(), "token");
                    }
                    // 设置登录状态
                    GlobalFinalCode.LOGIN_STATUS = false;
                    // finish() after starting LoginActivity means pressing Back from the login
                    // screen does not return to settings.
                    Intent intent = new Intent(MySettingActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the stored session is left as it was, and the user stays here with a
                // service-error toast.
                GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
            }

            @Override
            public void onCompleted() {

            }
        }, LoginBean.class, null);
    }

    /**
     * Shows a KKDialog asking 确认退出?. requestExitLogin runs only from its OK callback, so nothing
     * is sent unless the user presses OK.
     */
    private void changeIcon() {
        // 弹出dialog
        KKDialog dialog;
        dialog = new KKDialog(this, "确认退出?", false);
        dialog.showDialog(new KKDialog.OkListener(){
            @Override
            public void onOK() {
                requestExitLogin();
            }
        });
    }

    /**
     * Dims the whole activity window to 30% opacity; lighton sets alpha back to 1, fully opaque.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

}
