/*
 * Shows one book's cover, title, author and description from the "bookInfo" intent extra. It then
 * fetches that product's chapter list over HTTP and lists the chapters in a vertical RecyclerView.
 * Tapping a chapter, or the control button, drives one shared WlMusic player. A per-second
 * CountDownTimer writes "elapsed / total" into the control bar. The list click handler, the
 * control button and the timer coordinate through shared fields: the selected chapter, playFlag,
 * the highlighted row index, and the start and pause timestamps. initViews reads the intent extras
 * and finds the views that the request and its callbacks use, so it has to run before
 * onRefreshData.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.home.AudioBookBean;
import com.prirator.dushuhuit.bean.home.FragmentHomeDetailBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.JZUtils;
import com.ywl5320.libenum.MuteEnum;
import com.ywl5320.libenum.SampleRateEnum;
import com.ywl5320.libmusic.WlMusic;
import com.ywl5320.listener.OnPreparedListener;

import java.util.ArrayList;
import java.util.List;

//听书界面
public class AudioBookActivity extends BaseActivity {

    private ImageView tingBook_img;
    private TextView tingBook_title;
    private TextView tingBook_author;
    private TextView tingBook_desc;
    private RecyclerView tingBook_recycler;//章节recycler
    private ImageView tingBook_controBtn;//播放控制
    private TextView tingBook_controTitle;//播放标题
    private TextView tingBook_controDuration;//播放时间
    private ImageView img_no_data;//无数据
    private RelativeLayout layout_content;//内容

    private AudioBookAdapter audioBookAdapter;

    private FragmentHomeDetailBean bookInfoBean;
    /**
     * Product id from the "productId" extra, sent as the only query parameter of the chapter
     * request and echoed in its log lines.
     */
    private String REQUEST_ID;

    /**
     * Replaced with a new empty list on every refresh, then with the server's list after a
     * successful XL load. The row click handler indexes into this list, so it must be the same
     * list the adapter displays.
     */
    private List<AudioBookBean.DataBean.VoiceListBean> voiceListBeans;//音频列表
    /**
     * Chapter last tapped in the list. It stays null until a row is tapped, which makes the
     * control button start chapter one instead.
     */
    private AudioBookBean.DataBean.VoiceListBean audioBookBean;
    public WlMusic wlMusic;//播放器

    private final int XL = 0;//下拉刷新
    private final int SL = 1;//上拉加载
    /**
     * True from a start until a pause. onClick uses it to choose between starting or resuming and
     * pausing.
     */
    private boolean playFlag = false;//播放的时候  恢复播放状态
    /**
     * Adapter position drawn as the playing row. The initial -1 matches no row, so nothing is
     * highlighted.
     */
    private int checkFlagStyle = -1;//-1没有显示 0第一话

    private LinearLayoutManager linearLayoutManager;
    private OkHttpUtil okHttpUtil;

    private TimeCount timeCount;
    /**
     * Total length of the loaded chapter, formatted once when the player is prepared and reused by
     * every tick.
     */
    private String allDuration;
    private String currentDuration;
    /**
     * Wall-clock time at which the current chapter started playing, used as the base for the
     * elapsed time.
     */
    private long startTime;
    private long checkTime;

    /**
     * Used here only to post the delayed refresh. The no-argument Handler binds to the looper of
     * the thread that builds the activity, so posted runnables run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_book);
        super.onCreate(savedInstanceState);
        // Shared HTTP helper, bound to this activity before any request is sent.
        okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // setViewValue reads the first entry of this bean's data, so the extra must be present
        // with a non-empty data list.
        bookInfoBean = (FragmentHomeDetailBean) getIntent().getSerializableExtra("bookInfo");
        REQUEST_ID = getIntent().getStringExtra("productId");

        //ini
        tingBook_img = findViewById(R.id.tingBook_img);
        tingBook_title = findViewById(R.id.tingBook_title);
        tingBook_author = findViewById(R.id.tingBook_author);
        tingBook_desc = findViewById(R.id.tingBook_desc);
        tingBook_recycler = findViewById(R.id.tingBook_recycler);
        tingBook_controBtn = findViewById(R.id.tingBook_controBtn);
        tingBook_controTitle = findViewById(R.id.tingBook_controTitle);
        tingBook_controDuration = findViewById(R.id.tingBook_controDuration);

        img_no_data = findViewById(R.id.img_no_data);
        layout_content = findViewById(R.id.layout_content);

        //数据
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // Chapters scroll vertically, one row per chapter.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tingBook_recycler.setLayoutManager(linearLayoutManager);

        setViewValue();
    }

    private void setViewValue() {
        // Going by its branches, checkNullAndEmpty is true when a string has content. Otherwise
        // the placeholder image or the "暂无" text is shown.
        FragmentHomeDetailBean.DataBean dataBean = bookInfoBean.getData().get(0);
        if (CheckUtils.checkNullAndEmpty(dataBean.getImageUrl())) {
            new GlideImageLoader().displayImage(getApplicationContext(), dataBean.getImageUrl(), tingBook_img);
        } else {
            new GlideImageLoader().displayImage(getApplicationContext(), R.drawable.load, tingBook_img);
        }

        tingBook_title.setText(CheckUtils.checkNullAndEmpty(dataBean.getProductName()) ? dataBean.getProductName() : "暂无");
        // For example, an author "A" is shown as "作者 : A", and a missing author becomes "作者 : 暂无".
        tingBook_author.setText(CheckUtils.checkNullAndEmpty(dataBean.getAuthor()) ? "作者 : " + dataBean.getAuthor() : "作者 : 暂无");
        tingBook_desc.setText(CheckUtils.checkNullAndEmpty(dataBean.getDescription()) ? dataBean.getDescription() : "暂无");

        // The control bar shows the book name until startListAudio replaces it with a chapter
        // title.
        tingBook_controTitle.setText(CheckUtils.checkNullAndEmpty(dataBean.getProductName()) ? dataBean.getProductName() : "暂无");
    }

    @Override
    public void onRefreshData() {
        // After 50 ms the list is reset and a fresh XL request is sent on mHandler's thread.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //数据
                voiceListBeans = new ArrayList<>();
                voiceListBeans.clear();
                requestHttpInterface(XL);
            }
        }, 50);
    }

    @Override
    public void initListeners() {
        tingBook_controBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String status, String message) {

    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("听书");
    }

    //数据
    private void requestHttpInterface(final int refreshStyle) {
        final String HTTP_URL = "http://www.audiomall.example/mall/product/voiceList";

        // On success with a null body or null data, an XL load swaps the content for the no-data
        // image. On success with data, the content is shown, and an XL load rebuilds the adapter
        // over the server's list. An empty chapter list still falls back to the no-data image.
        okHttpUtil.requestAsyncGetEnqueue(HTTP_URL, new ITRequestResult<AudioBookBean>() {
            @Override
            public void onSuccessful(AudioBookBean audioBookBean) {
                if (audioBookBean == null || audioBookBean.getData() == null) {
                    if (refreshStyle == XL) {
                        layout_content.setVisibility(View.GONE);
                        img_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    layout_content.setVisibility(View.VISIBLE);
                    img_no_data.setVisibility(View.GONE);

                    Log.e("接口请求", "听书列表[success]：" + HTTP_URL + "?productId=" + REQUEST_ID);

                    if (refreshStyle == XL) {
                        // The adapter and voiceListBeans share one list instance, so a row's
                        // position picks the same chapter in the click handler.
                        voiceListBeans = audioBookBean.getData().getVoiceList();
                        audioBookAdapter = new AudioBookAdapter(voiceListBeans);
                        tingBook_recycler.setAdapter(audioBookAdapter);
                        audioBookAdapter.notifyDataSetChanged();

                        if (audioBookBean.getData().getVoiceList().size() <= 0) {
                            layout_content.setVisibility(View.GONE);
                            img_no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String e) {
                Log.e("接口请求", "听书列表[error]：" + HTTP_URL + "?productId=" + REQUEST_ID);
                // On failure the adapter is rebuilt over the list set by onRefreshData, which is
                // empty at that point. The visibility of the content and the no-data image is left
                // as it was.
                audioBookAdapter = new AudioBookAdapter(voiceListBeans);
                tingBook_recycler.setAdapter(audioBookAdapter);
                audioBookAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {

            }
        }, AudioBookBean.class, new Param("productId", REQUEST_ID));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // When nothing is playing, the control button starts the last tapped chapter. Otherwise it
        // pauses and shows the start icon.
        if (v.getId() == R.id.tingBook_controBtn) {
            if(!playFlag){
                startAudio(audioBookBean);
            }else{
                playFlag = false;
                pauseAudioMusic();

                tingBook_controBtn.setBackground(getResources().getDrawable(R.drawable.audio_start));
            }
        }
    }

    //开始(播放)语音
    public void startAudio(final AudioBookBean.DataBean.VoiceListBean voiceListBean) {
        // With a chapter and an existing player, this resumes from the paused position rather than
        // reloading. Without a player, it loads that chapter's URL. With no chapter, it highlights
        // row 0 and plays the first chapter through startListAudio, and it does nothing when the
        // list is empty.
        if(voiceListBean != null){
            playFlag = true;
            tingBook_controBtn.setBackground(getResources().getDrawable(R.drawable.audio_pause));

            if(wlMusic != null){
                resumeAudioMusic();
            }else{
                playerAudioMusic(voiceListBean.getVoiceUrl());
            }
        }else{//第一章
            if(voiceListBeans.size() > 0){
                checkFlagStyle = 0;
                audioBookAdapter.notifyDataSetChanged();

                startListAudio(voiceListBeans.get(0), "第" + GlobalFinalCode.formatInteger(1) + "章 " + voiceListBeans.get(0).getVoiceName());
            }
        }
    }

    //列表开始(播放)语音
    public void startListAudio(final AudioBookBean.DataBean.VoiceListBean voiceListBean, String title) {
        // A null chapter only shows the toast. An empty title leaves the current control-bar text
        // in place.
        if(voiceListBean != null){
            playFlag = true;
            tingBook_controBtn.setBackground(getResources().getDrawable(R.drawable.audio_pause));

            if(CheckUtils.checkNullAndEmpty(title)){
                tingBook_controTitle.setText(title);
            }

            // If a chapter is already playing, it is stopped and the new URL is loaded. If the
            // player exists but is not playing, the tapped chapter's source replaces the loaded one.
            if(wlMusic != null){
                // Stopping first also cancels the running timer before playerAudioMusic builds a
                // new one.
                if(wlMusic.isPlaying()){
                    stopAudioMusic();

                    playerAudioMusic(voiceListBean.getVoiceUrl());
                }else{
                    playerAudioMusic(voiceListBean.getVoiceUrl());
                }
            }else{
                playerAudioMusic(voiceListBean.getVoiceUrl());
            }
        }else{
            Toast.makeText(this, "请选择您要播放的章节", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reconfigures the singleton player and prepares the new source. Playback and the timer start
     * only in onPrepared, so the display keeps its old values until preparation ends.
     */
    public void playerAudioMusic(String voiceUrl) {
        wlMusic = WlMusic.getInstance();//单例
        wlMusic.setSource(voiceUrl);
        wlMusic.setCallBackPcmData(true);
        wlMusic.setShowPCMDB(true);
        wlMusic.setPlayCircle(false);
        wlMusic.setVolume(80);
        wlMusic.setPlaySpeed(1.0f);
        wlMusic.setPlayPitch(1.0f);
        wlMusic.setMute(MuteEnum.MUTE_CENTER);
        wlMusic.setConvertSampleRate(SampleRateEnum.RATE_44100);
        wlMusic.prePared();
        wlMusic.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                Log.e("时长 Utils", wlMusic.getDuration() + "");

                // getDuration is multiplied by 1000 for a millisecond value. For example, 125
                // becomes 125000 ms, giving a 125-second timer that ticks every 1000 ms.
                allDuration = JZUtils.stringForTime(wlMusic.getDuration() * 1000);//结束时长
                startTime = System.currentTimeMillis();//开始时长
                pauseTime = pauseTimes = 0;//新章节不计旧的暂停
                wlMusic.start();

                // The timer is built and started on the UI thread, whatever thread onPrepared runs
                // on, so its onTick callbacks can update the duration TextView.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            timeCount = new TimeCount(wlMusic.getDuration() * 1000, 1000);
                            timeCount.start();
                        } catch (Exception e) {
                            e.printStackTrace();

                            Log.e("报错", e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Only acts while playing. The recorded pauseTime is folded into pauseTimes by the next tick.
     */
    public void pauseAudioMusic(){
        if(wlMusic != null && wlMusic.isPlaying()){
            timeCount.cancel();
            wlMusic.pause();

            pauseTime = System.currentTimeMillis();
        }
    }

    /**
     * CountDownTimer.start restarts from its full length. The display is not reset, because onTick
     * computes elapsed time from startTime and the accumulated pauses.
     */
    public void resumeAudioMusic(){
        if(wlMusic != null && timeCount != null){
            timeCount.start();
            wlMusic.resume();
        }
    }

    /**
     * The player reference is kept, so a later startAudio with a chapter resumes it instead of
     * reloading.
     */
    public void stopAudioMusic(){
        if(wlMusic != null){
            timeCount.cancel();
            wlMusic.stop();
        }
    }

    /**
     * Lists the chapters in order and draws the row at checkFlagStyle in the highlight colour with
     * the audio icon shown.
     */
    class AudioBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<AudioBookBean.DataBean.VoiceListBean> dataBeans;

        public AudioBookAdapter(List<AudioBookBean.DataBean.VoiceListBean> dataBeans) {
            this.dataBeans = dataBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_audio_book_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            //为holder绑定Item数据
            ViewHolder viewHolder = (ViewHolder) holder;
            bindData(viewHolder, position);
        }

        private void bindData(final ViewHolder holder, final int position) {
            if(dataBeans != null){
                // Row 0 reads "第" + formatInteger(1) + "章 " + name. A row with an empty name reads
                // "暂无".
                holder.tingItem_name.setText(CheckUtils.checkNullAndEmpty(dataBeans.get(position).getVoiceName()) ? "第" + GlobalFinalCode.formatInteger(position + 1) + "章 " + dataBeans.get(position).getVoiceName() : "暂无");
            }

            //判断操作(是否正在播放)
            if(position == checkFlagStyle){
                holder.tingItem_name.setTextColor(getResources().getColor(R.color.tingFont));
                holder.tingItem_audio.setVisibility(View.VISIBLE);
            }else{
                holder.tingItem_name.setTextColor(getResources().getColor(R.color.black));
                holder.tingItem_audio.setVisibility(View.GONE);
            }

            // notifyDataSetChanged only schedules a rebind on the next layout pass, which runs
            // after checkFlagStyle is set below, so the tapped row is the one highlighted.
            holder.tingItem_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放制定的语音
                    AudioBookAdapter.this.notifyDataSetChanged();
                    checkFlagStyle = position;

                    audioBookBean = voiceListBeans.get(position);
                    startListAudio(audioBookBean, "第" + GlobalFinalCode.formatInteger(position + 1) + "章 " + dataBeans.get(position).getVoiceName());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Requires a non-null list. Both construction paths pass voiceListBeans.
            return dataBeans.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are simply the positions.
            return position;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout tingItem_layout;
            private ImageView tingItem_audio;
            private ImageView tingItem_no;
            private TextView tingItem_name;

            public ViewHolder(View itemView) {
                super(itemView);
                tingItem_layout = itemView.findViewById(R.id.tingItem_layout);
                tingItem_audio = itemView.findViewById(R.id.tingItem_audio);
                tingItem_no = itemView.findViewById(R.id.tingItem_no);
                tingItem_name = itemView.findViewById(R.id.tingItem_name);
            }
        }
    }

    /**
     * pauseTime holds the time of a pause not yet counted, with 0 when none is pending. pauseTimes
     * holds the total paused milliseconds for the current chapter.
     */
    private long pauseTime = 0;
    private long pauseTimes = 0;
    //计时器
    class TimeCount extends CountDownTimer {
        //参数millisInFuture表示以毫秒为单位倒计时的总数,
        // 参数countDownInterval表示间隔多少毫秒调用一次onTick()方法，如1000表示每1秒调用一次onTick()
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完成时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Example: playback starts at 0 ms, is paused at 10000 ms, and is resumed at 15000 ms.
            // Restarting the timer ticks at about 15000 ms, so pauseTimes becomes 5000 and the
            // elapsed time shown is 15000 − 0 − 5000 = 10000 ms.
            checkTime = System.currentTimeMillis();

            if(pauseTime > 0){
                if(pauseTimes > 0){//累加暂停时长
                    pauseTimes += checkTime - pauseTime;
                }else{
                    pauseTimes = checkTime - pauseTime;
                }

                pauseTime = 0;
            }

            // Elapsed playback is wall-clock time since startTime minus all paused time. Before
            // any pause, it is the plain difference.
            long playedTime = pauseTimes > 0 ? (int) (checkTime - startTime) -  pauseTimes : (int) (checkTime - startTime);//播放时长
            currentDuration = JZUtils.stringForTime(playedTime);

            tingBook_controDuration.setText(currentDuration + " / " + allDuration);
        }

    }

    @Override
    protected void onDestroy() {
        // Stops playback and drops the player reference. Cancelling the timer stops any tick from
        // touching views after destruction.
        super.onDestroy();
        if (wlMusic != null) {
            wlMusic.stop();
            wlMusic = null;
        }

        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = null;
    }
}
