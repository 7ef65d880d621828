/*
 * Displays the challenge rules screen from a fixed layout and holds no data of its own.
 * setupBackButton must run after setContentView so the back image exists, and a tap on it finishes
 * the activity.
 */
package com.tencent.easyearn.poi.ui.challenge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.poi.R;

public class ChallengeRuleActivity extends Activity{
	private ImageView backButton;

	private void setupBackButton() {
		backButton = (ImageView) findViewById(R.id.ruleBackBtn);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_rule);
		setupBackButton();
	}
}
