/*
 * Shows one help entry chosen by the launching intent: URL_KEY carries the content and
 * HELP_TYPE_KEY selects how it is shown. onCreate reads both extras and sets up the title bar.
 * showContent then renders either plain text, an image from the app's assets, or a page in a
 * WebView.
 */
package com.tencent.easyearn.personalcenter.ui.helpcenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.personalcenter.R;

public class HelpCenterDetailActivity extends BaseActivity {
    public static String URL_KEY = "url";
    public static String HELP_TYPE_KEY = "help_type";

    private String url = new String();
    private int helpType;
    private Context context;

    private void loadIntentExtras() {
        url = getIntent().getStringExtra(URL_KEY);
        // A missing help type becomes -1, which falls to the default branch of showContent and
        // shows an error toast instead of content.
        helpType = getIntent().getIntExtra(HELP_TYPE_KEY, -1);
    }

    private void initTitleBar() {
        TextView leftBtn = (TextView) findViewById(R.id.leftBtn);
        TextView rightBtn = (TextView) findViewById(R.id.rightBtn);
        TextView title = (TextView) findViewById(R.id.title);
        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        leftBtn.setVisibility(View.GONE);
        backBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);
        title.setText(R.string.help_center);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide transition is set before finish, so the screen leaves by sliding out
                // to the right.
                HelpCenterDetailActivity.this
                        .overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        });
    }

    private void showContent() {
        // The url extra is used three ways. Type 1 shows the string itself as text, type 2 treats
        // it as an asset path, and type 3 loads it as a page address.
        switch (helpType) {
            case 1:
                TextView textView = (TextView) findViewById(R.id.text);
                textView.setVisibility(View.VISIBLE);
                textView.setText(url);
                break;
            case 2:
                ImageView imageView = (ImageView) findViewById(R.id.image);
                imageView.setVisibility(View.VISIBLE);

                AssetManager asset = getAssets();
                try {
                    Drawable drawable = Drawable.createFromStream(asset.open(url),
                            null);
                    //自适应
                    int width = drawable.getIntrinsicWidth();
                    int height = drawable.getIntrinsicHeight();

                    // Scales the image to the display width and keeps its aspect ratio. A 540 by
                    // 300 image on a 1080-pixel-wide display gets a height of 300 * 1080 / 540 =
                    // 600. Multiplying before dividing leaves the integer truncation to the last
                    // step.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    WindowManager manager = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
                    Display display = manager.getDefaultDisplay();
                    params.width = display.getWidth();
                    params.height = height * params.width / width;
                    imageView.setLayoutParams(params);
                    imageView.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                WebView webView = (WebView) findViewById(R.id.webview);
                ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
                // The scroll view is hidden in this branch, so only the WebView is shown.
                scrollView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(false);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webView.setWebViewClient(new WebViewClient() {
                    //链接在当前 WebView 中加载
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                webView.getSettings().setPluginState(WebSettings.PluginState.ON);
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                webView.setVerticalScrollBarEnabled(false);
                webView.loadUrl(url);
                if (Build.VERSION.SDK_INT >= 11) {
                    // The named JavaScript interface is removed only on API level 11 and above,
                    // where removeJavascriptInterface exists.
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                }
                break;
            default:
                Toast.makeText(context,
                        getResources().getString(R.string.value_transport_error), Toast
                                .LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_activity_help_detail_activity);
        context = this;

        loadIntentExtras();
        initTitleBar();
        showContent();
    }
}
