/*
 * Shows a reading-achievement page for a user whose profile record arrives in the launching intent
 * under "info", and offers a share popup at the bottom. initViews reads that record and binds the
 * views. initData fills the avatar, name, up to six achievement labels and the reading figures,
 * and setHeader titles the page and shows the share icon. Tapping either share view builds the
 * popup, slides it up and dims the window, and every way of closing it restores full opacity.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.my.MyInfoBean;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ATCircleImageView;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.ShareWxUtils;

import java.util.List;

/**
 * 类描述：已读
 */
public class AlreadyReadActivity extends BaseActivity {

    private ATCircleImageView iv_icon;
    private TextView tv_name;
    private TextView tv_dashuju;
    private TextView tv_seven;
    private TextView nice_q;
    private TextView nice_w;
    private TextView nice_e;
    private TextView nice_r;
    private TextView nice_t;
    private RelativeLayout nice_layout;
    private TextView tv_right;
    private TextView nice_y;
    private TextView tv_eight;

    /**
     * Profile record read by checkParam; initData and setHeader dereference it, so it must be set
     * before either of them runs.
     */
    private MyInfoBean.DataBean data;
    private Intent intent;
    /**
     * Six fixed slots for the six achievement labels, filled by initData in layout order q, w, e,
     * r, t, y.
     */
    private TextView[] tv_nice = new TextView[6];
    // 弹出的视图
    private View popupView;
    // 动画
    private TranslateAnimation animation;
    // popwindow
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout is already in place when
        // the base class continues its own setup.
        setContentView(R.layout.activity_already_read);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // Runs first so that data is loaded before any later step reads it.
        checkParam();
        nice_layout = (RelativeLayout) findViewById(R.id.nice_layout);
        // Raises the achievement layout above its siblings so overlapping views do not cover the
        // labels.
        nice_layout.bringToFront();
        iv_icon = (ATCircleImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_dashuju = (TextView) findViewById(R.id.tv_dashuju);
        tv_seven = (TextView) findViewById(R.id.tv_seven);
        nice_q = (TextView) findViewById(R.id.nice_q);
        nice_w = (TextView) findViewById(R.id.nice_w);
        nice_e = (TextView) findViewById(R.id.nice_e);
        nice_r = (TextView) findViewById(R.id.nice_r);
        nice_t = (TextView) findViewById(R.id.nice_t);
        nice_y = (TextView) findViewById(R.id.nice_y);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_eight = (TextView) findViewById(R.id.tv_eight);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        tv_nice[0] = nice_q;
        tv_nice[1] = nice_w;
        tv_nice[2] = nice_e;
        tv_nice[3] = nice_r;
        tv_nice[4] = nice_t;
        tv_nice[5] = nice_y;

        GlideImageLoader imageLoader = new GlideImageLoader();
        imageLoader.displayImage(getApplicationContext(), data.getImageUrl(), iv_icon);
        tv_name.setText(data.getNickname());
        tv_dashuju.setText("哎呀,不小心暴露了真实的一面(´^ω^`)");
        List<String> achievementList = data.getAchievementList();
        // Index i maps to tv_nice[i], and entries past the sixth are skipped, so a list of eight
        // fills labels 0 to 5 and ignores 6 and 7. Labels are only ever made visible here, so an
        // entry that fails the check leaves its label as the layout declared it.
        for (int i = 0; i < achievementList.size(); i++) {
            if (i < 6) {
                if (CheckUtils.checkNullAndEmpty(achievementList.get(i).toString())) {
                    tv_nice[i].setVisibility(View.VISIBLE);
                    tv_nice[i].setText(achievementList.get(i));
                }
            }
        }
        // Read time is shown as a bare number, while the read count is wrapped in the "equivalent
        // to reading N books" sentence.
        tv_seven.setText(String.valueOf(data.getReadTime()));
        tv_eight.setText("相当于读了"+String.valueOf(data.getReadNum())+"本书");
    }

    private void checkParam() {
        intent = getIntent();
        data = (MyInfoBean.DataBean) intent.getSerializableExtra("info");

    }

    @Override
    public void setHeader() {
        // The share views and title come from the base class, but tv_right is this class's field
        // set in initViews, so initViews must have run first.
        super.setHeader();
        tv_share_img_one.setImageResource(R.mipmap.share_read_book_details);
        tv_share.setVisibility(View.VISIBLE);
        tv_share.setOnClickListener(this);
        tv_share_img_one.setOnClickListener(this);
        tv_share.bringToFront();
        tv_share.setOnClickListener(this);
        tv_right.setVisibility(View.GONE);
        tv_share_img.setVisibility(View.GONE);
        tv_share_img_one.setVisibility(View.VISIBLE);
        title.setText(data.getNickname() + "的学习成就");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The share text and the share icon both open the same popup.
        switch (v.getId()) {
            case R.id.tv_share:
            case R.id.tv_share_img_one:
                onShare();
                break;
        }
    }

    /**
     * changeIcon shows the popup, then lightoff dims the window behind it.
     */
    private void onShare() {
        changeIcon();
        lightoff();
    }

    private void changeIcon() {
        // Clearing the field makes the null check always pass, so each tap builds a new popup,
        // dismiss listener and animation.
        popupWindow = null;
        if (popupWindow == null) {//创建PopupWindow实例
            final View popupView = View.inflate(this, R.layout.my_pop_share, null);//弹出的视图
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);//参数为1.弹出View 2.宽度 3.高度
            this.popupView = popupView;
            // Restores opacity whichever way the popup closes, including an outside touch or Back.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                //实现PopupWindow的onDismiss方法
                @Override
                public void onDismiss() {
                    lighton();//设置屏幕透明度
                }
            });
            //设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A background drawable together with focus and outside-touchable lets a touch outside
            // the popup, or Back, dismiss it.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Y runs from one full parent height below to zero, so the panel slides up from the
            // bottom, accelerating over 200 ms.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        if (popupWindow.isShowing()) {   // 如果pw已经在显示中。
            popupWindow.dismiss();
            lighton();//设置屏幕透明度
        }
        // Each share target passes the same page, title and description, then closes the popup and
        // restores opacity itself.
        popupView.findViewById(R.id.wechat_py).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWxUtils.shareWx(AlreadyReadActivity.this, getApplicationContext(), "http://www.share-site.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", null, null);
                popupWindow.dismiss();
                lighton();
            }
        });
        // Same flow as the button above, but through ShareWxUtils.shareWxCircle.
        popupView.findViewById(R.id.wechat_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWxUtils.shareWxCircle(AlreadyReadActivity.this, getApplicationContext(), "http://www.share-site.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", null, null);
                popupWindow.dismiss();
                lighton();
            }
        });
        // 显示弹窗
        popupWindow.showAtLocation((View) findViewById(R.id.v_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The slide is started on the content view after the window is shown, so it plays inside
        // the visible popup.
        popupView.startAnimation(animation);
    }

    /**
     * The loading and error callbacks are empty; this page draws only from the intent record and
     * makes no request here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(String code, String message) {

    }

    @Override
    public void onSuccess() {


    }

    /**
     * A window alpha of 0.3 leaves the activity mostly faded while the popup is up, and lighton
     * sets it back to 1.
     */
    private void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    //恢复屏幕透明度
    private void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

}
