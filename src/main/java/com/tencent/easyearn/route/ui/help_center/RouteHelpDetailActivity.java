/*
 * Shows one help entry full screen from two intent extras. onCreate sets the layout, reads urlKey
 * and helpTypeKey into fields, sets up the top bar, then showContent picks a view by help type.
 * Type 1 puts the url string itself into a TextView, type 2 treats it as an asset file name and
 * draws that image at full window width, and type 3 loads it into a WebView; any other type shows
 * an error toast. loadIntentExtras must run before showContent, which reads url and helpType.
 */
package com.tencent.easyearn.route.ui.help_center;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.tencent.easyearn.route.R;

public class RouteHelpDetailActivity extends BaseActivity{
	
	/**
	 * Public keys that the help list fragments use when putting extras, so both sides must use
	 * these same strings.
	 */
	public static String urlKey = "url";
	public static String helpTypeKey = "help_type";
	
	private Context context;
	
	private String url = new String();
	private int helpType;
	
	/*
	 * 通过intent传递的参数
	 */
	private void loadIntentExtras(){
		url = getIntent().getStringExtra(urlKey);
		// A missing extra gives -1, which falls to the default branch and shows the toast.
		helpType = getIntent().getIntExtra(
				helpTypeKey, -1);
	}
	
	/*
	 * 初始化顶部栏
	 */
	private void initTopBar(){
		TextView rightBtn = (TextView) findViewById(
				R.id.rightBtn);
		TextView title = (TextView) findViewById(
				R.id.title);
		TextView leftBtn = (TextView) findViewById(
				R.id.leftBtn);
		ImageView backBtn = (ImageView) findViewById(
				R.id.backBtn);
		/*
		 * 设置顶部栏上显示的控件
		 */
		leftBtn.setVisibility(View.GONE);
		backBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.GONE);
		title.setText(R.string.help_center);
		/*
		 * 设置返回按钮的点击事件
		 */
		backBtn.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						overridePendingTransition(
								R.anim.slide_in_left,
								R.anim.slide_out_right);
						finish();
					}
				});
	}
	
	/*
	 * 显示内容：1 文本，2 assets中的图片，3 网页
	 */
	@SuppressWarnings("deprecation")
	private void showContent(){
		switch(helpType){
		case 1: {
			TextView textView = (TextView) findViewById(
					R.id.text);
			textView.setVisibility(TextView.VISIBLE);
			// For type 1 the extra holds the text to show, not a link.
			textView.setText(url);
			break;
		}
		case 2: {
			ImageView imageView = (ImageView) findViewById(
					R.id.image);
			imageView.setVisibility(ImageView.VISIBLE);
			AssetManager assetManager = getAssets();
			try{
				Drawable d = Drawable.createFromStream(
						assetManager.open(url), null);
				int imageWidth = d.getIntrinsicWidth();
				int imageHeight = d.getIntrinsicHeight();
				LinearLayout.LayoutParams layoutParams = 
						(LinearLayout.LayoutParams) imageView.getLayoutParams();
				int windowWidth = ((WindowManager) context.getSystemService(
						Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				layoutParams.width = windowWidth;
				// Scales the height so the image keeps its aspect ratio at window width: a 600x900
				// image on a 1080-wide window gets 900*1080/600 = 1620. Multiplying before
				// dividing avoids losing precision in integer division.
				layoutParams.height = imageHeight * windowWidth / imageWidth;
				imageView.setLayoutParams(layoutParams);
				imageView.setBackgroundDrawable(d);
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			break;
		}
		case 3: {
			WebView webView = (WebView) findViewById(
					R.id.webview);
			ScrollView scrollView = (ScrollView) findViewById(
					R.id.scroll_view);
			scrollView.setVisibility(View.GONE);
			
			webView.setVisibility(WebView.VISIBLE);
			final WebSettings webSettings = webView.getSettings();  
	        webSettings.setJavaScriptEnabled(false);  
	        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);  
	        webView.setWebViewClient(  
	                new WebViewClient() {  
	                    @Override  
	                    public boolean shouldOverrideUrlLoading(WebView view,  
	                            String url) {  
	                        // Returning false keeps link clicks inside this WebView instead of
	                        // passing them to another app.
	                        return false;  
	                    }  
	                });  
	        webSettings.setPluginState(WebSettings.PluginState.ON);  
	        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  
	        webView.setVerticalScrollBarEnabled(false);
			webView.loadUrl(url);  
			// removeJavascriptInterface only exists from API 11, so older devices skip this call.
			if (android.os.Build.VERSION.SDK_INT >= 11) {  
	            webView.removeJavascriptInterface("searchBoxJavaBridge_");  
	        }  
			break;
		}
		default: {
			Toast.makeText(context,
					getResources().getString(R.string.value_transport_error),
					Toast.LENGTH_SHORT).show();
		}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_detail_activity);
		/*
		 * 获取上下文组件
		 */
		context = this;
		/*
		 * 获取与intent绑定的参数
		 */
		loadIntentExtras();
		/*
		 * 初始化顶部栏
		 */
		initTopBar();
		/*
		 * 显示内容
		 */
		showContent();
	}
}
