/*
 * Shows a reading list of recommendations and city chapters: page 1 loads when the fragment is
 * first shown, and further city-chapter pages are appended when the user scrolls to the bottom.
 * lazyLoad creates the cache and RecyclerView, schedules the page-1 refresh on mHandler, and then
 * installs the scroll listener. A refresh fires two requests at once: one builds a new adapter
 * from page 1, the other stores the page count in total. Load-more requests fetch page
 * REQUEST_PAGE and convert its entries into the page-1 bean types appended to cityChapterBeans.
 * Responses are cached in ACache so a failed request can fall back to the last stored copy.
 */
package com.prirator.dushuhuit.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.ReadBookFenHuiAdapter;
import com.prirator.dushuhuit.bean.book.ReadBookFenHuiBean;
import com.prirator.dushuhuit.bean.book.ReadBookFenHuiUpPullBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.FooterViewUtils;
import com.prirator.dushuhuit.util.SharedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分会-阅读
 */

public class FragmentReadBookTwo extends BaseV4Fragment implements View.OnClickListener {

    private static final int REQUEST_CODE_PICK_CITY = 0;

    private RecyclerView fh_recy;
    private LinearLayoutManager linearLayoutManager;

    private ACache mCache;

    private ReadBookFenHuiAdapter readBookFenHuiAdapter;
    private ReadBookFenHuiBean.DataBean.RecommendBean recommendBean;
    private ReadBookFenHuiBean.DataBean.ChapterRecommendBean chapterRecommendBean;
    /**
     * City chapters handed to each new adapter. Load-more pages are appended here, and the scroll
     * listener treats null or empty as nothing to page through.
     */
    private List<ReadBookFenHuiBean.DataBean.CityChapterBean> cityChapterBeans;
    /**
     * Raw entries of the latest load-more page, held until setTwoReadData converts them.
     */
    private List<ReadBookFenHuiUpPullBean.CityChapterBean> cityChapterUpBeans;

    /**
     * Gate for load-more. The refresh sets it true, addShowData clears it, and a callback 3
     * seconds later sets it again, so a bottom scroll inside that window does nothing.
     */
    private boolean upMoveFlag = false;
    /**
     * Footer text. It is reset after each successful load and replaced by the end-of-data text
     * when no pages remain.
     */
    private String upMoveMsg = "上拉自动加载更多";
    /**
     * Written by onScrolled on every scroll and compared with the adapter's item count when
     * scrolling stops.
     */
    private int lastVisibleItem;
    private int REFRESH_MODE = 0;
    private int LOAD_MORE_MODE = 1;

    /**
     * 1-based number of the page last requested. The refresh puts it back to 1.
     */
    private int REQUEST_PAGE = 1;
    /**
     * Page count from the count request at 10 items per page, rounded up. It stays 0 until that
     * request succeeds.
     */
    private int total;

    @Override
    protected int setContentView() {
        return R.layout.fragment_read_book_two;
    }


    @Override
    protected void lazyLoad() {
        // The cache must exist before any request callback reads or writes it.
        mCache = ACache.get(getActivity().getApplicationContext());

        initUI();

        initData();

        // onRefreshData only posts the request with a 50 ms delay, so initAdapter installs the
        // scroll listener before any network call starts.
        onRefreshData();

        initAdapter();
    }

    private void initUI() {
        fh_recy = (RecyclerView) findViewById(R.id.fh_recy);
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fh_recy.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initData() {

    }

    /**
     * 刷新数据
     */
    private void onRefreshData() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load-more is allowed from the moment the page-1 request is issued.
                upMoveFlag = true;
                REQUEST_PAGE = 1;   //页码从1开始
                requestHttpInterface(REFRESH_MODE);
            }
        }, 50);
    }

    /**
     * 上拉加载数据
     */
    private void addShowData() {
        upMoveFlag = false;
        // The page is advanced before the bound check, so REQUEST_PAGE holds the page being
        // requested. A page that is not shown (past the end, failed or empty) is taken back, so
        // the next attempt asks for it again.
        REQUEST_PAGE++;

        // Example: with total 3, REQUEST_PAGE moving from 3 to 4 takes the else branch. While
        // total is still 0, every attempt takes it.
        if (REQUEST_PAGE <= total) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestHttpInterface(LOAD_MORE_MODE);
                }
            }, 50);

        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    REQUEST_PAGE--;
                    upMoveMsg = "没有更多数据了";
                    // Re-setting the adapter and jumping to its last item puts the end-of-data
                    // footer in view at the bottom of the list.
                    fh_recy.setAdapter(readBookFenHuiAdapter);
                    linearLayoutManager.scrollToPositionWithOffset(readBookFenHuiAdapter.getItemCount() - 1, 0);
                    readBookFenHuiAdapter.setFooterView(new FooterViewUtils().createFooterView(getActivity().getApplicationContext(),
                            Color.rgb(0, 0, 0), upMoveMsg));

                }
            }, 50);
        }

        // Runs on both branches, so this delay is the minimum gap between two load-more attempts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                upMoveFlag = true;
            }
        }, 3000);

    }

    /**
     * Starts the requests for one mode. REFRESH_MODE loads page 1 and the page count;
     * LOAD_MORE_MODE loads page REQUEST_PAGE. Results arrive later through the ITRequestResult
     * callbacks.
     */
    private void requestHttpInterface(int mode) {

        OkHttpUtil httpUtil = OkHttpUtil.getInstance();
        httpUtil.setActivity(getActivity());

        // The two page-1 requests are independent and may return in any order: the list depends
        // only on the first, and total only on the second.
        if (mode == REFRESH_MODE) {// 刷新加载数据
            httpUtil.requestAsyncGetEnqueue("http://www.readingclub.example/mall/bookClub/branch?&pageNo=1&city=" +
                            GlobalFinalCode.CITY_POSITION,
                    new ITRequestResult<ReadBookFenHuiBean>() {
                        @Override
                        public void onSuccessful(ReadBookFenHuiBean readBookFenHuiBean) {
                            if (getActivity() == null) return; // 页面已离开
                            if (readBookFenHuiBean == null || readBookFenHuiBean.getData() == null) {
                                Log.e("接口请求", "分会活动接口：http://www.readingclub.example/mall/bookClub/branch?city=" +
                                        GlobalFinalCode.CITY_POSITION);
                                // An adapter is still built from the fields' current values, so
                                // readBookFenHuiAdapter is non-null for later calls, but the list
                                // keeps the adapter it already had.
                                readBookFenHuiAdapter = new ReadBookFenHuiAdapter(getActivity(), getActivity().getApplicationContext(),
                                        recommendBean, chapterRecommendBean, cityChapterBeans);
                                GlobalFinalCode.NiceToast(getActivity().getApplicationContext(),
                                        getResources().getString(R.string.serviceErr));
                                return;
                            }

                            Log.e("接口请求", "分会活动接口：http://www.readingclub.example/mall/bookClub/branch?&pageNo=1" +
                                    "city=" + GlobalFinalCode.CITY_POSITION);
                            upMoveMsg = "上拉自动加载更多";

                            // Page 1 is stored under a fixed key with an 86400-second lifetime, so
                            // the refresh failure path can rebuild the list from it.
                            mCache.put("readTwoInfo", readBookFenHuiBean, 86400);

                            recommendBean = readBookFenHuiBean.getData().getRecommend();
                            chapterRecommendBean = readBookFenHuiBean.getData().getChapterRecommend();
                            cityChapterBeans = readBookFenHuiBean.getData().getCityChapter();

                            // Each refresh builds a new adapter over the page-1 lists. The footer
                            // is set after the adapter is attached, and the list is then notified.
                            readBookFenHuiAdapter = new ReadBookFenHuiAdapter(getActivity(), getActivity().getApplicationContext(),
                                    recommendBean, chapterRecommendBean, cityChapterBeans);
                            fh_recy.setAdapter(readBookFenHuiAdapter);

                            readBookFenHuiAdapter.setFooterView(new FooterViewUtils().createFooterView(getActivity().getApplicationContext(),
                                    Color.rgb(0, 0, 0), upMoveMsg));

                            readBookFenHuiAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (getActivity() == null) return; // 页面已离开
                            Log.e("接口请求", "分会活动接口：http://www.readingclub.example/mall/bookClub/branch?city=" +
                                    GlobalFinalCode.CITY_POSITION);

                            // Network failure: if a page-1 copy is still cached, the list is built
                            // exactly as in onSuccessful. Otherwise only a detached adapter is
                            // created.
                            if (mCache.getAsObject("readTwoInfo") != null) {
                                ReadBookFenHuiBean readBookFenHuiBean = (ReadBookFenHuiBean) mCache.getAsObject("readTwoInfo");
                                upMoveMsg = "上拉自动加载更多";

                                recommendBean = readBookFenHuiBean.getData().getRecommend();
                                chapterRecommendBean = readBookFenHuiBean.getData().getChapterRecommend();
                                cityChapterBeans = readBookFenHuiBean.getData().getCityChapter();

                                readBookFenHuiAdapter = new ReadBookFenHuiAdapter(getActivity(), getActivity().getApplicationContext(),
                                        recommendBean, chapterRecommendBean, cityChapterBeans);
                                fh_recy.setAdapter(readBookFenHuiAdapter);

                                readBookFenHuiAdapter.setFooterView(new FooterViewUtils().createFooterView(getActivity().getApplicationContext(),
                                        Color.rgb(0, 0, 0), upMoveMsg));

                                readBookFenHuiAdapter.notifyDataSetChanged();

                            } else {
                                readBookFenHuiAdapter = new ReadBookFenHuiAdapter(getActivity(), getActivity().getApplicationContext(),
                                        recommendBean, chapterRecommendBean, cityChapterBeans);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }, ReadBookFenHuiBean.class, null);

            // 获取活动数据总条目，用于计算总页数
            httpUtil.requestAsyncGetEnqueue("http://www.readingclub.example/mall/bookClub/upPull?city=" +
                            GlobalFinalCode.CITY_POSITION + "&pageNo=1",
                    new ITRequestResult<ReadBookFenHuiUpPullBean>() {
                        @Override
                        public void onSuccessful(ReadBookFenHuiUpPullBean readBookFenHuiUpPullBean) {
                            // This callback only sets total and touches no view, so it only needs
                            // the null-response guard.
                            if (readBookFenHuiUpPullBean == null) {
                                return;
                            }

                            // Example: 25 items gives 25 / 10 + 1 = 3 pages, and 30 items gives
                            // exactly 3.
                            total = readBookFenHuiUpPullBean.getTotal() % 10 == 0 ? readBookFenHuiUpPullBean.getTotal() / 10
                                    : readBookFenHuiUpPullBean.getTotal() / 10 + 1;
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (getActivity() == null) return; // 页面已离开
                            GlobalFinalCode.NiceToast(getActivity().getApplicationContext(),
                                    getResources().getString(R.string.serviceErr));
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }, ReadBookFenHuiUpPullBean.class, null);
        } else if (mode == LOAD_MORE_MODE) {// 加载更多模式

            // REQUEST_PAGE was already advanced by addShowData, so this asks for the next unseen
            // page.
            httpUtil.requestAsyncGetEnqueue("http://www.readingclub.example/mall/bookClub/upPull?city=" +
                            GlobalFinalCode.CITY_POSITION + "&pageNo=" + REQUEST_PAGE,
                    new ITRequestResult<ReadBookFenHuiUpPullBean>() {
                        @Override
                        public void onSuccessful(ReadBookFenHuiUpPullBean readBookFenHuiUpPullBean) {
                            if (getActivity() == null) return; // 页面已离开
                            // A null or empty page appends nothing and only shows an error toast.
                            // REQUEST_PAGE goes back to the last page shown.
                            if (readBookFenHuiUpPullBean == null || readBookFenHuiUpPullBean.getCityChapter() == null
                                    || readBookFenHuiUpPullBean.getCityChapter().size() <= 0) {
                                REQUEST_PAGE--;
                                GlobalFinalCode.NiceToast(getActivity().getApplicationContext(),
                                        getResources().getString(R.string.serviceErr));
                                return;
                            }

                            Log.e("接口请求", "分会活动加載更多接口：http://www.readingclub.example/mall/bookClub/upPull?city="
                                    + GlobalFinalCode.CITY_POSITION + "&pageNo=" + REQUEST_PAGE);

                            // Each extra page is cached under its own page number, apart from the
                            // page 1 data.
                            mCache.put("readTwoInfoUp" + REQUEST_PAGE, readBookFenHuiUpPullBean, 86400);

                            upMoveMsg = "上拉自动加载更多";
                            // Kept in a field, then converted and appended to the current list.
                            cityChapterUpBeans = readBookFenHuiUpPullBean.getCityChapter();
                            setTwoReadData(cityChapterUpBeans);
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (getActivity() == null) return; // 页面已离开
                            // On failure the cached copy of the requested page is appended through
                            // setTwoReadData.
                            if (mCache.getAsObject("readTwoInfoUp" + REQUEST_PAGE) != null) {
                                ReadBookFenHuiUpPullBean readBookFenHuiUpPullBean =
                                        (ReadBookFenHuiUpPullBean) mCache.getAsObject("readTwoInfoUp" + REQUEST_PAGE);
                                upMoveMsg = "上拉自动加载更多";
                                cityChapterUpBeans = readBookFenHuiUpPullBean.getCityChapter();
                                setTwoReadData(cityChapterUpBeans);
                            } else {
                                REQUEST_PAGE--;
                                GlobalFinalCode.NiceToast(getActivity().getApplicationContext(),
                                        getResources().getString(R.string.serviceErr));
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    }, ReadBookFenHuiUpPullBean.class, null);
        }
    }

    /**
     * Converts each load-more entry into the page-1 CityChapterBean type and appends it to
     * cityChapterBeans, then notifies the adapter so the new rows appear after the existing ones.
     */
    private void setTwoReadData(List<ReadBookFenHuiUpPullBean.CityChapterBean> cityChapterUpBeans) {

        ReadBookFenHuiBean.DataBean.CityChapterBean.ModelDataBeanXX modelDataBeanXX;
        List<ReadBookFenHuiBean.DataBean.CityChapterBean.ModelDataBeanXX> modelDataBeanXXES;
        ReadBookFenHuiBean.DataBean.CityChapterBean cityChapterBean;

        // One converted chapter per entry; each carries its own new list of book items.
        for (int i = 0; i < cityChapterUpBeans.size(); i++) {// 每页拿10条活动
            cityChapterBean = new ReadBookFenHuiBean.DataBean.CityChapterBean();
            modelDataBeanXXES = new ArrayList<>();
            // When checkNullAndEmpty returns true, the server value is kept; otherwise a default
            // is used: "0" for ids and the fixed placeholder text for names.
            cityChapterBean.setModelId(CheckUtils.checkNullAndEmpty(cityChapterUpBeans.get(i).getModelId()) ?
                    cityChapterUpBeans.get(i).getModelId() : "0");
            cityChapterBean.setModelName(CheckUtils.checkNullAndEmpty(cityChapterUpBeans.get(i).getModelName()) ?
                    cityChapterUpBeans.get(i).getModelName() : "暂无");
            Log.e("加载更多【分会活动】", cityChapterUpBeans.get(i).getModelName());

            // Every book item is copied field by field into a new ModelDataBeanXX, so the adapter
            // only ever sees page-1 types.
            for (int j = 0; j < cityChapterUpBeans.get(i).getModelData().size(); j++) {
                modelDataBeanXX = new ReadBookFenHuiBean.DataBean.CityChapterBean.ModelDataBeanXX();
                ReadBookFenHuiUpPullBean.CityChapterBean.ModelDataBean modelDataBean =
                        cityChapterUpBeans.get(i).getModelData().get(j);
                modelDataBeanXX.setBookId(CheckUtils.checkNullAndEmpty(modelDataBean.getBookId()) ?
                        modelDataBean.getBookId() : "0");
                modelDataBeanXX.setBookName(CheckUtils.checkNullAndEmpty(modelDataBean.getBookName()) ?
                        modelDataBean.getBookName() : "暂无");
                modelDataBeanXX.setBookSpeaker(CheckUtils.checkNullAndEmpty(modelDataBean.getBookSpeaker()) ?
                        modelDataBean.getBookSpeaker() : "暂无");
                modelDataBeanXX.setBookDate(CheckUtils.checkNullAndEmpty(modelDataBean.getBookDate()) ?
                        modelDataBean.getBookDate() : "暂无");
                modelDataBeanXX.setBookAddress(CheckUtils.checkNullAndEmpty(modelDataBean.getBookAddress()) ?
                        modelDataBean.getBookAddress() : "暂无");
                modelDataBeanXX.setBookDesc(CheckUtils.checkNullAndEmpty(modelDataBean.getBookDesc()) ?
                        modelDataBean.getBookDesc() : "暂无");
                // A missing icon becomes an empty string rather than placeholder text.
                modelDataBeanXX.setBookIcon(CheckUtils.checkNullAndEmpty(modelDataBean.getBookIcon()) ?
                        modelDataBean.getBookIcon() : "");

                modelDataBeanXXES.add(modelDataBeanXX);
            }

            cityChapterBean.setModelData(modelDataBeanXXES);
            // Appends to the list that was passed to the adapter constructor, so cityChapterBeans
            // must already be non-null from a page-1 load.
            this.cityChapterBeans.add(cityChapterBean);
        }

        // Without this call, the appended chapters would not be drawn until the next layout pass.
        readBookFenHuiAdapter.notifyDataSetChanged();

    }

    private void initAdapter() {

        // Load-more is triggered by scrolling: onScrolled tracks the last visible position, and
        // onScrollStateChanged checks it when the list stops moving.
        fh_recy.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (cityChapterBeans != null && cityChapterBeans.size() > 0) {
                    // Example: with 12 adapter items including the footer, stopping with item 11
                    // visible matches 11 + 1 == 12 and schedules a load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItem + 1) == readBookFenHuiAdapter.getItemCount()) {

                        // upMoveFlag is read when this runs, 50 ms later, not when the scroll
                        // stops, so a flag cleared in between blocks the load.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (upMoveFlag) {
                                    addShowData();
                                }
                            }
                        }, 50);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Recorded while scrolling, because onScrollStateChanged needs the final value
                // once the state becomes idle.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

            }
        });

    }

    /**
     * Its handleMessage does nothing; it is used only for postDelayed. Runnables run on the looper
     * of the thread that built the fragment.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        SharedUtils.getInstance(getActivity().getApplicationContext());
        // The saved "city" preference is only overwritten when it already exists and differs from
        // GlobalFinalCode.CITY_POSITION, so the preference follows the global value.
        if (SharedUtils.contains(getActivity().getApplicationContext(), "city")) {
            if (!GlobalFinalCode.CITY_POSITION.equals(SharedUtils.getParam(getActivity().getApplicationContext(), "city", "北京"))) {
                SharedUtils.setParam(getActivity().getApplicationContext(), "city", GlobalFinalCode.CITY_POSITION);
            }
        }
    }
}
