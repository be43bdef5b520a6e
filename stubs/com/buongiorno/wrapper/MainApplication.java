/*
 * Stand-in for the billing wrapper library's application, which cannot be had here: it keeps the
 * application context for the library's callers.
 */
package com.buongiorno.wrapper;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
