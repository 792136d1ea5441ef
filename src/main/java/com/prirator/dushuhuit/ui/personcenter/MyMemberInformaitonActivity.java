/*
 * Shows a member's avatar, nickname and savings from the "info" extra, and runs the checkout for
 * the yearly membership through WeChat Pay or Alipay. changeIcon builds a payment popup once and
 * then reuses it. Tapping a tile sets payType, and the Alipay tile also prefetches the Alipay
 * request string into zfbPay. The confirm button then either calls requestWeiXinBuy or hands
 * zfbPay to ALiPayAction. Both paths share the SHOP_ID order number made in initViews, and both
 * write flags in GlobalFinalCode.
 */
package com.prirator.dushuhuit.ui.personcenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.action.ALiPayAction;
import com.prirator.dushuhuit.bean.WXBean;
import com.prirator.dushuhuit.bean.home.PayResultALiBean;
import com.prirator.dushuhuit.bean.my.MyInfoBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.base.BaseActivity;
import com.prirator.dushuhuit.util.ATCircleImageView;
import com.prirator.dushuhuit.util.GlideImageLoader;
import com.prirator.dushuhuit.util.MD5Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thuongnh.zprogresshud.ZProgressHUD;

import java.security.SecureRandom;

public class MyMemberInformaitonActivity extends BaseActivity {

	private Intent intent;
	private MyInfoBean.DataBean data;
	private ATCircleImageView iv_icon;
	private TextView tv_name;
	private TextView weininjiesheng;
	private Button xuFei_vip;

	private OkHttpUtil okHttpUtil;
	/**
	 * Order number shared by both server requests and by ALiPayAction; it is set once in initViews
	 * as a decimal string.
	 */
	private String SHOP_ID;
	private PayResultALiBean.DataBean payResultALiBean;
	private WXBean wxBean;
	private ZProgressHUD progressHUD;
	/**
	 * The confirm handler compares this by exact text with what the tile handlers write. Because
	 * it starts as the WeChat value, confirming without touching a tile takes the WeChat path.
	 */
	private String payType = "微信支付";
	/**
	 * Values of the WeChat body's key=value pairs in body order; entries 1 to 5 fill the PayReq.
	 */
	private String[] wxCheck;
	private IWXAPI api;
	/**
	 * Alipay request string from the prefetch that the Alipay tile starts; it stays null until
	 * that response arrives.
	 */
	private String zfbPay;
	private View popupView;
	private PopupWindow popupWindow;
	private TranslateAnimation animation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_member_information);
		super.onCreate(savedInstanceState);

		// The API object is created and registered here, before requestWeiXinBuy calls
		// isWXAppInstalled or sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");

		api.registerApp("WX_APP_ID_PLACEHOLDER");

		okHttpUtil = new OkHttpUtil();
		progressHUD = new ZProgressHUD(this);
	}

	@Override
	public void setHeader() {
		super.setHeader();
		title.setText("我的会员");

	}

	@Override
	public void initViews() {
		// Fills data from the intent. initData reads it, so this must run first.
		checkParam();
		iv_icon = (ATCircleImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		weininjiesheng = (TextView) findViewById(R.id.weininjiesheng);
		xuFei_vip = (Button) findViewById(R.id.xuFei_vip);

		// Adds two random values, each from 0 to 998998, so SHOP_ID ranges from "0" to "1997996".
		// For example, 123 + 456 gives "579".
		SecureRandom random = new SecureRandom();
		SHOP_ID = (random.nextInt(999999) +
				random.nextInt(999999)) + "";

	}


	private void checkParam() {
		intent = getIntent();
		data = (MyInfoBean.DataBean) intent.getSerializableExtra("info");
	}

	@Override
	public void initListeners() {
		xuFei_vip.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}


	/**
	 * Opens the payment popup and dims the window behind it. The popup's dismiss listener and its
	 * confirm button restore full brightness.
	 */
	private void onShare() {
		changeIcon();
		lightoff();
	}

	/**
	 * Asks the server for a WeChat order under SHOP_ID. Only if the body's signature checks out
	 * does it send a PayReq.
	 */
	private void requestWeiXinBuy() {

		okHttpUtil.requestAsyncGetEnqueue("http://www.bookshop.example/mall/paymentResult/wxPayMember", new ITRequestResult<WXBean>() {
			@Override
			public void onSuccessful(WXBean response) {
				//检查是否安装微信客户端
				if (!api.isWXAppInstalled()) {
					Toast.makeText(MyMemberInformaitonActivity.this, "您还没有安装微信,请先安装微信!", Toast.LENGTH_SHORT).show();
					progressHUD.dismissWithFailure();
					return;
				}

				// Checks the signature. For a body "a=1&b=2&sign=X", str1 is "a=1&b=2" and sign is
				// "X". The MD5 of str1 must equal sign exactly.
				wxBean = response;

				String str = wxBean.getData().getBody();
				String str1 = str.substring(0, str.lastIndexOf("&"));
				Log.e("str", str1);
				String md5Res = MD5Utils.MD5(str1);
				Log.e("md5Res", md5Res);
				String sign = str.substring(str.lastIndexOf("=") + 1, str.length());
				Log.e("md5Res.equals(sign)", md5Res + "/" + sign);

				if (md5Res.equals(sign)) {
					// Keeps the text after the first "=" of each pair. So "a=1&b=2&sign=X" yields
					// wxCheck {"1","2","X",...}, and the unused slots stay null.
					String[] split = str.split("&");
					wxCheck = new String[7];
					for (int i = 0; i < split.length; i++) {
						wxCheck[i] = split[i].split("=")[1];
					}
					//发起微信支付
					progressHUD.dismiss();
					if (wxBean != null) {
						PayReq request = new PayReq();
						request.appId = "WX_APP_ID_PLACEHOLDER";
						request.partnerId = wxCheck[1];
						request.prepayId = wxCheck[2];
						request.packageValue = "Sign=WXPay";
						request.nonceStr = wxCheck[3];
						request.timeStamp = wxCheck[4];
						request.sign = wxCheck[5];
						api.sendReq(request);
						// The activity closes right after the request is sent. It does not wait
						// for the payment result.
						GlobalFinalCode.VIP_PAY = true;
					}
					finish();
				} else {
					// A signature mismatch ends the HUD with a failure and sends no request.
					progressHUD.dismissWithFailure("订单异常");
				}


			}

			@Override
			public void onFailure(String msg) {
				progressHUD.dismissWithFailure("订单异常!");
			}

			@Override
			public void onCompleted() {

			}
		}, WXBean.class, new Param("orderId", SHOP_ID));
	}

	/**
	 * The popup and its listeners are built only on the first call. Later calls just show it
	 * again, so payType and tile backgrounds carry over.
	 */
	private void changeIcon() {

		if (popupWindow == null) {

			popupView = View.inflate(this, R.layout.order_payment_method, null);

			final RelativeLayout weiXin = (RelativeLayout) popupView.findViewById(R.id.weiXin);
			final RelativeLayout zhiFuBao = (RelativeLayout) popupView.findViewById(R.id.zhiFuBao);
			TextView mTv_Price = (TextView) popupView.findViewById(R.id.tv_price);
			TextView mTv_name = (TextView) popupView.findViewById(R.id.tv_book_name);
			TextView mTv_writer = (TextView) popupView.findViewById(R.id.tv_writer_name);

			mTv_writer.setVisibility(View.GONE);
			mTv_Price.setText(GlobalFinalCode.VIP_MONEY + " 元");
			mTv_name.setText("年费会员");

			weiXin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					weiXin.setBackground(getResources().getDrawable(R.drawable.round_pay_utils));
					zhiFuBao.setBackground(getResources().getDrawable(R.drawable.round_pay_gray_utils));
					payType = "微信支付";
				}
			});

			// Besides highlighting the tile, this starts the Alipay prefetch. The confirm button's
			// Alipay branch depends on zfbPay from this response, so the tile must be picked
			// first.
			zhiFuBao.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					weiXin.setBackground(getResources().getDrawable(R.drawable.round_pay_gray_utils));
					zhiFuBao.setBackground(getResources().getDrawable(R.drawable.round_pay_utils));
					payType = "支付宝支付";

					//提前获取订单号等零碎信息
					okHttpUtil.requestAsyncGetEnqueue("http://www.bookshop.example/mall/paymentResult/alipay", new ITRequestResult<PayResultALiBean>() {
						@Override
						public void onSuccessful(PayResultALiBean response) {
							// A null response leaves zfbPay unchanged.
							if (response != null) {
								payResultALiBean = response.getData();
								//提前获取支付宝支付请求串
								zfbPay = payResultALiBean.getBody();
							}
						}

						@Override
						public void onFailure(String msg) {
							progressHUD.dismissWithFailure("服务器异常!");
						}

						@Override
						public void onCompleted() {

						}
					}, PayResultALiBean.class, new Param("orderId", SHOP_ID),new Param("tradeMoney", ""));
				}
			});


			popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					//popupwindow消失的时候高亮
					lighton();
				}
			});
			// With a background drawable, focus and outside touch set, outside taps and the back
			// key dismiss the popup. The dismiss listener then restores brightness.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);

			// Slides the popup from one parent height below to its place over 200 ms, speeding up.
			animation =
					new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
							Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1f,
							Animation.RELATIVE_TO_PARENT, 0.0f);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setDuration(200);

			popupView.findViewById(R.id.bt_sure_pay).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					//第三方支付逻辑
					if (payType.equals("微信支付")) {
						progressHUD.setMessage("正在加载");
						progressHUD.show();
						// When BOOK_PAY_VIP is false, VIP_PAY_RETURN_BOOK_INFORMATION is set to
						// true, and the other way round. The Alipay branch repeats this.
						if (!GlobalFinalCode.BOOK_PAY_VIP) {
							GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = true;
						} else {
							GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = false;
						}

						requestWeiXinBuy();

						Log.e("微信支付", "开始支付");
						Log.e("订单号", SHOP_ID);
					} else if (payType.equals("支付宝支付")) {
						Log.e("支付宝支付", "开始支付");
						Log.e("订单号", SHOP_ID);

						if (!GlobalFinalCode.BOOK_PAY_VIP) {
							GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = true;
						} else {
							GlobalFinalCode.VIP_PAY_RETURN_BOOK_INFORMATION = false;
						}

						//                            第三方支付逻辑
						ALiPayAction aLiPayAction = new ALiPayAction(MyMemberInformaitonActivity.this,
								"http://www.bookshop.example/mall/paymentResult/alipay/notify_url", SHOP_ID) {
							@Override
							protected void onSuccess() {
								Log.e("支付宝", "会员购买");
								Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("showPage", "4");
								startActivity(intent);
							}

							@Override
							protected void onEnd() {
								progressHUD.dismissWithFailure("交易结束!");
							}

							@Override
							protected void onFail() {
								progressHUD.dismissWithFailure("交易异常!");
							}
						};
						aLiPayAction.payV2(zfbPay);

					}

					// Dismissing the popup also fires its dismiss listener. That calls lighton
					// again, which just sets alpha 1 once more.
					popupWindow.dismiss();
					lighton();
				}
			});
		}


		// A popup that is already showing is closed and the window restored before it is shown
		// again.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			lighton();
		}
		// Showing at the xuFei_vip view's window, centred horizontally with no offset.
		popupWindow.showAtLocation((View) findViewById(R.id.xuFei_vip), Gravity.CENTER_HORIZONTAL, 0, 0);

		popupView.startAnimation(animation);
	}

	/**
	 * Dims the whole activity window to 30% opacity while the popup is up.
	 */
	private void lightoff() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
	}

	private void lighton() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}

	@Override
	public void initData() {
		// Reads data filled by checkParam during initViews; the savings text wraps getSaveMoney in
		// yuan wording.
		GlideImageLoader loader = new GlideImageLoader();
		loader.displayImage(this.getApplicationContext(), data.getImageUrl(), iv_icon);
		tv_name.setText(data.getNickname());
		weininjiesheng.setText("已为您节省" + data.getSaveMoney() + "元");
	}

	@Override
	public void onError(String msg, String state) {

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
