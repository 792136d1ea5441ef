/*
 * Lists special-price items in a vertical RecyclerView. initViews binds an adapter to an empty
 * list. initData then fetches one page from the server. A response with code "0" replaces the list
 * contents in place and notifies the adapter. The adapter is detached in onDestroy.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.HomeXianshiAdapter;
import com.prirator.dushuhuit.bean.home.XianshiBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class XianshiMoreActivity extends BaseActivity{

    private RecyclerView rl_my_home_hot;
    private HomeXianshiAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so updates must change its contents rather
     * than assign a new list.
     */
    private List<XianshiBean.DataBean.ListBean> list_rc;

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(String code, String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because initViews looks up the RecyclerView with
        // findViewById.
        setContentView(R.layout.activity_xianshi_more);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHeader() {
        super.setHeader();
        title.setText("限时特价");
    }

    @Override
    public void initViews() {
        rl_my_home_hot = (RecyclerView) findViewById(R.id.rl_my_home_hot);
        list_rc = new ArrayList<>();

        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        adapter = new HomeXianshiAdapter(list_rc, this);
        rl_my_home_hot.setLayoutManager(linearLayout);
        rl_my_home_hot.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getHttpData();
    }

    /**
     * 限时特价
     */
    private void getHttpData() {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(this);
        // Sent with an empty Param, so the request carries no query values.
        okHttpUtil.requestAsyncGetEnqueue("http://www.shop.example/mall/index/getSpecialPricePage", new ITRequestResult<XianshiBean>() {
            @Override
            public void onSuccessful(XianshiBean bean) {
                // Any exception, such as a null bean or null data, is swallowed, and the list
                // keeps whatever it showed before.
                try {
                    if ("0".equals(bean.getCode())){
                        // Clearing and then adding into the existing list keeps the adapter's
                        // reference valid; a code other than "0" leaves the list untouched.
                        list_rc.clear();
                        list_rc.addAll(bean.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onFailure(String errorInfo) {

            }

            @Override
            public void onCompleted() {

            }
        }, XianshiBean.class, new Param());
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onDestroy() {
        // recycles every row, which stops its countdown
        rl_my_home_hot.setAdapter(null);
        super.onDestroy();
    }
}
