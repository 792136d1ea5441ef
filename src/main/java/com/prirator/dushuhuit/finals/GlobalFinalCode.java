/*
 * Gathers app-wide constants and public, non-final static state that any class can change,
 * together with small UI helpers and number formatting. The toast helpers share one static Toast
 * field, so NiceToast changes what getInstance returns. formatDecimal splits a double's text at
 * the point and passes the halves to formatInteger and formatFractionalPart, which map each digit
 * through numArray. For the whole part, units are chosen by digit position.
 */
package com.prirator.dushuhuit.finals;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prirator.dushuhuit.R;
import com.prirator.dushuhuit.bean.book.ReadBookTabBean;

import java.util.List;

public class GlobalFinalCode {



    /**
     * 网络状态code
     */
    public static final Integer NET_NONE_STATUS_CODE = 0;           //无网络

    public static final Integer NET_WIFI_STATUS_CODE = 1;           //wifi网络

    public static final Integer NET_MOVE_STATUS_CODE = 2;           //移动网络

    /**
     * 微信支付
     */
    public static final String WX_APPID = "YOUR_WX_APPID";
    public static final String WX_PARTNERID = "";
    public static final String WX_PREPAYID = "";
    public static final String WX_PACKAGEVALUE = "Sign=WXPay";
    public static final String WX_NONCESTR = "";
    public static final String WX_TIMESTAMP = "";
    public static final String WX_SIGN = "";

    public static String PERSON_IMAGE_URL = "";

    public static String ADD_FENHUI_IMG_URL = "";
    public static String ADD_PERSON_IMG_URL = "";

    /**
     * 请求接口ip地址
     */
    public static final String REQUEST_IP = "http://www.bookmall.example/mall";


    /**
     *  得到登陆 token值
     *
     */
    public static String LOGIN_TOKEN;
    public static String PRODUCT_ID;

    /*
                    是否登陆
     */
    public static boolean LOGIN_STATUS = false;
    public static String CITY_POSITION = "北京";
    public static boolean IS_VIP = false;
    public static String DB_PAY_BOOK = "paybook";
    public static boolean VIP_PAY = false;
    public static String VIP_PAY_RESULT_PRODUCT_ID = null;
    public static boolean BOOK_PAY_VIP = false;
    public static boolean VIP_PAY_RETURN_BOOK_INFORMATION = false;
    public static boolean IS_REFERENCE_BOOK_INFORMATION = true;
    public static long EpubReadCurrentShowPage = 0;
    public static long EpubReadAllShowPage = 0;
    public static String USER_LOGO = "";


    public static List<ReadBookTabBean.DataBean.TabBean> tabList;

    /**
     * 数字单位
     */
    public static String[] units = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十","百","千","万亿"};
    /**
     * 汉字的数字
     */
    public static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};


    public static String VIP_MONEY ;

    public static String SHOP_ID;

    public static boolean MODIFY_FALG = false;

    // 单例Toast
    public static Toast toast = null;

    // 单例模式 —— 双重检验。
    public static Toast getInstance(Context context) {
        // The outer check skips the lock once a Toast exists; the inner check stops two threads
        // that both saw null from each creating one.
        if (toast == null) {
            synchronized (GlobalFinalCode.class) {
                if (null == toast) {
                    toast = new Toast(context);
                }
            }
        }
        // May return the last Toast built by NiceToast rather than one created here.
        return toast;
    }

    public static void NiceToast(Context context, String Msg) {
        // Every call overwrites the shared field, so the previous toast object is dropped.
        toast = Toast.makeText(context, Msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        ImageView imageCodeProject = new ImageView(context);
        imageCodeProject.setImageResource(R.drawable.load);// 要显示的图片
        if (toastView != null) {// a text toast has no view of its own on newer systems
            toastView.addView(imageCodeProject, 0);// 将此图片放在TextView的左侧
        }
        toast.show();
    }


    public static void hideKeyboard(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),0);
    }

    /**
     * 设置窗口亮度
     * @param activity 当前页面
     * @param brightness 亮度值
     */
    public static void setWindowBrightness(Activity activity, float brightness) {
        Window window = activity.getWindow();
        // Changes take effect only when the params are written back with setAttributes; per
        // Android, 0 to 1 sets a level and a negative value restores the user's setting.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    /**
     * 以字符为单位，半角字符变全角字符
     * @param text 要转换的字符串
     * @return 全角字符串
     */
    public static String ToSBC(String text) {
        // A space becomes 12288, and any other char below 127 is shifted by 65248, e.g. 'A' (65)
        // becomes 65313; chars of 127 and above stay unchanged.
        char chars[] = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {

            if (chars[i] == ' ') {
                chars[i] = (char) 12288;
                continue;
            }
            if (chars[i] < 127) {
                chars[i] += 65248;
            }
        }
        return new String(chars);
    }
    /**
     * 将阿拉伯数字转换成中文
     *
     * @param number
     * @return
     */
    public static String formatInteger(int number) {
        // Digit i's power of ten is (lenght - 1) - i, which indexes units directly; a negative
        // number fails at Integer.valueOf on the '-' sign.
        char[] val = String.valueOf(number).toCharArray();
        int lenght = val.length;
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < lenght; i++) {
            String key = "" + val[i];
            int num = Integer.valueOf(key);
            //判断是不是零
            boolean isZero = (num == 0);
            //获取该单位的下标
            String unit = units[(lenght - 1) - i];

            // Example 100000: the 0 at position 4 has section 10, so only 万 is written, and the
            // trailing zeros add nothing, giving 一十万.
            if (isZero) {
                //以这一位为最低位的四位（一节）的值
                int section = number / (int) Math.pow(10, (lenght - 1) - i) % 10000;
                //连续的0只在下一位非0时写一个零，末尾的0不写；万、亿位的0只在这一节全是0时写零
                if (lenght == 1 || (i < lenght - 1 && '0' != val[i + 1] && (((lenght - 1) - i) % 4 != 0 || section == 0))) {
                    builder.append(numArray[num]);
                } else if (((lenght - 1) - i) % 4 == 0 && section != 0) {
                    //万、亿位是0而这一节不全是0时，仍写这一节的单位
                    builder.append(unit);
                }
            } else {
                //把数字转换成大写拼接在builder中
                builder.append(numArray[num]);
                // units[0] is empty, so the ones digit gets no unit, and 10 comes out as 一十.
                builder.append(unit);
            }
        }
        return builder.toString();
    }

    public static String formatDecimal(double val) {
        // Relies on String.valueOf giving digits around a point, e.g. 12.5 gives 一十二.五 and 3.0
        // keeps its trailing 0 as 三.零.
        String va = String.valueOf(val);
        int index = va.indexOf(".");
        String integerPart = va.substring(0, index);
        String decimalPart = va.substring(index + 1);
        int inte = Integer.valueOf(integerPart);
        return formatInteger(inte) + "." + formatFractionalPart(decimalPart);
    }

    public static String formatFractionalPart(String val) {
        // Each char must be a digit and is mapped with no units, so "05" becomes 零五 and an empty
        // string gives an empty result.
        char[] cs = String.valueOf(val).toCharArray();
        int lenght = cs.length;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < lenght; i++) {
            String key = "" + cs[i];
            int num = Integer.valueOf(key);
            //把数字转换成大写拼接在builder中
            builder.append(numArray[num]);
        }
        return builder.toString();
    }


}
