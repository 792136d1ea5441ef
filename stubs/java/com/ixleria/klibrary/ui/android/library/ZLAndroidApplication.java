// Stand-in for the book reader engine's Application base: the engine needs no start-up here.
package com.ixleria.klibrary.ui.android.library;

import android.app.Application;

public class ZLAndroidApplication extends Application {
}
