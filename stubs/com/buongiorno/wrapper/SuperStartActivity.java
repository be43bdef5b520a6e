/*
 * Stand-in for the billing wrapper library's base activity, which cannot be had here.
 */
package com.buongiorno.wrapper;

import android.app.Activity;

public abstract class SuperStartActivity extends Activity {
}
