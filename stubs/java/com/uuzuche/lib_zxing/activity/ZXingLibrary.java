// Stand-in for the QR scanner library's setup: the scan screen is not part of it, so there is
// nothing to size.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
