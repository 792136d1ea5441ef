// Stand-in for the book reader engine's callbacks into the host app.
package com.global;

import android.app.Activity;

public interface ReadBack {
    /** type 0: WeChat friends, otherwise WeChat moments. */
    void share(Activity activity, int type);

    /** type 1 adds the book to the shelf, otherwise removes it. */
    void addookshelf(Activity activity, String bookId, int type);

    void readPay();

    void updateProgress();
}
