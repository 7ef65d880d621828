/*
 * An empty activity that only runs the base onCreate and sets no layout.
 */
package com.tencent.routebase.dao.test;

import android.app.Activity;
import android.os.Bundle;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
