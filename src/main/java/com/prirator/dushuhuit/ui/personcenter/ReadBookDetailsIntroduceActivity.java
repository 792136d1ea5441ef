/*
 * Shows a book's editor recommendation, media recommendation, excerpt and catalogue image, taken
 * from the "bookInfoBean" extra, and hides each text section that has no content. initViews shows
 * a loading HUD and reads the extra. initData fills the views from the first entry of getData()
 * and dismisses the HUD, or shows a failure message when the extra was missing.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.FragmentHomeDetailBean;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.thuongnh.zprogresshud.ZProgressHUD;

/**
 * 书籍详情-内容简介/目录
 */

public class ReadBookDetailsIntroduceActivity extends BaseActivity {

    private FragmentHomeDetailBean bookInfoBean;
    private ZProgressHUD progressHUD;
    private TextView bjtj_content;
    private TextView mttj_content;
    private TextView jcsz_content;
    private LinearLayout bjtj_layout;
    private LinearLayout mttj_layout;
    private LinearLayout jcsz_layout;

    private ImageView book_banQuan;

    private ImageView book_muLu;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_read_book_details_introduce);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        progressHUD = new ZProgressHUD(ReadBookDetailsIntroduceActivity.this);
        progressHUD.setMessage("正在加载");
        progressHUD.show();
        book_banQuan = (ImageView) findViewById(R.id.book_banQuan);
        book_muLu = (ImageView) findViewById(R.id.book_muLu);
        bjtj_layout = (LinearLayout) findViewById(R.id.bjtj_layout);
        mttj_layout = (LinearLayout) findViewById(R.id.mttj_layout);
        jcsz_layout = (LinearLayout) findViewById(R.id.jcsz_layout);
        bjtj_content = (TextView) findViewById(R.id.bjtj_content);
        mttj_content = (TextView) findViewById(R.id.mttj_content);
        jcsz_content = (TextView) findViewById(R.id.jcsz_content);
        intent = getIntent();
        // When the extra is missing, the HUD shows failure here and bookInfoBean stays null, so
        // initData reports failure again and fills nothing.
        if (intent.getSerializableExtra("bookInfoBean") != null) {
            bookInfoBean = (FragmentHomeDetailBean) intent.getSerializableExtra("bookInfoBean");
        } else {
            progressHUD.dismissWithFailure("加载失败");
        }
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("书籍目录");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (bookInfoBean != null) {
            // Every section reads only the first element of getData(). When
            // CheckUtils.checkNullAndEmpty returns true the text is shown; otherwise the whole
            // section layout is set to GONE so it takes no space.
            if (CheckUtils.checkNullAndEmpty(bookInfoBean.getData().get(0).getEditRecommend())) {
                bjtj_content.setText(bookInfoBean.getData().get(0).getEditRecommend());
            } else {
                bjtj_layout.setVisibility(View.GONE);
            }
            if (CheckUtils.checkNullAndEmpty(bookInfoBean.getData().get(0).getMediaRecommend())) {
                mttj_content.setText(bookInfoBean.getData().get(0).getMediaRecommend());
            } else {
                mttj_layout.setVisibility(View.GONE);
            }
            if (CheckUtils.checkNullAndEmpty(bookInfoBean.getData().get(0).getWonderful())) {
                jcsz_content.setText(bookInfoBean.getData().get(0).getWonderful());
            } else {
                jcsz_layout.setVisibility(View.GONE);
            }
            // Without a catalogue URL, the no_data drawable is shown instead of loading an image
            // through Glide.
            if (CheckUtils.checkNullAndEmpty(bookInfoBean.getCatalogImageUrl())) {
                new GlideImageLoader().displayImage(getApplicationContext(), bookInfoBean.getCatalogImageUrl(), book_muLu);
            } else {
                book_muLu.setImageResource(R.drawable.no_data);
            }
            // The HUD is dismissed only after every view has been filled.
            progressHUD.dismiss();
        } else {
            progressHUD.dismissWithFailure("加载失败");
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
    public void onError(String errorNumber, String errorMessage) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
