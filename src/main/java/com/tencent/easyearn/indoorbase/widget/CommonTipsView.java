/*
 * Closable tip banner that remembers, under a per-instance shared-preferences key, when the user
 * last closed it. initView inflates the layout and sets the text and the key the other methods
 * rely on, so it comes first. showTipsIfNeeded then shows the tip only if it was never closed or
 * was closed more than 24 hours ago, while showTips shows it regardless.
 */
package com.tencent.easyearn.indoorbase.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.indoorbase.R;
import com.tencent.easyearn.indoorbase.utils.SharePreferenceListUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonTipsView extends RelativeLayout {

  private String mTipsStorageKey;

  private Context mContext;

  public static final String SP_INDOOR_ADD_TIPS = "SP_INDOOR_ADD_TIPS";

  public CommonTipsView(Context context) {
    super(context);
    mContext = context;
  }

  public CommonTipsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
  }

  public CommonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
  }

  public void initView(String tipsStorageKey, String tips) {
    mTipsStorageKey = tipsStorageKey;
    LayoutInflater.from(getContext()).inflate(R.layout.indoor_common_tips_view, this);
    TextView txtTips = (TextView) findViewById(R.id.txt_tips);
    txtTips.setText(tips);

    ImageView imgClose = (ImageView) findViewById(R.id.img_close_tip);
    imgClose.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        // The stored format must match the one parsed in needShowTips, or the saved time cannot be
        // read back.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SharePreferenceListUtils.putStringValue(mContext, mTipsStorageKey, simpleDateFormat.format(new Date()));
        setVisibility(GONE);
      }
    });
  }

  public void showTipsIfNeeded() {
    setVisibility(needShowTips() ? VISIBLE : GONE);
  }

  public void showTips() {
    setVisibility(VISIBLE);
  }

  /**
   * 缓存中，一天只展示一次
   */
  private boolean needShowTips() {

    boolean needShow = true;

    String time = SharePreferenceListUtils.getStringValue(mContext, mTipsStorageKey, "");
    // Nothing stored means the tip was never closed.
    if (TextUtils.isEmpty(time)) {
      return needShow;
    }
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      long localTime = new Date().getTime();
      long spTime = simpleDateFormat.parse(time).getTime();
      // 1000*3600*24 is 86,400,000 ms, within int range; a tip closed at 10:00 stays hidden until
      // just after 10:00 the next day.
      if (localTime - spTime > (1000 * 3600 * 24)) {
        needShow = true;
      } else {
        needShow = false;
      }
    } catch (ParseException ignored) {
    }
    // If the stored text fails to parse, needShow keeps its initial true and the tip is shown.
    return needShow;
  }
}
