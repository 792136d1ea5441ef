/*
 * Lists the user's receiving addresses, fetched from the server, in a RecyclerView. It opens
 * NewReceiptAddressActivity either to edit a tapped address or, from the header's right button, to
 * add one. requestHttpInterface runs once in onCreate and again whenever an Integer is posted on
 * the default EventBus. Each non-null reply is sent as a what=1 message to mHandler, which builds
 * a fresh adapter and item listener from it. The subscription is registered in onCreate and
 * removed in onDestroy.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.AddressManagementAdapter;
import com.prirator.dushuhuit.bean.home.FragmentMyAddressManagementBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManagementActivity extends BaseActivity{
    private RecyclerView rl_address;
    private AddressManagementAdapter addressManagementAdapter;
    /**
     * The list last shown; the item listener indexes it by position, so it must be the same list
     * the adapter was built with.
     */
    public List<FragmentMyAddressManagementBean.DataBean> fragmentMyAddressManagementBean;
    public LinearLayoutManager linearLayoutManager;
    private Button bt_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_management);
        super.onCreate(savedInstanceState);
        requestHttpInterface();
        // Registration comes after the first request is sent; an Integer posted before this line
        // is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null Integer triggers a reload, whatever its value; MAIN delivery puts the call on
     * the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Integer isRefresh) {
        if (null != isRefresh) {//刷新地址列表
            requestHttpInterface();
        }
    }
    @Override
    public void setHeader() {
        super.setHeader();
        // The right header text becomes the add-address button, and its clicks go to onClick here.
        title.setText("我的收货地址");
        right.setText("添加地址");
        right.setTextSize(14);
        right.setTextColor(Color.parseColor("#333333"));
        right.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * 请求接口
     */
    private void requestHttpInterface() {
        OkHttpUtil mHttpUtil = OkHttpUtil.getInstance();
        mHttpUtil.setActivity(this);
        mHttpUtil.requestAsyncGetEnqueue("http://www.bookclub-mall.example/mall/receiveAddress/list", new ITRequestResult<FragmentMyAddressManagementBean>() {
            @Override
            public void onSuccessful(FragmentMyAddressManagementBean response) {
                // Logs the list size, or 0 when the reply or its data is null.
                Log.e("dev", "onSuccessful: "+(response != null && response.getData() != null ? response.getData().size() : 0));
                // A null reply is dropped, so the list on screen stays as it was.
                if (response != null){
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = response;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // Any request failure shows the serviceErr string as a toast and keeps the current
                // list.
                GlobalFinalCode.NiceToast(getApplicationContext(), getResources().getString(R.string.serviceErr));
            }

            @Override
            public void onCompleted() {

            }

        }, FragmentMyAddressManagementBean.class, null);
    }
    /**
     * Created with no looper argument while the activity is being built, so messages run on the
     * thread that built it, where the adapter can be set.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 is handled; each refresh replaces the adapter and its listener
            // instead of updating the old ones.
            if (null != msg && msg.what == 1) {
                FragmentMyAddressManagementBean addressData = (FragmentMyAddressManagementBean) msg.obj;
                fragmentMyAddressManagementBean = addressData.getData();
                addressManagementAdapter = new AddressManagementAdapter(addressData.getData(), getApplicationContext());
                rl_address.setAdapter(addressManagementAdapter);
                addressManagementAdapter.notifyDataSetChanged();
                addressManagementAdapter.setItemClickListener(new AddressManagementAdapter.MyItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getApplicationContext(),NewReceiptAddressActivity.class);
                        // The extras copy the tapped entry's id and its current values, so the
                        // form receives that address.
                        intent.putExtra("addressId",fragmentMyAddressManagementBean.get(position).getAddressId());
                        intent.putExtra("name",fragmentMyAddressManagementBean.get(position).getRealName());
                        intent.putExtra("phone",fragmentMyAddressManagementBean.get(position).getPhone());
                        intent.putExtra("address",fragmentMyAddressManagementBean.get(position).getAddress());
                        intent.putExtra("detail",fragmentMyAddressManagementBean.get(position).getDetail());
                        intent.putExtra("zipCode",fragmentMyAddressManagementBean.get(position).getZipCode());
                        intent.putExtra("isDefalut",fragmentMyAddressManagementBean.get(position).getIsDefault());
                        startActivity(intent);
                    }
                });
            }
        }
    };

    @Override
    public void initViews() {
        rl_address = (RecyclerView) findViewById(R.id.rl_address);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressManagementAdapter = new AddressManagementAdapter(fragmentMyAddressManagementBean, getApplicationContext());
        // A fresh vertical LinearLayoutManager is attached; handleMessage sets the adapter later,
        // so the list is empty until the first reply.
        rl_address.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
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

    @Override
    public void onClick(View v) {
        // A tv_right click opens the form with no extras, to add a new address; every click is
        // then passed on to BaseActivity.onClick.
        if(v.getId() == R.id.tv_right){
            Intent intent = new Intent(AddressManagementActivity.this,NewReceiptAddressActivity.class);
            startActivity(intent);
        }
        super.onClick(v);
    }

}
