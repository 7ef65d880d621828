/*
 * Shows the challenge rules layout, with a back button that closes the screen.
 */
package com.tencent.easyearn.indoorv2.ui.challenge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.easyearn.indoorv2.R;

/**
 * 挑战赛规则页面
 */

public class ChallengeRuleActivity extends Activity {

    private ImageView mBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indoor_activity_challenge_rule);

        initView();

    }

    /**
     * The back button only finishes this activity and returns to the previous screen.
     */
    private void initView() {
        mBackBtn = (ImageView) findViewById(R.id.ruleBackBtn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
