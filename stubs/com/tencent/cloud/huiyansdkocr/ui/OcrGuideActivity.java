// Stand-in for the OCR SDK's authorisation guide screen (com.tencent.cloud.huiyansdkocr.ui), shown
// when the service's login asks for the user's consent first. Written from its caller
// (WbCloudOcrSDK, which starts it by class). The consent text is the tree's own
// OcrProtocalActivity; this screen hands over to it and closes.
package com.tencent.cloud.huiyansdkocr.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class OcrGuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, OcrProtocalActivity.class));
        finish();
    }
}
