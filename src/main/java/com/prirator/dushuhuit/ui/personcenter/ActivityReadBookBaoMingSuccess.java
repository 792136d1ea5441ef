/*
 * Shows a QR code built from the sign-up ids passed in the intent and offers WeChat sharing. The
 * window brightness is set to full in onCreate, and onDestroy passes -1 to the same helper. The
 * activity id, user id and reading club id are packed into a CodeBean, turned into JSON with Gson
 * and drawn as a 180 by 180 bitmap. If either required id fails the check, only a toast is shown
 * and the image stays empty.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.CodeBean;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.ShareWxUtils;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 活动名称：人民读书汇  报名成功
 */

public class ActivityReadBookBaoMingSuccess extends BaseActivity {
    private ImageView info_baoMing_success_img;//二维码
    /**
     * Assigned in initViews and read by setHeader and initData. setHeader dereferences it, so
     * initViews must have run before setHeader.
     */
    private Intent intentQRCode;//二维码数据来源
    /**
     * QR_CODE_ROLE_ACTIVITY and QR_CODE_ROLE_USER hold the qr_code_id and qr_code_user extras;
     * QR_ACTIVITY_NAME holds the header text.
     */
    private String QR_IMAGE, QR_CODE_ROLE_USER, QR_CODE_ROLE_ACTIVITY, QR_ACTIVITY_NAME;
    private Bitmap mBitmap = null;
    private LinearLayout share_friends;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_read_book_info_baoming_success);
        super.onCreate(savedInstanceState);
        // 将屏幕亮度调到最大，便于扫描二维码
        GlobalFinalCode.setWindowBrightness(ActivityReadBookBaoMingSuccess.this, 1f);

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("报名成功");
        // The header shows the activity_name extra, or 暂无 when the check fails, replacing the
        // fixed title set just above.
        if (CheckUtils.checkNullAndEmpty(intentQRCode.getStringExtra("activity_name"))) {
            QR_ACTIVITY_NAME = intentQRCode.getStringExtra("activity_name");
        } else {
            QR_ACTIVITY_NAME = "暂无";
        }
        title.setText(QR_ACTIVITY_NAME);
    }

    @Override
    public void initViews() {
        info_baoMing_success_img = (ImageView) findViewById(R.id.info_baoMing_success_img);
        intentQRCode = this.getIntent();

        findViewById(R.id.share_wechat).setOnClickListener(this);
        share_friends = (LinearLayout) findViewById(R.id.share_friends);
        share_friends.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // Both ids must pass the check before anything is built; readClubId is not checked and
        // goes into the bean as received.
        if (CheckUtils.checkNullAndEmpty(intentQRCode.getStringExtra("qr_code_id")) && CheckUtils.checkNullAndEmpty(intentQRCode.getStringExtra("qr_code_user"))) {
            QR_CODE_ROLE_ACTIVITY = intentQRCode.getStringExtra("qr_code_id");
            QR_CODE_ROLE_USER = intentQRCode.getStringExtra("qr_code_user");
            String userClubId = intentQRCode.getStringExtra("readClubId");

            CodeBean codeBean = new CodeBean();
            codeBean.setActivityId(QR_CODE_ROLE_ACTIVITY);
            codeBean.setUserId(QR_CODE_ROLE_USER);
            codeBean.setReadClubId(userClubId);

            Gson gson = new Gson();
            // The QR payload is this JSON text, so a scanner must parse the field names Gson
            // writes for CodeBean.
            String json = gson.toJson(codeBean);


            if (!CheckUtils.checkNullAndEmpty(QR_CODE_ROLE_ACTIVITY) || !CheckUtils.checkNullAndEmpty(QR_CODE_ROLE_USER)) {
                //返回活动页面重新报名
                Intent intentReadInfoBaoMing = new Intent(ActivityReadBookBaoMingSuccess.this, ActivityReadBookInfo.class);
                startActivity(intentReadInfoBaoMing);
                Toast.makeText(ActivityReadBookBaoMingSuccess.this, "生成二维码错误，请重新报名!", Toast.LENGTH_SHORT).show();
            } else {
                // The bitmap is 180 by 180 pixels, and no logo bitmap is passed.
                mBitmap = CodeUtils.createImage(json, 180, 180, null);
                info_baoMing_success_img.setImageBitmap(mBitmap);
            }
        } else {
            Toast.makeText(ActivityReadBookBaoMingSuccess.this, "生成二维码失败,请稍后重试!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //分享朋友圈
            case R.id.share_friends:
                // Both share buttons send the same link, title and description; only the target
                // differs, the WeChat moments feed here and a single chat below.
                ShareWxUtils.shareWxCircle(this,getApplicationContext(), "http://www.shop.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", null, null);
                break;
            //分享微信好友
            case R.id.share_wechat:
                ShareWxUtils.shareWx(this,getApplicationContext(), "http://www.shop.example/h5/index.html#/share", "人民读书", "快来下载人民读书吧", null, null);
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
    public void onError(String code, String errorMessage) {

    }

    //恢复当前屏幕亮度
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the 1f call in onCreate, so the full brightness set there does not outlast
        // this screen.
        GlobalFinalCode.setWindowBrightness(ActivityReadBookBaoMingSuccess.this, -1f);

    }
}
