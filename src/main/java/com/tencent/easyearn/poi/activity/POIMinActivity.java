/*
 * Declares an activity with no behaviour of its own beyond Activity.
 */
package com.tencent.easyearn.poi.activity;

import android.app.Activity;

public class POIMinActivity extends Activity {
}
