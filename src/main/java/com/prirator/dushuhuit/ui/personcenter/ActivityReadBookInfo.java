/*
 * Shows the details of one book-club activity, whose id comes in as the "activityId" intent extra,
 * and lets the user sign up for it. requestHttpInterface fetches the detail record. A good reply
 * is cached per id and drawn by setActivityInfo. A failed request falls back to the cached copy,
 * or hides the detail layout if there is none. Clicks go through onClick: the sign-up button calls
 * requestBaoMingApi, which opens the sign-up success screen with the returned ids, and the author
 * and speaker rows open PersonProduceActivity with the description text currently shown.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookActivityInfoBean;
import com.prirator.dushuhuit.bean.book.ReadBookBaoMingBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.util.List;

public class ActivityReadBookInfo extends BaseActivity {

    private ImageView info_img;
    private TextView info_name;
    private ImageView info_author_img;
    private TextView info_author;
    private TextView info_date;
    private TextView info_address;
    private TextView info_author_count;
    /**
     * Despite its name, this holds the author description (or 暂无), which the author row click
     * forwards to the next screen.
     */
    private TextView info_type;
    private RelativeLayout layout_produce;
    private Button mInfo_baoMing;
    /**
     * Activity id read from the intent in checkBundle; it is appended to both request URLs and to
     * the cache key, and stays null until initData has run.
     */
    private String REQUEST_ID;
    private TextView info_activity;
    private RelativeLayout readBook_info_layout;
    /**
     * Disk cache for the detail reply. It is taken in onCreate before super.onCreate, so it exists
     * before any request callback reads it.
     */
    private ACache mCache;
    private TextView info_author_big;
    /**
     * 主讲人简介
     */
    private TextView info__specher_des;
    /**
     * 主讲人
     */
    private TextView info_specher;
    private RelativeLayout layout_content;
    private TextView mInfo_content;
    private RelativeLayout layout_specher;
    /**
     * Shows the main book name; it stays hidden unless the person list holds a type 3 entry with a
     * name.
     */
    private TextView info_main_book;
    private View view_zuozhe;
    private String QR_CODE_ROLE = "一二三四五，上山打老鼠";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_read_book_ll_info);
        mCache = ACache.get(getApplicationContext());
        super.onCreate(savedInstanceState);
        // The detail request reads REQUEST_ID and the view fields, which only initData and
        // initViews set; it sits after super.onCreate.
        requestHttpInterface();
    }

    private ZProgressHUD progressHUD;

    @Override
    public void initViews() {
        progressHUD = new ZProgressHUD(this);
        layout_produce = (RelativeLayout) findViewById(R.id.layout_produce);
        layout_produce.setOnClickListener(this);
        info_img = (ImageView) findViewById(R.id.info_img);
        info_name = (TextView) findViewById(R.id.info_name);
        info_author_img = (ImageView) findViewById(R.id.info_author_img);
        info_author = (TextView) findViewById(R.id.info_author);
        info_date = (TextView) findViewById(R.id.info_date);
        info_address = (TextView) findViewById(R.id.info_address);
        info_author_big = (TextView) findViewById(R.id.info_author_big);
        info_author_count = (TextView) findViewById(R.id.info_author_count);
        info_type = (TextView) findViewById(R.id.info_type);
        mInfo_content = (TextView) findViewById(R.id.info_content);
        mInfo_baoMing = (Button) findViewById(R.id.info_baoMing);
        info_activity = (TextView) findViewById(R.id.info_activity);
        info_activity.setText("活动简介");
        mInfo_baoMing.setOnClickListener(this);
        readBook_info_layout = (RelativeLayout) findViewById(R.id.readBook_info_layout);
        info__specher_des = (TextView) findViewById(R.id.info__specher_des);
        info_specher = (TextView) findViewById(R.id.info_specher);
        view_zuozhe = findViewById(R.id.view_zuozhe);
        info_main_book = (TextView) findViewById(R.id.info_main_book);
        layout_specher = (RelativeLayout) findViewById(R.id.layout_specher);
        layout_specher.setOnClickListener(this);
        layout_content = (RelativeLayout) findViewById(R.id.layout_content);
    }

    /**
     * Copies the "activityId" extra into REQUEST_ID; if the extra is missing, REQUEST_ID is null
     * and the URL ends in "id=null".
     */
    private void checkBundle() {
        REQUEST_ID = getIntent().getStringExtra("activityId");
    }

    /**
     * 请求接口
     */
    private void requestHttpInterface() {
        // Sends one asynchronous GET for the detail of REQUEST_ID; the result arrives through the
        // ITRequestResult callbacks below, and onCompleted does nothing.
        OkHttpUtil mHttpUtil = OkHttpUtil.getInstance();
        mHttpUtil.setActivity(this);
        mHttpUtil.requestAsyncGetEnqueue("http://www.bookclub-mall.example/mall/bookClub/detail?id=" + REQUEST_ID, new ITRequestResult<ReadBookActivityInfoBean>() {
            @Override
            public void onSuccessful(ReadBookActivityInfoBean response) {
                if (response != null && response.getData() != null) {
                    // Only a reply that carries data is cached, under "activityInfo" plus the id
                    // (id 42 gives key "activityInfo42") with 86400 as the save time, so onFailure
                    // can draw it later.
                    mCache.put("activityInfo" + REQUEST_ID, response, 86400);
                    Log.e("接口请求", "活动详情接口[success]：http://www.bookclub-mall.example/mall/bookClub/detail?id=" + REQUEST_ID);
                    ReadBookActivityInfoBean.DataBean data = response.getData();
                    setActivityInfo(data);
                } else {
                    // A reply with no data hides the whole detail layout instead of showing empty
                    // fields; the cached copy is not used on this path.
                    readBook_info_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure, the cached reply for the same id, if any, is drawn as if fresh;
                // without one, the detail layout is hidden as in the empty-reply case.
                if (mCache.getAsObject("activityInfo" + REQUEST_ID) != null) {
                    ReadBookActivityInfoBean cachedInfo = (ReadBookActivityInfoBean) mCache.getAsObject("activityInfo" + REQUEST_ID);
                    setActivityInfo(cachedInfo.getData());
                } else {
                    readBook_info_layout.setVisibility(View.GONE);
                }
                Log.e("接口请求", "活动详情接口[error]：http://www.bookclub-mall.example/mall/bookClub/detail?id=" + REQUEST_ID);
            }

            @Override
            public void onCompleted() {

            }

        }, ReadBookActivityInfoBean.class, null);
    }

    /**
     * 信息填充赋值
     *
     * @param bean 读书会活动实体类
     */
    private void setActivityInfo(ReadBookActivityInfoBean.DataBean bean) {

        // The three optional blocks start hidden and only matching person entries show them, so a
        // reply without an author or main book leaves them hidden rather than showing old values.
        List<ReadBookActivityInfoBean.DataBean.PersonBean.ListBean> beanList = bean.getPerson().getList();
        view_zuozhe.setVisibility(View.GONE);
        layout_produce.setVisibility(View.GONE);
        info_main_book.setVisibility(View.GONE);
        // Each entry is matched by its type: 1 fills the speaker row, 2 the author row, 3 the main
        // book line, and other types are ignored. When several entries share a type, the last
        // one's text wins.
        for (int i = 0; i < beanList.size(); i++) {
            if (1 == beanList.get(i).getType()) {
                // The speaker name is set even when it is empty, which gives "主讲人：", and an empty
                // description shows 暂无.
                info_specher.setText("主讲人：" + beanList.get(i).getName());
                if (TextUtils.isEmpty(beanList.get(i).getDscr())) {
                    info__specher_des.setText("暂无");
                } else {
                    info__specher_des.setText(beanList.get(i).getDscr());
                }
            } else if (2 == beanList.get(i).getType()) {
                // An author entry with an empty name is skipped and leaves the author row hidden.
                if (!TextUtils.isEmpty(beanList.get(i).getName())) {
                    view_zuozhe.setVisibility(View.VISIBLE);
                    layout_produce.setVisibility(View.VISIBLE);
                    info_author_big.setText("作者：" + beanList.get(i).getName());
                    if (TextUtils.isEmpty(beanList.get(i).getDscr())) {
                        info_type.setText("暂无");
                    } else {
                        info_type.setText(beanList.get(i).getDscr());
                    }
                }
            } else if (3 == beanList.get(i).getType()) {
                if (!TextUtils.isEmpty(beanList.get(i).getName())) {
                    info_main_book.setVisibility(View.VISIBLE);
                    info_main_book.setText("主讲书籍：" + beanList.get(i).getName());
                }
            }
        }

        ReadBookActivityInfoBean.DataBean.ActivityInfoBean activityInfo = bean.getActivityInfo();
        // If activityInfo is null, the header fields keep whatever they held before.
        if (activityInfo != null) {
            // A null or empty icon URL loads R.drawable.load instead, so the image view always
            // gets an image.
            if (activityInfo.getActivityIcon() != null && !"".equals(activityInfo.getActivityIcon())) {
                new GlideImageLoader().displayImage(getApplicationContext(), activityInfo.getActivityIcon(), info_img);
            } else {
                new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, info_img);
            }
            // When CheckUtils.checkNullAndEmpty returns true the value is shown; otherwise the
            // field falls back to 暂无 and keeps its label, e.g. a missing date shows "时间 : 暂无".
            info_name.setText(CheckUtils.checkNullAndEmpty(activityInfo.getActivityName())
                    ? activityInfo.getActivityName() : "暂无");
            info_date.setText(CheckUtils.checkNullAndEmpty(activityInfo.getActivityDate())
                    ? "时间 : " + activityInfo.getActivityDate() : "时间 : 暂无");
            info_address.setText(CheckUtils.checkNullAndEmpty(activityInfo.getActivityAddress())
                    ? "地址 : " + activityInfo.getActivityAddress() : "地址 : 暂无");
            // info_author takes the speaker name from activityInfo, separately from the speaker
            // row filled from the person list.
            info_author.setText(CheckUtils.checkNullAndEmpty(activityInfo.getPersonSpeaker())
                    ? "主讲人 : " + activityInfo.getPersonSpeaker() : "主讲人 : 暂无");

            // The description block is hidden when the text is null or empty, and made visible
            // again otherwise.
            if (TextUtils.isEmpty(activityInfo.getActivityDesc())) {
                layout_content.setVisibility(View.GONE);
            } else {
                layout_content.setVisibility(View.VISIBLE);
                mInfo_content.setText(activityInfo.getActivityDesc());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; the switch then acts only on the three ids whose
        // listeners initViews sets.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.info_baoMing:
                requestBaoMingApi();
                break;
            case R.id.layout_produce:
                // The text is read back from the view, so the next screen gets exactly what
                // setActivityInfo displayed, including 暂无 when no description came.
                String authorDes = info_type.getText().toString().trim();
                Intent intentAuthor = new Intent(this, PersonProduceActivity.class);
                intentAuthor.putExtra("pruduce_data", authorDes);
                intentAuthor.putExtra("title_data", "作者简介");
                startActivity(intentAuthor);
                break;
            case R.id.layout_specher:
                String speakerDes = info__specher_des.getText().toString().trim();
                Intent intentSpeaker = new Intent(this, PersonProduceActivity.class);
                intentSpeaker.putExtra("pruduce_data", speakerDes);
                intentSpeaker.putExtra("title_data", "主讲人简介");
                startActivity(intentSpeaker);
                break;
        }
    }

    /**
     * 报名
     */
    private void requestBaoMingApi() {
        // Sends a GET to makeQrCode for REQUEST_ID. onFailure only logs and onCompleted does
        // nothing, so a network error shows the user no message.
        OkHttpUtil mHttpUtil = OkHttpUtil.getInstance();
        mHttpUtil.setActivity(this);
        mHttpUtil.requestAsyncGetEnqueue("http://www.bookclub-mall.example/mall/bookClub/makeQrCode?activityId=" + REQUEST_ID, new ITRequestResult<ReadBookBaoMingBean>() {
            @Override
            public void onSuccessful(ReadBookBaoMingBean response) {
                if (response != null && response.getData() != null
                        && response.getData().getSignUp() != null) {
                    Log.e("接口请求", "报名接口[success]：http://www.bookclub-mall.example/mall/bookClub/makeQrCode?activityId=" + REQUEST_ID);
                    // The success screen opens only when both the sign-up activity id and the user
                    // id pass the check; if either fails, nothing happens on screen.
                    if (CheckUtils.checkNullAndEmpty(response.getData().getSignUp().getActivityId())
                            && CheckUtils.checkNullAndEmpty(response.getData().getSignUp().getUserId())) {
                        Intent intent = new Intent(ActivityReadBookInfo.this, ActivityReadBookBaoMingSuccess.class);
                        // The four extras carry the sign-up activity id, the user id, the activity
                        // name and the readClubId from the reply.
                        intent.putExtra("qr_code_id", response.getData().getSignUp().getActivityId());
                        intent.putExtra("qr_code_user", response.getData().getSignUp().getUserId());
                        intent.putExtra("activity_name", response.getData().getActivityName());
                        intent.putExtra("readClubId", response.getData().getReadClubId());
                        startActivity(intent);
                    }
                } else {
                    // A null reply is dropped without notice; a reply without sign-up data shows
                    // the server's msg as a toast.
                    if (response == null) {
                        return;
                    }
                    Toast.makeText(ActivityReadBookInfo.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("接口请求", "报名接口[error]：http://www.bookclub-mall.example/mall/bookClub/makeQrCode?activityId=" + REQUEST_ID);
            }

            @Override
            public void onCompleted() {

            }
        }, ReadBookBaoMingBean.class, null);
    }

    @Override
    public void initData() {
        // Sets REQUEST_ID, which both requests depend on.
        checkBundle();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        // title is a header view inherited from BaseActivity.
        title.setText("活动详情");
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
    public void onError(String code, String msg) {

    }
}
