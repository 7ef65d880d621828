/*
 * Landscape entry point chosen by ShowVideoActivity.launch; it inherits all behavior unchanged.
 */
package com.tencent.easyearn.camera.activity;

public class ShowVideoLandActivity extends ShowVideoActivity {

}
