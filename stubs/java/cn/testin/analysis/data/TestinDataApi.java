// Stand-in for the testing-analytics SDK: nothing is collected or sent.
package cn.testin.analysis.data;

import android.content.Context;

public class TestinDataApi {
    public static void init(Context context, String appKey, TestinDataConfig config) {
    }
}
