/*
 * Shows one notification's title, time and body, taken from the MessageItem passed as a
 * serializable extra under "nitification_info". If that extra is missing or has the wrong type,
 * the screen finishes before any view is bound. Every exit goes through the overridden finish,
 * which hands the item's id back to the caller.
 */
package com.tencent.easyearn.personalcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.personalcenter.R;
import com.tencent.easyearn.personalcenter.model.MessageItem;

public class NotiContentActivity extends BaseActivity {
    private MessageItem mItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and initView look up their views.
		setContentView(R.layout.business_activity_get_notification_detail);
		getIntentData();
		if (mItem == null) {
			return;
		}
		initTitle();
		initView();
	}
	
	private void getIntentData() {
		try {
			mItem = (MessageItem)getIntent().getSerializableExtra("nitification_info");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mItem == null) {
			// finish() returns here, so onCreate checks mItem again before initTitle and initView.
			this.finish();
		}
	}
	
	private void initTitle() {		
		TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("消息");

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
	}
	
	private void initView() {
		TextView tvName = (TextView)findViewById(R.id.msg_title);
		TextView tvContent = (TextView)findViewById(R.id.notification_txt);
		TextView tvTime = (TextView)findViewById(R.id.msg_time);
		tvName.setText(mItem.getTitle());
		tvTime.setText(mItem.getTime());
		tvContent.setText(mItem.getContent());
	}
	
    @Override
    public void finish() {
        Intent intent = new Intent();
        if (mItem != null) {
            intent.putExtra("msg_id", mItem.getId());
        }
        setResult(RESULT_CANCELED, intent);
        super.finish();
    }

}
