package com.velnolor.dc3;

import android.widget.ListView;

import java.util.ArrayList;

/**
 * Same behaviour as ListRefreshRunnable: runs refreshList with the captured view and list.
 */
class ListRefreshRunnable3 implements Runnable {
    final AppSplashActivity activity;
    final ListView listView;
    final ArrayList list;

    ListRefreshRunnable3(AppSplashActivity activity, ListView listView, ArrayList list) {
        this.activity = activity;
        this.listView = listView;
        this.list = list;
    }

    @Override
    public void run() {
        activity.refreshList(this.listView, this.list);
    }
}
