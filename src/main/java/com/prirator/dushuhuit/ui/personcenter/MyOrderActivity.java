/*
 * Lists the user's orders in four tabs, each a FragmentOrderAll told which list to load through a
 * "requestType" argument. If the start intent carries a "productId", it first opens
 * ActivityOrderInfo for that product. Leaving by the back key or the header back button always
 * returns to HomeActivity on page "4", with no transition.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.adapter.MyOrderAdapter;
import com.prirator.dushuhuit.fragment.FragmentOrderAll;
import com.prirator.dushuhuit.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity{

	private TabLayout order_tab;
	private ViewPager order_viewPager;

	private List<String> tabList;
	private List<Fragment> fragmentList;
	private MyOrderAdapter orderAdapter;
	private Bundle bundle;
	private Intent intent;
	private String SHOP_ID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_order);
		super.onCreate(savedInstanceState);
		requestParam();
	}

	/**
	 * A non-null "productId" launches ActivityOrderInfo at once with SHOP_ID set to that value and
	 * SHOP_TYPE "4". This activity stays underneath, so returning from the detail page lands on
	 * the order list.
	 */
	private void requestParam() {
		intent = getIntent();
		SHOP_ID = intent.getStringExtra("productId");
		if (SHOP_ID != null) {
			Intent intent = new Intent(this,ActivityOrderInfo.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("SHOP_ID",SHOP_ID);
			intent.putExtra("SHOP_TYPE","4");
			startActivity(intent);
		}
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("我的订单");

	}
	/**
	 * The default back handling runs first, and then HomeActivity starts with showPage "4".
	 * Transitions are suppressed so the switch looks instant.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this,HomeActivity.class);
		intent.putExtra("showPage","4");
		startActivity(intent);
		this.overridePendingTransition(0,0);
		finish();
	}
	@Override
	public void onClick(final View  v) {
		int id = v.getId();
		switch (id){
			case R.id.common_back:
				Intent intent = new Intent(this, HomeActivity.class);
				intent.putExtra("showPage","4");
				startActivity(intent);
				this.overridePendingTransition(0,0);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void initViews() {
		order_tab = (TabLayout) findViewById(R.id.order_tab);
		order_viewPager = (ViewPager) findViewById(R.id.order_viewPager);
	}

	@Override
	public void initData() {
		tabList = new ArrayList<>();
		tabList.add("全部");
		tabList.add("待付款");
		tabList.add("待评价");
		tabList.add("已取消");
		fragmentList = new ArrayList<>();
		// Tab index and requestType differ: tabs 0 to 3 send "0", "1", "4" and "5" in that order.
		// Each fragment gets its own new Bundle.
		for (int i=0;i<tabList.size();i++){
			FragmentOrderAll fragmentOrderAll = new FragmentOrderAll();
			switch (i){
				case 0:
					bundle = new Bundle();
					bundle.putString("requestType", "0");
					fragmentOrderAll.setArguments(bundle);
					fragmentList.add(fragmentOrderAll);
					break;
				case 1:
					bundle = new Bundle();
					bundle.putString("requestType", "1");
					fragmentOrderAll.setArguments(bundle);
					fragmentList.add(fragmentOrderAll);
					break;
				case 2:
					bundle = new Bundle();
					bundle.putString("requestType", "4");
					fragmentOrderAll.setArguments(bundle);
					fragmentList.add(fragmentOrderAll);
					break;
				case 3:
					bundle = new Bundle();
					bundle.putString("requestType", "5");
					fragmentOrderAll.setArguments(bundle);
					fragmentList.add(fragmentOrderAll);
					break;
				default:
					break;
			}
		}
		// The adapter pairs tabList and fragmentList by index, so both lists must keep the same
		// order. setupWithViewPager then builds the tabs from the adapter's pages.
		orderAdapter = new MyOrderAdapter(getFragmentManager(),tabList,fragmentList,this);
		order_viewPager.setAdapter(orderAdapter);
		order_tab.setupWithViewPager(order_viewPager);
	}

	@Override
	public void initListeners() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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

	@Override
	public void hideLoading() {

	}
}
