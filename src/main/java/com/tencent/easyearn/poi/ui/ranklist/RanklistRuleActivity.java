/*
 * Shows the ranking rules. onCreate sets the layout; initViews then finds the back button and the
 * two built-in rule layouts, and only after that does initRuleText read the "rule_from_server"
 * extra. When that text is empty, the built-in layouts stay visible. Otherwise they are hidden,
 * and the text is split on "--" into numbered rows that are added to the container.
 */
package com.tencent.easyearn.poi.ui.ranklist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.common.util.StringUtil;

public class RanklistRuleActivity extends Activity {
    private LinearLayout ruleContainer;
    private ImageView backButton;
    /**
     * Replaced in initRuleText with the extra passed by LastWeekRankListFragment.
     */
    String ruleText = "";
    private RelativeLayout rule1Layout;
    private RelativeLayout rule2Layout;

    // 单位为dp
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which is 28px, and at density 1.5 gives 15.5, which is
        // 15px.
        return (int) ((dp * density) + 0.5f);
    }

    private View createRuleItem(int number, String content) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setLayoutParams(layoutParams);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The first row gets 25dp of top padding instead of 10dp, so the list starts lower than
        // the spacing between rows.
        if (number == 1) {
            itemLayout.setPadding(dpToPx(10), dpToPx(25), dpToPx(5), dpToPx(10));
        } else {
            itemLayout.setPadding(dpToPx(10), dpToPx(10), dpToPx(5), dpToPx(10));
        }

        //计算宽度高度
        ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView labelTextView = new TextView(this);
        TextView contentTextView = new TextView(this);

        labelTextView.setLayoutParams(textParams);
        contentTextView.setLayoutParams(textParams);

        // The label holds the 1-based number, such as "1. ", and the content sits 5dp to its
        // right.
        labelTextView.setText(number + ". ");
        contentTextView.setText(content);
        contentTextView.setPadding(dpToPx(5), 0, 0, 0);

        itemLayout.addView(labelTextView);
        itemLayout.addView(contentTextView);

        return itemLayout;
    }

    private void initRuleText() {
        // The key must match the one used by LastWeekRankListFragment when it starts this
        // activity.
        ruleText = getIntent().getStringExtra("rule_from_server");
        LogUtils.log("xyz1206", "ruleFormServer is:" + ruleText);

        // Uses the two layouts looked up in initViews, so initViews has to run first.
        if (StringUtil.isEmpty(ruleText)) {
            rule1Layout.setVisibility(View.VISIBLE);
            rule2Layout.setVisibility(View.VISIBLE);
        } else {
            rule1Layout.setVisibility(View.GONE);
            rule2Layout.setVisibility(View.GONE);

            showRules(ruleText);
        }
    }

    private void showRules(String ruleFromServer) {
        ruleContainer = (LinearLayout) findViewById(R.id.linearLayout);
        ruleContainer.setOrientation(LinearLayout.VERTICAL);

        // String.split drops trailing empty strings. For example, "A--B--" yields ["A","B"] and
        // two rows, "1. A" and "2. B". A leading "--" yields an empty first row.
        String[] ruleArray = ruleFromServer.split("--");
        for (int i = 0; i < ruleArray.length; i++) {
            LogUtils.log("xyz1208", "rule " + (i + 1) + " is:" + ruleArray[i]);
            ruleContainer.addView(createRuleItem((i + 1), ruleArray[i]));
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ruleBackBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rule1Layout = (RelativeLayout) findViewById(R.id.rule1_layout);
        // Both layouts must be found before initRuleText switches their visibility.
        rule2Layout = (RelativeLayout) findViewById(R.id.rule2_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranklist_rule);

        // Runs before initRuleText, which needs the rule layouts found here.
        initViews();
        initRuleText();
    }
}
