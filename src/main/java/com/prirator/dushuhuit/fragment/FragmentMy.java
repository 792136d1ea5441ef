/*
 * Drives the "my" tab of a reading app: it shows either a logged-in panel or a login prompt, and
 * routes taps to the personal-center screens. On every resume it checks for a stored token and, if
 * one is found, asynchronously loads the user profile into the shared field data. It also writes
 * VIP flags into GlobalFinalCode and caches the profile in ACache for when the network fails. Most
 * taps are gated on GlobalFinalCode.LOGIN_STATUS and otherwise open a go-to-login dialog. A QR
 * scan result is matched against the loaded profile's read club before a sign-in request is sent,
 * and a bottom share popup dims the window while it is open.
 */
package com.prirator.dushuhuit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.dushuhuit.EBApplication;
import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.CodeBean;
import com.prirator.dushuhuit.bean.login.IsVipBean;
import com.prirator.dushuhuit.bean.login.LoginBean;
import com.prirator.dushuhuit.bean.my.MyInfoBean;
import com.prirator.dushuhuit.capabilities.http.ITRequestResult;
import com.prirator.dushuhuit.capabilities.http.OkHttpUtil;
import com.prirator.dushuhuit.capabilities.http.Param;
import com.prirator.dushuhuit.finals.GlobalFinalCode;
import com.prirator.dushuhuit.ui.personcenter.ActivityMessage;
import com.prirator.dushuhuit.ui.personcenter.ActivityQR;
import com.prirator.dushuhuit.ui.personcenter.AlreadyReadActivity;
import com.prirator.dushuhuit.ui.personcenter.FenHuiShenQingNewActivity;
import com.prirator.dushuhuit.ui.personcenter.HomeMyBookActivity;
import com.prirator.dushuhuit.ui.personcenter.LoginActivity;
import com.prirator.dushuhuit.ui.personcenter.MemberIntroductionActivity;
import com.prirator.dushuhuit.ui.personcenter.ModifyPersonalInformationActivity;
import com.prirator.dushuhuit.ui.personcenter.MyAccountActivity;
import com.prirator.dushuhuit.ui.personcenter.MyCollectionActivity;
import com.prirator.dushuhuit.ui.personcenter.MyMemberInformaitonActivity;
import com.prirator.dushuhuit.ui.personcenter.MyOrderActivity;
import com.prirator.dushuhuit.ui.personcenter.MyReadHuiActivity;
import com.prirator.dushuhuit.ui.personcenter.MySettingActivity;
import com.prirator.dushuhuit.ui.personcenter.MySignUpActivity;
import com.prirator.dushuhuit.util.ACache;
import com.prirator.dushuhuit.util.CheckUtils;
import com.prirator.dushuhuit.util.ImageUtils;
import com.prirator.dushuhuit.util.KKDialog;
import com.prirator.dushuhuit.util.ShareWxUtils;
import com.prirator.dushuhuit.util.SharedUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class FragmentMy extends Fragment implements View.OnClickListener {
    private RelativeLayout rl_my_collection;

    private RelativeLayout rl_my_bookshelves;

    private RelativeLayout rl_my_account;

    /**
     * Host activity captured in onCreate; used to build intents and toasts, including from network
     * callbacks.
     */
    private Context context;

    private RelativeLayout rl_share;

    private RelativeLayout rl_sign_up;

    /**
     * Created lazily on the first share tap in changeIcon and reused afterwards, so its dismiss
     * listener and settings are installed only once.
     */
    private PopupWindow popupWindow;

    /**
     * Slide-up animation built together with popupWindow and replayed on popupView each time the
     * popup is shown.
     */
    private TranslateAnimation animation;

    private RelativeLayout rl_my_setting;

    /**
     * Root view from onViewCreated, kept so changeIcon can find an anchor view whose window token
     * the popup needs.
     */
    private View viewBox;

    private View iv_right;

    private RelativeLayout rl_my_order;

    private ImageView img_msg;

    /**
     * Badge drawn on the message entry ll_back, showing the unread count that requestPersonInfo
     * takes from the profile.
     */
    private QBadgeView qBadgeView;

    private RelativeLayout rl_go_to_my_message;

    /**
     * Disk cache that holds the last good profile under "userInfo"; requestPersonInfo reads it
     * back as a fallback when the profile request fails.
     */
    private ACache mCache;

    // 设置返回码
    private int REQUEST_CODE;

    private RelativeLayout twoCode;
    private RelativeLayout my_vip_btn;

    private RelativeLayout login_yes;

    private RelativeLayout login_no;

    /**
     * Last loaded profile. It stays null until a profile request succeeds or the cached copy is
     * applied, and it is passed as an extra to several screens and read by the QR flow.
     */
    private MyInfoBean.DataBean data;

    private ImageView iv_my_head_sculpture;

    private TextView tv_my_name;

    private TextView already_read;

    private LinearLayout ll_back;

    private SharedUtils sharedUtils;

    private TextView tv_my_member;

    /**
     * Shown only to non-members; its visibility is switched whenever a profile is applied.
     */
    private TextView tv_test;

    //读书会
    private RelativeLayout rl_dsh_layout;

    /**
     * Content view of popupWindow, inflated once; the share button listeners are reattached to it
     * on every changeIcon call.
     */
    private View popupView;



    /**
     * Registration on the default EventBus here is paired with unregister in onDestroy, so the
     * fragment receives posted product ids for its whole lifetime, not only while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCache = ACache.get(getActivity().getApplicationContext());
        context = getActivity();
        sharedUtils = SharedUtils.getInstance(getActivity().getApplicationContext());
        EventBus.getDefault().register(this);
    }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view to
     * the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my,container,false);
    }

    /**
     * Binds every clickable row to this fragment's single onClick, which dispatches on view id;
     * the login-state panels are toggled later by checkLogin.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBox = view;

        img_msg = view.findViewById(R.id.img_msg);
        rl_my_collection =  view.findViewById(R.id.rl_my_collection);
        rl_my_bookshelves = view.findViewById(R.id.rl_my_bookshelves);
        rl_my_account = view.findViewById(R.id.rl_my_account);
        tv_my_member = view.findViewById(R.id.tv_my_member);

        tv_test = view.findViewById(R.id.tv_test);
        rl_share = view.findViewById(R.id.rl_share);
        rl_sign_up = view.findViewById(R.id.rl_sign_up);
        rl_my_setting = view.findViewById(R.id.rl_my_setting);
        rl_my_order = view.findViewById(R.id.rl_my_order);
        rl_go_to_my_message = view.findViewById(R.id.rl_go_to_my_message);
        iv_right = view.findViewById(R.id.iv_right);
        twoCode = (RelativeLayout) view.findViewById(R.id.twoCode);
        my_vip_btn =  view.findViewById(R.id.my_vip_btn);
        login_yes = view.findViewById(R.id.login_yes);
        login_no = view.findViewById(R.id.login_no);
        //读书会
        rl_dsh_layout = view.findViewById(R.id.rl_dsh_layout);
        rl_dsh_layout.setOnClickListener(this);
        login_no.setOnClickListener(this);
        twoCode.setOnClickListener(this);
        rl_my_order.setOnClickListener(this);
        rl_my_setting.setOnClickListener(this);
        rl_sign_up.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        tv_test.setOnClickListener(this);
        tv_my_member.setOnClickListener(this);
        rl_my_account.setOnClickListener(this);
        rl_my_bookshelves.setOnClickListener(this);
        rl_my_collection.setOnClickListener(this);
        rl_go_to_my_message.setOnClickListener(this);
        my_vip_btn.setOnClickListener(this);
        iv_my_head_sculpture=view.findViewById(R.id.iv_my_head_sculpture);
        tv_my_name=view.findViewById(R.id.tv_my_name);
        already_read=view.findViewById(R.id.already_read);
        already_read.setOnClickListener(this);
        ll_back = view.findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        // The badge is built once per fragment instance, anchored to the top-end corner of ll_back
        // with a small inward offset and a 9dp text size.
        if (qBadgeView == null) {
            qBadgeView = new QBadgeView(getActivity());
            qBadgeView.bindTarget(ll_back);
            qBadgeView.setBadgeTextSize(9f, true);                     // 设置字体大小（dp）
            qBadgeView.setGravityOffset(10, 5, true);     // 设置坐标，正数坐标
            qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);   // 设置位置
            qBadgeView.setBadgePadding(2, true);                    // 文字边距
        }
    }

    /**
     * Login state is rechecked on every resume, so returning from the login or edit-profile
     * screens reloads the profile and panels.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
    }

    /**
     * 接收商品id并跳转订单页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String productId) {
        // Any String posted on the bus lands here on the main thread; only a value that passes the
        // null/empty check opens the order screen with it as the "productId" extra.
        if (CheckUtils.checkNullAndEmpty(productId)) {
            Intent intent = new Intent(getActivity(), MyOrderActivity.class);
            intent.putExtra("productId", productId);
            Log.e(FragmentMy.class.getSimpleName(), "传递数据接收 : " + productId);
            startActivity(intent);
        }
    }


    /**
     * 个人信息
     */
    private void requestPersonInfo() {
        // Uses the shared OkHttpUtil instance and points it at the current activity before queuing
        // an async GET with no parameters; the result is delivered as a MyInfoBean.
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(getActivity());
        String url = "https://www.reading-app.example/mall/my/info";
        okHttpUtil.requestAsyncGetEnqueue(
                url,
                new ITRequestResult<MyInfoBean>() {

                    @Override
                    public void onSuccessful(MyInfoBean resultData) {
                        // A response without a data body leaves the UI and caches untouched; no
                        // failure path runs in that case.
                        if (null != resultData && null != resultData.getData()) {
                            // Caching here is what lets onFailure rebuild the screen offline
                            // through setUserInfo on a later visit.
                            mCache.put("userInfo", resultData.getData());
                            // The membership price is stored globally so other screens can read it
                            // without requesting the profile again.
                            GlobalFinalCode.VIP_MONEY = resultData.getData().getVipMoney();
                            Log.e("会员价格", GlobalFinalCode.VIP_MONEY);
                            data = resultData.getData();
                                Log.e("个人信息", "onSuccessful" + resultData);
                                ImageUtils.setRoundImg(getActivity(), data.getImageUrl(), iv_my_head_sculpture, R.drawable.person_default);
                                tv_my_name.setText(CheckUtils.checkNullAndEmpty(data.getNickname()) ? data.getNickname() : "暂无");
                                // The label reads the read-hours prefix, the number, then the
                                // hours suffix; for example a readTime of 3 shows as reading 3
                                // hours. String.valueOf never yields null, so the "0" branch
                                // depends only on how CheckUtils treats that text.
                                already_read.setText(CheckUtils.checkNullAndEmpty(String.valueOf(data.getReadTime())) ? "已阅读" + data.getReadTime() + "小时" : "0");
                                // Only the exact string "0" counts as non-member; any other value,
                                // null included, marks the user as a member and hides the tv_test
                                // prompt.
                                if ("0".equals(data.getIsVip())) {
                                    Log.e("会员状态", "不是会员");
                                    GlobalFinalCode.IS_VIP = false;
                                    tv_test.setVisibility(View.VISIBLE);
                                } else {
                                    Log.e("会员状态", "是会员");
                                    GlobalFinalCode.IS_VIP = true;
                                    tv_test.setVisibility(View.GONE);
                                }
                                // "1" means the user belongs to a read club, which is the only
                                // case in which the QR scan entry is shown.
                                if ("1".equals(data.getIsHaveReadClub())) {
                                    twoCode.setVisibility(View.VISIBLE);
                                } else {
                                    twoCode.setVisibility(View.GONE);
                                }
                            // A negative unread count leaves the badge as it was; zero or more
                            // replaces the shown number.
                            if (data.getInstatNum()>=0){
                                qBadgeView.setBadgeNumber(data.getInstatNum());
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                        Log.e("个人信息", "onCompleted");
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        Log.e("个人信息", errorMsg);
                        // On failure the cached profile is shown if one exists; only when there is
                        // no cache does the code treat the session as expired and call the logout
                        // request.
                        if (mCache.getAsObject("userInfo") != null) {
                            Log.e("执行缓存", "check");
                            MyInfoBean.DataBean info = (MyInfoBean.DataBean) mCache.getAsObject("userInfo");
                            setUserInfo(info);
                        } else {
                            Toast.makeText(context, "登录已过期,重新登录", Toast.LENGTH_SHORT).show();
                            requestExitLogin();
                        }
                    }
                },
                MyInfoBean.class,
                null);
    }


    /**
     * 查询会员状态
     */
    private void requestPersonIsVip() {
        // Asks the server for the current membership state only when the VIP button is tapped, so
        // the decision uses fresh data rather than the flag left by the profile load.
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(getActivity());
        String url = "https://www.reading-app.example/mall/memberUserInfo/isMember";
        okHttpUtil.requestAsyncGetEnqueue(
                url,
                new ITRequestResult<IsVipBean>() {
                    @Override
                    public void onSuccessful(IsVipBean resultData) {
                        // Any null along the response chain ends the callback without navigation,
                        // so the tap then has no visible effect.
                        if (null != resultData && null != resultData.getData() && null != resultData.getData().getIsVip()) {
                            if ("1".equals(resultData.getData().getIsVip())) {
                                //是vip
                                GlobalFinalCode.IS_VIP = true;
                            } else {
                                GlobalFinalCode.IS_VIP = false;
                            }
                            // Members go to the member-info screen with the loaded profile as
                            // "info" (which may be null if no profile has loaded yet); non-members
                            // go to the membership introduction.
                            if (GlobalFinalCode.IS_VIP) {
                                Intent intent = new Intent(context, MyMemberInformaitonActivity.class);
                                intent.putExtra("info", data);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, MemberIntroductionActivity.class);
                                startActivity(intent);
                            }

                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored here, so a failed check produces no message and no
                    // navigation.
                    @Override
                    public void onFailure(String errorMsg) {
                    }
                },
                IsVipBean.class,
                null);
    }


    /**
     * Applies a profile to the screen and the global VIP fields the same way the success branch of
     * requestPersonInfo does, but it neither writes the cache nor updates the badge.
     */
    private void setUserInfo(MyInfoBean.DataBean data) {
        GlobalFinalCode.VIP_MONEY = data.getVipMoney();
        Log.e("会员价格", GlobalFinalCode.VIP_MONEY);
        this.data = data;
        Log.e("个人信息", "onSuccessful" + data);
        ImageUtils.setRoundImg(getActivity(), this.data.getImageUrl(), iv_my_head_sculpture, R.drawable.person_default);
        tv_my_name.setText(CheckUtils.checkNullAndEmpty(this.data.getNickname()) ? this.data.getNickname() : "暂无");
        already_read.setText(CheckUtils.checkNullAndEmpty(String.valueOf(this.data.getReadTime())) ? "已阅读" + this.data.getReadTime() + "小时" : "0");
        if ("0".equals(this.data.getIsVip())) {
            Log.e("会员状态", "不是会员");
            GlobalFinalCode.IS_VIP = false;
            tv_test.setVisibility(View.VISIBLE);
        } else {
            Log.e("会员状态", "是会员");
            GlobalFinalCode.IS_VIP = true;
            tv_test.setVisibility(View.GONE);
        }
        if ("1".equals(this.data.getIsHaveReadClub())) {
            twoCode.setVisibility(View.VISIBLE);
        } else {
            twoCode.setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否登录
     */
    private void checkLogin() {
        // Login for display purposes means a "token" key exists in shared preferences; the click
        // gates use GlobalFinalCode.LOGIN_STATUS instead, and the two can differ.
        boolean result = SharedUtils.contains(getActivity().getApplicationContext(), "token");
        Log.e("登录状态", result + "");
        if (result) {
            // The request is only queued here, so the logged-in panel becomes visible before its
            // texts are filled in by the callback.
            requestPersonInfo();
            login_no.setVisibility(View.GONE);
            login_yes.setVisibility(View.VISIBLE);
        } else {
            // With no token, the QR entry is hidden together with the logged-in panel, whatever an
            // earlier profile load had set.
            twoCode.setVisibility(View.GONE);
            login_yes.setVisibility(View.GONE);
            login_no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 退出登录
     */
    private void requestExitLogin() {
        // Builds its own OkHttpUtil instead of the shared instance and never calls setActivity on
        // it.
        OkHttpUtil okHttpUtil = new OkHttpUtil();
        String url = "https://www.reading-app.example/mall/memberUserInfo/logout";
        okHttpUtil.requestAsyncGetEnqueue(
                url,
                new ITRequestResult<LoginBean>() {

                    @Override
                    public void onSuccessful(LoginBean resultData) {
                        // A non-null response counts as a successful logout whatever its code: the
                        // token is removed, the global login flag is cleared and the user is sent
                        // to the login screen.
                        if (null != resultData) {
                            SharedUtils.getInstance(getActivity().getApplicationContext());
                            boolean result = SharedUtils.contains(getActivity().getApplicationContext(), "token");
                            if (result) {
                                Log.e("退出登录", "清除Token");
                                SharedUtils.remove(getActivity().getApplicationContext(), "token");
                            }
                            GlobalFinalCode.LOGIN_STATUS = false;
                            Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                            // Finishing the host activity after starting LoginActivity keeps the
                            // user from navigating back into the logged-out screen.
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // A failed logout only shows the generic service-error text; the token and
                        // login flag are left as they were.
                        GlobalFinalCode.NiceToast(getActivity().getApplicationContext(), getResources().getString(R.string.serviceErr));
                    }
                },
                LoginBean.class,
                null);
    }

    /**
     * Shown whenever a gated action is tapped while GlobalFinalCode.LOGIN_STATUS is false; it
     * offers a cancel button and a go-to-login button.
     */
    private void resetLogin() {
        View view = View.inflate(EBApplication.getContext(), R.layout.common_reset_login, null);
        view.setBackgroundColor(0);
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        // A transparent window background lets the rounded custom layout show without the default
        // dialog frame.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
        // The content view is set only after show(), because AlertDialog installs its own content
        // when it is first shown and would replace a view set earlier.
        alert.getWindow().setContentView(view);
        TextView tishi=(TextView) alert.getWindow().findViewById(R.id.readBook_tiShi);
        tishi.setText("您还没有登录,请先登录!");
        alert.getWindow().findViewById(R.id.read_book_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

            }
        });

        TextView tv=(TextView)alert.getWindow().findViewById(R.id.read_book_ok);
        tv.setText("去登录");
        alert.getWindow().findViewById(R.id.read_book_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any leftover token and the global login flag before opening the login
                // screen, so the app state matches being logged out.
                SharedUtils.getInstance(EBApplication.getContext());
                boolean result = SharedUtils.contains(EBApplication.getContext(), "token");
                if (result) {
                    Log.e("退出登录", "清除Token");
                    SharedUtils.remove(EBApplication.getContext(), "token");
                }
                GlobalFinalCode.LOGIN_STATUS = false;
                Intent intent = new Intent(EBApplication.getContext(), LoginActivity.class);
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EBApplication.getContext().startActivity(intent);
                alert.dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Single dispatcher for every row registered in onViewCreated. Most cases check
        // GlobalFinalCode.LOGIN_STATUS and fall back to resetLogin; login_no, already_read and
        // rl_go_to_my_message are not gated.
        switch (v.getId()) {
            case R.id.my_vip_btn:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    requestPersonIsVip();
                } else {
                    resetLogin();
                }
                break;
            case R.id.login_no:
                Intent loginIntent =new Intent(getActivity(),LoginActivity.class);
                startActivity(loginIntent);
                break;
            case R.id.twoCode:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    // 启动二维码扫描界面
                    Intent intent = new Intent(getActivity().getApplicationContext(), ActivityQR.class);
                    // REQUEST_CODE is never assigned in this class, so it keeps Java's default int
                    // value; onActivityResult filters on the same field, which keeps the two in
                    // step.
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_share:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    onShare();
                } else {
                    resetLogin();
                }
                break;
            case R.id.already_read:
                // Passes data as "info" even when no profile has been loaded yet, in which case
                // the extra is null.
                Intent intent = new Intent(context, AlreadyReadActivity.class);
                intent.putExtra("info", data);
                startActivity(intent);
                break;
            case R.id.rl_my_collection:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    startActivity(new Intent(context, MyCollectionActivity.class));
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_my_bookshelves:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    startActivity(new Intent(context, HomeMyBookActivity.class));
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_my_account:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    Intent intent1 = new Intent(context, MyAccountActivity.class);
                    startActivity(intent1);
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_sign_up:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    startActivity(new Intent(context, MySignUpActivity.class));
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_my_setting:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    startActivity(new Intent(context, MySettingActivity.class));
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_my_order:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    startActivity(new Intent(context, MyOrderActivity.class));
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_dsh_layout:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    // Opening a read-club screen needs the profile's club fields, so the tap does
                    // nothing until a profile has loaded.
                    if (data == null) break; // 个人信息尚未加载
                    Intent intent2 = new Intent();
                    if ("1".equals(data.getIsHaveReadClub())) {// 1：表示加入读书会
                        intent2.setClass(getActivity(), MyReadHuiActivity.class);
                        intent2.putExtra("chapterId", data.getReadClubId());
                    } else {
                        intent2.setClass(getActivity(), FenHuiShenQingNewActivity.class);
                        // Users not in a club go to the branch application screen, which receives
                        // the raw club flag (anything but "1") as "applyCode".
                        intent2.putExtra("applyCode", data.getIsHaveReadClub());
                    }
                    startActivity(intent2);
                } else {
                    resetLogin();
                }
                break;
            case R.id.rl_go_to_my_message:
                // Opens the profile editor with the current profile (possibly null) under the
                // "user" key.
                Intent modifyIntent = new Intent(context, ModifyPersonalInformationActivity.class );
                modifyIntent.putExtra("user", data);
                startActivity(modifyIntent);
                break;
            case R.id.ll_back:
                if (GlobalFinalCode.LOGIN_STATUS) {
                    startActivity(new Intent(getActivity(), ActivityMessage.class));
                } else {
                    resetLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 解析二维码回传结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {/**可以多种结果返回**/
        // The parameter named data is the returned Intent and hides the field of the same name,
        // which is why the profile is reached through this.data below.
        if (requestCode == REQUEST_CODE && data != null) {/**当requestCode==REQUEST_CODE时开始解析，否则不处理**/
            Bundle bundle = data.getExtras();
            if(bundle == null)
                return;

            // A result_type of 1 means the scanner decoded a code and 2 means decoding failed; any
            // other value is ignored.
            int type = bundle.getInt("result_type");
            if(type == 1) {
                //解析成功解析得到结果
                String result = bundle.getString("result_string");
                Log.e("kk","解析结果:" + result);
                try {
                    // The scanned text is parsed as a CodeBean. Malformed JSON, a null result or a
                    // profile that has not loaded all throw inside the try, and the catch turns
                    // them into the generic scan-failed dialog.
                    CodeBean bean = new Gson().fromJson(result, CodeBean.class);
                    Log.e("kk","解析结果:" + bean.getReadClubId()+"==="+ this.data.getReadClubId());
                    // Sign-in is only requested when the code's read club equals the user's own
                    // club; any other club gets a dialog saying only activities of the user's own
                    // branch can be scanned.
                    if(this.data.getReadClubId().equals(bean.getReadClubId())) {
                        requestBaoMing(bean.getUserId(),bean.getActivityId());
                    } else {
                        KKDialog dialog = new KKDialog(getActivity(),"扫描失败","只能扫描本分会下的活动","","确定");
                        dialog.showDialog(null);
                    }

                }catch (Exception e){
                    KKDialog dialog = new KKDialog(getActivity(),"","扫描失败","","确定");
                    dialog.showDialog(null);
                }
            } else if(type == 2) {
                //解析失败
                Toast.makeText(getActivity().getApplicationContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the scanned user id and activity id as query parameters to the scan endpoint, using
     * the shared OkHttpUtil bound to the current activity.
     */
    private void requestBaoMing(String userId, String activityId) {
        OkHttpUtil okHttpUtil = OkHttpUtil.getInstance();
        okHttpUtil.setActivity(getActivity());;
        String url = "https://www.reading-app.example/mall/my/richScan";
        okHttpUtil.requestAsyncGetEnqueue(
                url,
                new ITRequestResult<LoginBean>() {
                    @Override
                    public void onSuccessful(LoginBean resultData) {
                        if(null != resultData ){
                            // A response code of "0" is treated as success; any other code, or a
                            // network failure in onFailure, shows the same scan-failed dialog. A
                            // null response shows nothing.
                            if(resultData.getCode().equals("0")){
                                KKDialog dialog = new KKDialog(getActivity(),"","扫描成功","","确定");
                                dialog.showDialog(null);
                            }else {
                                new KKDialog(getActivity(),"","扫描失败","","确定").showDialog(null);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        new KKDialog(getActivity(),"","扫描失败","","确定").showDialog(null);
                    }
                },
                LoginBean.class,
                new Param("userId", userId),
                new Param("activityId", activityId));
    }

    /**
     * 分享
     */
    private void onShare() {
        // 显示分享弹窗
        changeIcon();
        // 屏幕变暗
        lightoff();
    }

    /**
     * Shows the share popup: it builds the window and animation on the first call, closes a popup
     * that is already open, rebinds the two share buttons, then shows the popup at the bottom and
     * plays the slide-up.
     */
    private void changeIcon() {
        // Everything inside this block runs only once per fragment instance, so changes to the
        // window settings or the animation must be made here.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.my_pop_share, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    lighton();
                }
            });

            // A background drawable together with focusable and outside-touchable lets taps
            // outside or the back key close the popup, which then runs the dismiss listener to
            // restore brightness.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // Y moves from 1 to 0 in parent-relative units, so the popup slides up by its parent's
            // full height over 200 ms with an accelerating curve.
            animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        // Calling again while the popup is open closes it and restores brightness before it is
        // shown again below.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            lighton();
        }

        // Each button shares the same download page to a WeChat friend or to WeChat Moments, then
        // closes the popup and undims the screen itself.
        popupView.findViewById(R.id.wechat_py).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWxUtils.shareWx(getActivity(),getActivity().getApplicationContext(),"http://www.reading-app.example/h5/index.html#/share","人民读书","快来下载人民读书吧","",null);
                popupWindow.dismiss();
                lighton();
            }
        });
        popupView.findViewById(R.id.wechat_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWxUtils.shareWxCircle(getActivity(), getActivity().getApplicationContext(), "http://www.reading-app.example/h5/index.html#/share","人民读书","快来下载人民读书吧","",null);
                popupWindow.dismiss();
                lighton();
            }
        });
        // The settings row is only used for its window token; gravity BOTTOM with
        // CENTER_HORIZONTAL and zero offsets places the popup at the bottom edge of the window.
        popupWindow.showAtLocation((View) viewBox.findViewById(R.id.rl_my_setting), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The animation runs on the content view after the window is shown, so the window appears
        // in place and its content slides in.
        popupView.startAnimation(animation);
    }

    /**
     * 变亮
     */
    private void lighton() {
        // Restores the host window to full opacity; it is called on every path that closes the
        // share popup, including the dismiss listener, so a repeated call is harmless.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 屏幕变暗
     */
    private void lightoff() {
        // Sets the whole activity window to 30 percent opacity while the share popup is open; only
        // lighton undoes it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Unregistering here matches the registration in onCreate, so the bus holds no reference to
     * this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
