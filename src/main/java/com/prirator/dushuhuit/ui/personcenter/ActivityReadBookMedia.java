/*
 * Shows the video detail screen of one book-club activity, identified by the "activityId" intent
 * extra. initData starts two independent async requests, one for the video and activity detail and
 * one for the first page of comments. A success with data caches the response for a day under a
 * key built from the id, and a failure falls back to that cached copy, so an activity viewed
 * before still renders without the network. setMediaData fills the player, the counters, the
 * speaker rows and the activity info, and wires the collect, like and share controls; the share
 * popup dims the window while it is open. initViews must run before onResume, because initJZ
 * creates the sensor manager and auto-fullscreen listener that onResume registers and onPause
 * unregisters.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.Etbean;
import com.prirator.dushuhuit.bean.ShareAddBean;
import com.prirator.dushuhuit.bean.book.MediaPLBean;
import com.prirator.dushuhuit.bean.book.ReadBookMediaBean;
import com.prirator.dushuhuit.bean.book.ReadBookMediaLikeBean;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.ImageUtils;
import com.prirator.dushuhuit.util.ShareWxUtils;
import com.thuongnh.zprogresshud.ZProgressHUD;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityReadBookMedia extends BaseActivity implements View.OnClickListener {
    private TextView media_time;
    private TextView media_address;
    private TextView media_person_name_one;
    private TextView media_person_desc_one;
    private TextView media_person_desc_two;
    private OkHttpUtil okHttpUtil;
    /**
     * Activity id read from the intent in initData. It is sent as the request parameter and also
     * suffixes both cache keys, so each activity gets its own cached detail and comment entries.
     */
    private String REQUEST_ID;
    private String titleTV;
    private RelativeLayout media_person_layout_1;
    private RelativeLayout media_person_layout_2;
    private TextView media_person_name_two;
    private Bundle bundle;
    private ImageView media_person_one;
    private ZProgressHUD progressHUD;
    private ImageView media_person_two;
    private RelativeLayout media_pl_layout;
    private EditText media_pl_content;
    private Button media_pl_btn;
    /**
     * Holds the last comment response passed to setMediaComment, whether it came from the network
     * or from the cache.
     */
    private MediaPLBean mediaPLBean;
    private CheckBox media_share;
    private BitmapDrawable videoOneImg;
    private TextView mMedia_content;
    private TextView media_activity;
    /**
     * Trimmed comment text captured by onClick just before requestAddComment reads it as the
     * "content" parameter.
     */
    private String REQUEST_CONTENT;
    private RelativeLayout checkAll;
    private RelativeLayout rl_under_debate_one;
    private ImageView circle_image_one;
    private TextView tv_name_one;
    private TextView tv_content_one;
    private RelativeLayout rl_under_debate_two;
    private ImageView circle_image_two;
    private TextView tv_name_two;
    private TextView tv_content_two;
    private RelativeLayout rl_under_debate_three;
    private ImageView circle_image_three;
    private TextView tv_name_three;
    private TextView tv_content_three;
    private TextView tv_main_book;
    private RelativeLayout layout_book;
    private RelativeLayout bookMedia_layout;
    /**
     * Created in initJZ; onResume and onPause dereference it, so those calls rely on initViews
     * having already run.
     */
    private SensorManager sensorManager;
    private JZVideoPlayer.JZAutoFullscreenListener jzAutoFullscreenListener;
    private ScrollView media_scroll;
    private View view_three;
    private View view_four;
    private View media_book_line;
    private LinearLayout rl_evalute; // 用户评论
    private View view_person_line1;
    private View view_person_line2;
    private TranslateAnimation animation;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Last detail response, from the network or the cache. changeIcon and shareAdd read it without
     * a null check, which holds because the share control is only wired inside setMediaData, after
     * data has been assigned.
     */
    private ReadBookMediaBean data;
    private ACache mCache;
    private CheckBox media_house;
    private CheckBox media_like;
    private TextView media_playCount;
    private JZVideoPlayerStandard mMedia_media;
    private LinearLayout bookMedia_media;
    private ImageView mMedia_play;
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if ((msg != null) && (msg.what == 1)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mMedia_media.thumbImageView.setBackground(videoOneImg);
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and the HTTP and cache helpers are set before super.onCreate, so anything the
        // base class runs during its own onCreate already finds the content view, okHttpUtil and
        // mCache in place.
        setContentView(R.layout.activity_read_book_ll_media);
        okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        mCache = ACache.get(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds every view and registers this activity as click handler for the speaker rows, the
     * "view all" row, the publish button, the player and the play icon. Calling initJZ here is
     * what makes sensorManager non-null for onResume.
     */
    @Override
    public void initViews() {
        tv_main_book = (TextView) findViewById(R.id.tv_main_book);
        view_three = findViewById(R.id.view_three);
        view_four = findViewById(R.id.view_four);
        progressHUD = new ZProgressHUD(this);
        bookMedia_layout = (RelativeLayout) findViewById(R.id.bookMedia_layout);
        media_scroll = (ScrollView) findViewById(R.id.media_scroll);
        media_pl_layout = (RelativeLayout) findViewById(R.id.media_pl_layout);
        media_house = (CheckBox) findViewById(R.id.media_house);
        media_like = (CheckBox) findViewById(R.id.media_like);
        mMedia_content = (TextView) findViewById(R.id.media_content);
        media_book_line = findViewById(R.id.media_book_line);
        view_person_line1 = findViewById(R.id.view_person_line1);
        view_person_line2 = findViewById(R.id.view_person_line2);
        media_person_layout_1 = (RelativeLayout) findViewById(R.id.media_person_layout_1);
        media_person_layout_1.setOnClickListener(this);
        media_person_one = (ImageView) findViewById(R.id.media_person_one);
        media_person_name_one = (TextView) findViewById(R.id.media_person_name_one);
        media_person_desc_one = (TextView) findViewById(R.id.media_person_desc_one);

        media_person_layout_2 = (RelativeLayout) findViewById(R.id.media_person_layout_2);
        layout_book = (RelativeLayout) findViewById(R.id.layout_book);

        media_person_layout_2.setOnClickListener(this);
        media_person_two = (ImageView) findViewById(R.id.media_person_two);
        media_person_name_two = (TextView) findViewById(R.id.media_person_name_two);
        media_person_desc_two = (TextView) findViewById(R.id.media_person_desc_two);
        media_time = (TextView) findViewById(R.id.media_time);
        media_playCount = (TextView) findViewById(R.id.media_playCount);
        media_address = (TextView) findViewById(R.id.media_address);

        bookMedia_media = (LinearLayout) findViewById(R.id.bookMedia_media);
        mMedia_media = (JZVideoPlayerStandard) findViewById(R.id.media_media);
        media_share = (CheckBox) findViewById(R.id.media_share);

        media_activity = (TextView) findViewById(R.id.media_activity);
        // Fixed section heading, "activity introduction".
        media_activity.setText("活动简介");
        rl_evalute = (LinearLayout) findViewById(R.id.rl_evalute);
        // 评论区
        rl_under_debate_one = (RelativeLayout) findViewById(R.id.rl_under_debate_one);
        rl_under_debate_two = (RelativeLayout) findViewById(R.id.rl_under_debate_two);
        rl_under_debate_three = (RelativeLayout) findViewById(R.id.rl_under_debate_three);
        circle_image_one = (ImageView) findViewById(R.id.circle_image_one);
        circle_image_two = (ImageView) findViewById(R.id.circle_image_two);
        circle_image_three = (ImageView) findViewById(R.id.circle_image_three);
        tv_name_one = (TextView) findViewById(R.id.tv_name_one);
        tv_content_one = (TextView) findViewById(R.id.tv_content_one);
        tv_name_two = (TextView) findViewById(R.id.tv_name_two);
        tv_content_two = (TextView) findViewById(R.id.tv_content_two);
        tv_name_three = (TextView) findViewById(R.id.tv_name_three);
        tv_content_three = (TextView) findViewById(R.id.tv_content_three);

        checkAll = (RelativeLayout) findViewById(R.id.checkAll);
        checkAll.setOnClickListener(this);
        // 发布按钮
        media_pl_btn = (Button) findViewById(R.id.media_pl_btn);
        media_pl_btn.setOnClickListener(this);
        // 发布文本框
        media_pl_content = (EditText) findViewById(R.id.media_pl_content);
        initJZ();
        mMedia_media.setOnClickListener(this);
        mMedia_play = (ImageView) findViewById(R.id.media_play);
        mMedia_play.setOnClickListener(this);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        REQUEST_ID = getIntent().getStringExtra("activityId");
        // The detail and comment requests run concurrently and may complete in either order; each
        // one only touches its own part of the screen.
        requestHttpInterface();
        requestHttpInterfacePL();
    }

    private void requestHttpInterface() {
        okHttpUtil.requestAsyncGetEnqueue("http://www.reading-club.example/mall/bookClub/videoDetail", new ITRequestResult<ReadBookMediaBean>() {
            @Override
            public void onSuccessful(ReadBookMediaBean readBookMediaBean) {
                // Only a reply with a non-null data body counts as success. A reply without data
                // goes straight to the error state and does not try the cache; only onFailure
                // falls back to the cache.
                if (readBookMediaBean != null && readBookMediaBean.getData() != null) {
                    // Lifetime 60*60*24 = 86400, one day if read as seconds, keyed per activity as
                    // "activityMedia" plus the id.
                    mCache.put("activityMedia" + REQUEST_ID, readBookMediaBean, 60 * 60 * 24);
                    Log.e("接口请求", "视频详情接口：http://www.reading-club.example/mall/bookClub/videoDetail?id=" + REQUEST_ID);
                    data = readBookMediaBean;
                    ReadBookMediaBean.DataBean.ActivityVideoBean activityVideo = readBookMediaBean.getData().getActivityVideo();
                    setMediaData(data, activityVideo);
                } else {
                    // Error state: hides the player, the scroll content and the comment bar, and
                    // shows the error drawable as the whole layout's background.
                    bookMedia_media.setVisibility(View.GONE);
                    media_scroll.setVisibility(View.GONE);
                    media_pl_layout.setVisibility(View.GONE);
                    bookMedia_layout.setBackground(getResources().getDrawable(R.drawable.error));
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e("接口请求", "视频详情接口：http://www.reading-club.example/mall/bookClub/videoDetail?id=" + REQUEST_ID);
                // The cast assumes the entry was stored by the success branch above with the same
                // bean type. The cached bean's data is then dereferenced directly, which is safe
                // because only responses with non-null data are ever cached.
                if (mCache.getAsObject("activityMedia" + REQUEST_ID) != null) {
                    ReadBookMediaBean activityMedia = (ReadBookMediaBean) mCache.getAsObject("activityMedia" + REQUEST_ID);
                    data = activityMedia;
                    ReadBookMediaBean.DataBean.ActivityVideoBean activityVideo = activityMedia.getData().getActivityVideo();
                    // 主体数据
                    setMediaData(data, activityVideo);
                } else {
                    bookMedia_media.setVisibility(View.GONE);
                    media_scroll.setVisibility(View.GONE);
                    media_pl_layout.setVisibility(View.GONE);
                    bookMedia_layout.setBackground(getResources().getDrawable(R.drawable.error));
                }
            }

            @Override
            public void onCompleted() {
            }
        }, ReadBookMediaBean.class, new Param("id", REQUEST_ID));
    }

    /**
     * Expects activityVideoBean and mediaBean.getData().getActivityInfo() to be non-null, since
     * both are dereferenced without checks. Runs for fresh and for cached data alike, so every
     * side effect below, including autoplay and the play-count request, also happens when the
     * screen is built from the cache.
     */
    private void setMediaData(ReadBookMediaBean mediaBean, final ReadBookMediaBean.DataBean.ActivityVideoBean activityVideoBean) {
        // 视频封面
        if (activityVideoBean.getVideoImgUrl() != null && !"".equals(activityVideoBean.getVideoImgUrl())) {
            new GlideImageLoader().displayImage(getApplicationContext(), activityVideoBean.getVideoImgUrl(), mMedia_media.thumbImageView);
        }
        // 视频地址
        if (activityVideoBean.getVideoUrl() != null && !"".equals(activityVideoBean.getVideoUrl())) {
            mMedia_media.setVisibility(View.VISIBLE);
            // Sets the player up in normal (non-fullscreen) mode with an empty title and starts
            // playback at once; the play-count request is only sent when there is a video URL.
            mMedia_media.setUp(activityVideoBean.getVideoUrl(),
                    JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            mMedia_media.startVideo();
            // The video id travels in the query string, which is why no Param is passed. This
            // reply is queued behind the current main-thread work, so the count set further down
            // appears first and is then replaced by this server count when the reply succeeds.
            OkHttpUtil.getInstance().requestAsyncGetEnqueue("http://www.reading-club.example/mall/bookClub/addPlayNum?videoId=" + activityVideoBean.getVideoId(), new ITRequestResult<ReadBookMediaLikeBean>() {
                @Override
                public void onSuccessful(ReadBookMediaLikeBean readBookMediaLikeBean) {
                    if (readBookMediaLikeBean != null && readBookMediaLikeBean.getData() != null) {
                        // Shows the count followed by "plays", or "none yet" when the check fails.
                        media_playCount.setText(CheckUtils.checkNullAndEmpty(String.valueOf(readBookMediaLikeBean.getData().getCount())) ?
                                String.valueOf(readBookMediaLikeBean.getData().getCount()) + "次播放" : "暂无");
                    }
                }

                @Override
                public void onFailure(String errorMessage) {

                }

                @Override
                public void onCompleted() {

                }
            }, ReadBookMediaLikeBean.class, null);

        }
        // 收藏(房子)
        media_house.setVisibility(View.VISIBLE);
        // Missing counts fall back to "0" instead of a placeholder, unlike the play count.
        media_house.setText(CheckUtils.checkNullAndEmpty(String.valueOf(activityVideoBean.getVideoCollectCount())) ?
                String.valueOf(activityVideoBean.getVideoCollectCount()) : "0");
        media_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "0" makes requestLikeAndHouse write the returned count onto the collect
                // box. setOnClickListener replaces any earlier listener, so calling setMediaData
                // again does not stack requests.
                requestLikeAndHouse("/bookClub/fav?videoId=" + activityVideoBean.getVideoId(), "0");
            }
        });
        // The server flag "1" means already collected; any other value, null included, leaves the
        // box unchecked. After this the checked state only changes by the CheckBox toggling itself
        // on click; the reply updates the text only.
        if ("1".equals(activityVideoBean.getVideoCollect())) {
            media_house.setChecked(true);
        } else {
            media_house.setChecked(false);
        }

        // 点赞数量
        media_like.setVisibility(View.VISIBLE);
        media_like.setText(CheckUtils.checkNullAndEmpty(String.valueOf(activityVideoBean.getVideoLikeCount())) ?
                String.valueOf(activityVideoBean.getVideoLikeCount()) : "0");
        media_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type "1" routes the returned count to the like box.
                requestLikeAndHouse("/bookClub/addLike?videoId=" + activityVideoBean.getVideoId(), "1");
            }
        });
        // 是否已点赞
        if ("1".equals(activityVideoBean.getVideoLike())) {
            media_like.setChecked(true);
        } else {
            media_like.setChecked(false);
        }

        // 分享数量
        media_share.setVisibility(View.VISIBLE);
        media_share.setText(CheckUtils.checkNullAndEmpty(String.valueOf(activityVideoBean.getVideoShareCount())) ?
                String.valueOf(activityVideoBean.getVideoShareCount()) : "0");
        media_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShare();
            }
        });
        // 播放数量
        media_playCount.setText(CheckUtils.checkNullAndEmpty(String.valueOf(activityVideoBean
                .getVideoPlayCount())) ? activityVideoBean.getVideoPlayCount() + "次播放" : "暂无");

        // 主讲人和作者
        if (mediaBean.getData().getPersonInfo() != null && mediaBean.getData().getPersonInfo().size() > 0) {
            List<ReadBookMediaBean.DataBean.PersonInfoBean> personInfo = mediaBean.getData().getPersonInfo();

            // Only positions 0 and 1 have rows on screen, so any further entries are ignored. An
            // empty or missing list leaves both rows as the layout defines them.
            for (int i = 0; i < personInfo.size(); i++) {
                switch (i) {
                    case 0:
                        // 头像
                        if (CheckUtils.checkNullAndEmpty(personInfo.get(i).getPersonIcon())) {
                            new GlideImageLoader().displayImage(getApplicationContext(), personInfo.get(i).getPersonIcon(), media_person_one);
                        } else {
                            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.person_default, media_person_one);
                        }

                        // 姓名
                        if (CheckUtils.checkNullAndEmpty(personInfo.get(i).getPersonName())) {
                            view_person_line1.setVisibility(View.VISIBLE);
                            media_person_layout_1.setVisibility(View.VISIBLE);
                            // Type "1" labels the person as speaker; any other value labels them
                            // as author.
                            if ("1".equals(personInfo.get(i).getType())) {
                                media_person_name_one.setText("主讲人"+" : "+personInfo.get(i).getPersonName());
                            } else {
                                media_person_name_one.setText("作者"+" : "+personInfo.get(i).getPersonName());
                            }
                        } else {
                            // Without a name the whole row and its divider are hidden, though the
                            // avatar and description are still filled in.
                            view_person_line1.setVisibility(View.GONE);
                            media_person_layout_1.setVisibility(View.GONE);
                        }

                        // 简介
                        if (CheckUtils.checkNullAndEmpty(personInfo.get(i).getPersonDesc())) {
                            media_person_desc_one.setText(personInfo.get(i).getPersonDesc());
                        } else {
                            // The "none yet" placeholder is also what the row click passes on when
                            // the description is missing.
                            media_person_desc_one.setText("暂无");
                        }
                        break;
                    case 1:
                        // 头像
                        if (CheckUtils.checkNullAndEmpty(personInfo.get(i).getPersonIcon())) {
                            new GlideImageLoader().displayImage(getApplicationContext(), personInfo.get(i).getPersonIcon(), media_person_two);
                        } else {
                            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.person_default, media_person_two);
                        }

                        // 姓名
                        if (CheckUtils.checkNullAndEmpty(personInfo.get(i).getPersonName())) {
                            media_person_layout_2.setVisibility(View.VISIBLE);
                            view_person_line2.setVisibility(View.VISIBLE);
                            if ("1".equals(personInfo.get(i).getType())) {
                                media_person_name_two.setText("主讲人"+" : "+personInfo.get(i).getPersonName());
                            } else {
                                media_person_name_two.setText("作者"+" : "+personInfo.get(i).getPersonName());
                            }

                        } else {
                            media_person_layout_2.setVisibility(View.GONE);
                            view_person_line2.setVisibility(View.GONE);
                        }
                        // 简介
                        if (CheckUtils.checkNullAndEmpty(personInfo.get(i).getPersonDesc())) {
                            media_person_desc_two.setText(personInfo.get(i).getPersonDesc());
                        } else {
                            media_person_desc_two.setText("暂无");
                        }

                        break;
                }
            }
        }
        // 活动简介
        ReadBookMediaBean.DataBean.ActivityInfoBean activityInfo = mediaBean.getData().getActivityInfo();
        if (activityInfo.getActivityTime() != null && !activityInfo.getActivityTime().equals("") &&
                activityInfo.getActivityTime() != null && !activityInfo.getActivityTime().equals("")) {
            media_time.setText("时间: " + activityInfo.getActivityTime());
        } else {
            media_time.setText("时间: " + "暂无");
        }
        if (activityInfo.getActivityDesc() != null && !activityInfo.getActivityDesc().equals("")) {
            mMedia_content.setVisibility(View.VISIBLE);
            mMedia_content.setText(activityInfo.getActivityDesc());
        } else {
            mMedia_content.setVisibility(View.GONE);
        }
        if (activityInfo.getActivityAddress() != null && !activityInfo.getActivityAddress().equals("")) {
            media_address.setText("地址: " + activityInfo.getActivityAddress());
        } else {
            media_address.setText("地址: " + "暂无");
        }
        // TextUtils.isEmpty covers both null and "", so the book row and its divider only show
        // when there is a book name.
        if (TextUtils.isEmpty(activityInfo.getBookName())) {
            layout_book.setVisibility(View.GONE);
            media_book_line.setVisibility(View.GONE);
        } else {
            layout_book.setVisibility(View.VISIBLE);
            media_book_line.setVisibility(View.VISIBLE);
            tv_main_book.setText("主讲书籍: "+activityInfo.getBookName());
        }
    }

    private void requestHttpInterfacePL() {
        // Fetches only page 1; at most three of its comments are shown here, and the full list is
        // reached through checkAll. A success without data neither renders nor falls back to the
        // cache.
        okHttpUtil.requestAsyncGetEnqueue("http://www.reading-club.example/mall/bookClub/activityInfoEvaluationList", new ITRequestResult<MediaPLBean>() {
            @Override
            public void onSuccessful(MediaPLBean mediaPlBean) {
                if (mediaPlBean != null && mediaPlBean.getData() != null) {
                    mCache.put("mediaComment" + REQUEST_ID, mediaPlBean, 60 * 60 * 24);
                    Log.e("请求", "活动评论：http://www.reading-club.example/mall/bookClub/activityInfoEvaluationList?activityId=" + REQUEST_ID + "&pageNo=1");
                    setMediaComment(mediaPlBean);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Fallback to the comment list cached under "mediaComment" plus the id. With no
                // cache the section stays as laid out.
                if (mCache.getAsObject("mediaComment" + REQUEST_ID) != null) {
                    MediaPLBean plBean = (MediaPLBean) mCache.getAsObject("mediaComment" + REQUEST_ID);
                    setMediaComment(plBean);
                }
                Log.e("请求", "活动评论err：http://www.reading-club.example/mall/bookClub/activityInfoEvaluationList?activityId=" + REQUEST_ID + "&pageNo=1");
            }

            @Override
            public void onCompleted() {

            }
        }, MediaPLBean.class, new Param("activityId", REQUEST_ID), new Param("pageNo", 1));
    }

    /**
     * Assumes getData() and its comment list are non-null. The three blocks build on each other:
     * with 2 comments, the first block fills row 1 and hides rows 2 and 3 with both dividers, the
     * second block re-shows row 2 and view_three, and the third is skipped, so row 3 and view_four
     * stay hidden.
     */
    private void setMediaComment(MediaPLBean mediaPlBean) {
        if (mediaPlBean.getData().getProdEvaluationList().size() == 0) {
            // An empty list hides the whole comment area, and nothing in this code shows it again,
            // even after a later call with comments.
            rl_evalute.setVisibility(View.GONE);
        }

        mediaPLBean = mediaPlBean;
        if (mediaPlBean.getData().getProdEvaluationList().size() >= 1) {
            // The avatar is loaded as a round image, falling back to the default person drawable.
            ImageUtils.setRoundImg(ActivityReadBookMedia.this, mediaPlBean.getData().getProdEvaluationList().get(0)
                    .getMemberUserInfo().getUserLogo(), circle_image_one, R.drawable.person_default);

            tv_name_one.setText(mediaPlBean.getData().getProdEvaluationList().get(0)
                    .getMemberUserInfo().getNickname());

            tv_content_one.setText(mediaPlBean.getData().getProdEvaluationList()
                    .get(0).getUserEvaluation());

            rl_under_debate_two.setVisibility(View.GONE);
            rl_under_debate_three.setVisibility(View.GONE);

            view_three.setVisibility(View.GONE);
            view_four.setVisibility(View.GONE);
        }

        if (mediaPlBean.getData().getProdEvaluationList().size() >= 2) {
            ImageUtils.setRoundImg(ActivityReadBookMedia.this, mediaPlBean.getData().getProdEvaluationList().get(1)
                    .getMemberUserInfo().getUserLogo(), circle_image_two, R.drawable.person_default);


            tv_name_two.setText(mediaPlBean.getData().getProdEvaluationList().get(1)
                    .getMemberUserInfo().getNickname());
            tv_content_two.setText(mediaPlBean.getData().getProdEvaluationList()
                    .get(1).getUserEvaluation());
            rl_under_debate_two.setVisibility(View.VISIBLE);

            view_three.setVisibility(View.VISIBLE);
            view_four.setVisibility(View.GONE);
        }

        if (mediaPlBean.getData().getProdEvaluationList().size() >= 3) {
            ImageUtils.setRoundImg(ActivityReadBookMedia.this, mediaPlBean.getData().getProdEvaluationList().get(2)
                    .getMemberUserInfo().getUserLogo(), circle_image_three, R.drawable.person_default);

            tv_name_three.setText(mediaPlBean.getData().getProdEvaluationList().get(2)
                    .getMemberUserInfo().getNickname());
            tv_content_three.setText(mediaPlBean.getData().getProdEvaluationList()
                    .get(2).getUserEvaluation());
            rl_under_debate_three.setVisibility(View.VISIBLE);

            view_four.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the share popup and then dims the window to 30% opacity; the popup's dismiss listener
     * restores it.
     */
    private void onShare() {
        changeIcon();
        lightoff();
    }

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

    /**
     * The popup, its view and its slide animation are built once and reused on later shares. The
     * background drawable together with focusable and outside-touchable lets a tap outside or back
     * close it, which fires onDismiss and restores the window alpha.
     */
    private void changeIcon() {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(
                    R.layout.my_pop_share, null);
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Slides from one parent height below (Y factor 1) up to its final place (Y factor 0),
            // accelerating over 200 ms.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);

            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }

        // If the popup is already up it is closed first, so the code below always shows it fresh
        // and replays the animation.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }
        ReadBookMediaBean.DataBean.ActivityInfoBean bean = data.getData().getActivityInfo();
        // Both share buttons get new listeners each time the popup is shown. The share callback
        // posts a "wx_share_back" event, which onEventMainThread turns into a shareAdd call that
        // bumps the share counter.
        popupView.findViewById(R.id.wechat_py).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWxUtils.shareWx(ActivityReadBookMedia.this, getApplicationContext(), "http://www.reading-club.example/h5/index.html#/share",
                        "人民读书", "快来下载人民读书吧", null, new ShareWxUtils.WxShareBack() {
                            @Override
                            public void shareBack() {
                                EventBus.getDefault().post(new Etbean("wx_share_back"));
                            }
                        });
                // The popup closes right after the share call starts, without waiting for its
                // callback.
                popupWindow.dismiss();
                lighton();


            }
        });

        popupView.findViewById(R.id.wechat_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareWxUtils.shareWxCircle(ActivityReadBookMedia.this, getApplicationContext(), "http://www.reading-club.example/h5/index.html#/share",
                        "人民读书", "快来下载人民读书吧", null, new ShareWxUtils.WxShareBack() {
                            @Override
                            public void shareBack() {
                                EventBus.getDefault().post(new Etbean("wx_share_back"));
                            }
                        });
                popupWindow.dismiss();
                lighton();
            }
        });
        // showAtLocation uses the given view only for its window token; the gravity puts the popup
        // at the bottom centre of the window.
        popupWindow.showAtLocation((View) findViewById(R.id.media_person_layout_2), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);
    }

    /**
     * 在子线程中生成视频第一帧作为封面背景
     *
     * @param videoUrl 视频地址
     */
    private void initVideoViewImg(final String videoUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = createVideoThumbnail(videoUrl, mMedia_media.getWidth() - 5, mMedia_media.getHeight());
                videoOneImg = new BitmapDrawable(bitmap);
                Message msg = new Message();
                msg.obj = videoOneImg;
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void setHeader() {
        super.setHeader();
        titleTV = getIntent().getStringExtra("name");
        // The screen title comes from the "name" intent extra.
        title.setText(titleTV);
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View view) {
        // The base class sees every click first; the cases below only handle this screen's own
        // ids.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.checkAll:
                Intent checkALL = new Intent(this, MediaAllComment.class);
                // The activity id is passed under the key "productId".
                checkALL.putExtra("productId", REQUEST_ID);
                startActivity(checkALL);
                break;
            case R.id.media_pl_btn:
                String content = media_pl_content.getText().toString().trim();
                // Empty or whitespace-only input shows a toast asking for a comment instead of
                // sending. Non-empty input is sent and the box cleared immediately, without
                // waiting for the reply, so a failed send loses the typed text.
                if (CheckUtils.checkNullAndEmpty(content)) {
                    REQUEST_CONTENT = content;
                    requestAddComment();
                    media_pl_content.setText("");
                } else {
                    Toast.makeText(this, "请输入您要评论的内容", Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden whether or not anything was sent.
                GlobalFinalCode.hideKeyboard(this);
                break;
            case R.id.media_person_layout_1:
                String textOne = media_person_desc_one.getText().toString().trim();
                Intent person = new Intent(this, PersonProduceActivity.class);
                // Passes the text currently shown in the row, which may be the "none yet"
                // placeholder, as the intro body.
                person.putExtra("pruduce_data", textOne);
                person.putExtra("title_data", "主讲人简介");
                startActivity(person);
                break;
            case R.id.media_person_layout_2:
                String textTwo = media_person_desc_two.getText().toString().trim();
                Intent personTwo = new Intent(this, PersonProduceActivity.class);
                personTwo.putExtra("pruduce_data", textTwo);
                personTwo.putExtra("title_data", "作者简介");
                startActivity(personTwo);

                break;

        }
    }

    /**
     * Sends the activity id and REQUEST_CONTENT. Success only shows "submitted, pending review";
     * the comment list on screen is not refreshed.
     */
    private void requestAddComment() {
        okHttpUtil.requestAsyncGetEnqueue("http://www.reading-club.example/mall/bookClub/addActivityEvaluation", new ITRequestResult<LoginBean>() {
            @Override
            public void onSuccessful(LoginBean loginBean) {
                if (loginBean != null) {
                    Toast.makeText(ActivityReadBookMedia.this, "已提交评论待审核", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Toast.makeText(ActivityReadBookMedia.this, "评论失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCompleted() {

            }
        }, LoginBean.class, new Param("activityId", REQUEST_ID), new Param("content", REQUEST_CONTENT));
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself, such as leaving fullscreen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the orientation listener and releasing every player means leaving the screen
        // ends playback; onResume only re-registers the sensor and does not restart the video.
        sensorManager.unregisterListener(jzAutoFullscreenListener);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registered on each resume to balance the unregister in onPause.
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //注册重力感应器,因为用手机的重力感应器来监测手机的方向是否改变啦
        sensorManager.registerListener(jzAutoFullscreenListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 获取视频第一帧的图片
     *
     * @param videoPath 视频本地地址或者url地址
     * @return 第一帧图片，失败时为null
     */
    private Bitmap createVideoThumbnail(String videoPath, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players again in case the activity is destroyed without passing through the
        // release in onPause.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 初始化视频播放器设置
     */
    private void initJZ() {
        // These are static settings on JZVideoPlayer, so they apply to every player in the
        // process: fullscreen is forced to landscape, and normal mode follows the sensor within
        // portrait.
        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // This listener is what onResume registers on the accelerometer to drive automatic
        // fullscreen.
        jzAutoFullscreenListener = new JZVideoPlayer.JZAutoFullscreenListener();
    }

    /**
     * Delivered on the main thread, so shareAdd and its UI updates start there. Only the
     * "wx_share_back" event posted by the share callbacks triggers a counter update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Etbean event) {
        if (event.getData().equals("wx_share_back") && media_share != null) {
            shareAdd();
        }
    }

    /**
     * Reports one share for the current video and, when the reply code is "0", shows the returned
     * count on the share box. Reads the video id from data, which is set whenever sharing is
     * possible.
     */
    private void shareAdd() {
        okHttpUtil.requestAsyncGetEnqueue("http://www.reading-club.example/mall/bookClub/addShareNum", new ITRequestResult<ShareAddBean>() {
            @Override
            public void onSuccessful(ShareAddBean shareAddBean) {
                if(shareAddBean!=null&&"0".equals(shareAddBean.getCode())){
                    media_share.setText(""+shareAddBean.getData().getCount());
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public void onCompleted() {

            }
        }, ShareAddBean.class, new Param("videoId", data.getData().getActivityVideo().getVideoId()));
    }

    /**
     * 喜欢 - 收藏请求
     *
     * @param requestUrl 接口路径
     * @param type       "0" 收藏, "1" 喜欢
     */
    private void requestLikeAndHouse(final String requestUrl, final String type) {
        // The caller's path, which already carries the video id in its query, is appended to the
        // shared base address; that is why no parameters are passed.
        okHttpUtil.requestAsyncGetEnqueue("http://www.reading-club.example/mall" + requestUrl, new ITRequestResult<ReadBookMediaLikeBean>() {
            @Override
            public void onSuccessful(ReadBookMediaLikeBean data) {
                if (data != null && data.getData() != null) {
                    Log.e("喜欢 - 收藏 [success]", "http://www.reading-club.example/mall" + requestUrl);
                    // The type chosen by the caller decides which counter shows the returned
                    // count; the reply's own type is only logged.
                    if ("0".equals(type)) {
                        Log.e("收藏", data.getData().getCount() + "/" + data.getData().getType());
                        media_house.setText(String.valueOf(data.getData().getCount()));
                    } else if ("1".equals(type)) {
                        Log.e("喜欢", data.getData().getCount() + "/" + data.getData().getType());
                        media_like.setText(String.valueOf(data.getData().getCount()));
                    }
                } else {
                    Log.e("喜欢 - 收藏 [else]", "http://www.reading-club.example/mall" + requestUrl);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.e("喜欢 - 收藏 [error]", "http://www.reading-club.example/mall" + requestUrl);
            }

            @Override
            public void onCompleted() {
            }
        }, ReadBookMediaLikeBean.class, null);
    }

    /**
     * The loading and status hooks required by the base class do nothing on this screen, so its
     * requests show no progress indicator.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(String status, String message) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void showLoading() {
    }
}
