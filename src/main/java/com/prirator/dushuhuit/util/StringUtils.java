/*
 * Text helpers: red highlighting of a search term, a check for the installed WeChat package, and
 * two-decimal money formatting.
 */
package com.prirator.dushuhuit.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.prirator.dushuhuit.R;

import java.text.DecimalFormat;
import java.util.Locale;

public class StringUtils {

    /** text with every occurrence of key (ignoring case) coloured red. */
    public static CharSequence gaoliangText(Context context, String key, String text) {
        if (TextUtils.isEmpty(key) || text == null) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Both strings are lower-cased with Locale.ROOT, so matching ignores case the same way in
        // every device locale, while the spans still go on the original text.
        String lower = text.toLowerCase(Locale.ROOT), k = key.toLowerCase(Locale.ROOT);
        int color = ContextCompat.getColor(context, R.color.red);
        // Each search resumes after the previous match, so matches never overlap: key "aa" colours
        // 0-2 and 2-4 in "aaaa", but only 0-2 in "aaa".
        for (int i = lower.indexOf(k); i >= 0; i = lower.indexOf(k, i + k.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + k.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A money amount with two decimals ("12.5" -> "12.50"); text that is no number comes back as it is. */
    public static String doubleForm(String money) {
        try {
            // DecimalFormat rounds half-even, so "0.125" becomes "0.12"; a null money throws
            // NullPointerException on trim, which is caught, and null is returned.
            return new DecimalFormat("0.00").format(Double.parseDouble(money.trim()));
        } catch (RuntimeException e) {
            return money;
        }
    }
}
