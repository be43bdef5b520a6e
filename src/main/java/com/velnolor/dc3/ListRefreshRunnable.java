/*
 * Carries a list view and a result list from a background fetch to the UI thread. There, run
 * passes them to AppSplashActivity.refreshList, which replaces the adapter.
 */
package com.velnolor.dc3;

import android.widget.ListView;

import java.util.ArrayList;

class ListRefreshRunnable implements Runnable {
    final AppSplashActivity activity;
    final ListView listView;
    final ArrayList list;

    ListRefreshRunnable(AppSplashActivity activity, ListView listView, ArrayList list) {
        this.activity = activity;
        this.listView = listView;
        this.list = list;
    }

    @Override
    public void run() {
        activity.refreshList(this.listView, this.list);
    }
}
