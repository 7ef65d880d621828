/*
 * A bottom card that shows the chosen indoor task's name, price in yuan and floor/shop position.
 * Under these it shows a three-choice filter preselected from the task status. Selections on the
 * filter go to the listener passed to the overloaded `setOnClickListener`.
 */
package com.tencent.easyearn.poi.ui.indoor.taskcollect.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.poi.ui.indoor.taskcollect.collection.IndoorTaskFiltersView;

import ralsaRix.shineiPoiTask;

import java.util.ArrayList;

public class IndoorTaskSelectPoiBottomCardView extends LinearLayout {

  private TextView shopText;
  private TextView priceText;
  private TextView positionText;
  private IndoorTaskFiltersView filterView;
  private Context context;

  public IndoorTaskSelectPoiBottomCardView(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public IndoorTaskSelectPoiBottomCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  public IndoorTaskSelectPoiBottomCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initViews();
  }

  private void initViews() {
    LayoutInflater
        .from(getContext())
        .inflate(R.layout.poi_indoortask_select_poi_bottom_card, this);
    shopText =  (TextView) findViewById(R.id.txt_shop);
    priceText = (TextView) findViewById(R.id.txt_price);
    positionText = (TextView) findViewById(R.id.txt_position);
    filterView = (IndoorTaskFiltersView) findViewById(R.id.view_filter);

  }

  public void setData(shineiPoiTask poiTask){
    shopText.setText(poiTask.getName());
    // The price gets a yuan suffix, e.g. price 25 shows "25元".
    priceText.setText(poiTask.getPrice()+"元");
    // Builds e.g. floor "3" and shop number "A12" into "位置：3层A12".
    positionText.setText("位置："+poiTask.getFloor()+"层"+poiTask.getShop_no());
    // The three choices are added in a fixed order: name right, name wrong, shop does not exist.
    // The task's status is passed with them as the preselection.
    ArrayList<String> ps = new ArrayList<>();
    ps.add(context.getString(R.string.poi_indoor_shop_name_right));
    ps.add(context.getString(R.string.poi_indoor_shop_name_wrong));
    ps.add(context.getString(R.string.poi_indoor_shop_none_exist));
    filterView.setArrowShow(true);
    filterView.setItems(ps,poiTask.getStatus());
  }

  /**
   * Overload, not an override of the `View` method: it sets no click handler on the card itself
   * and only forwards filter selections.
   */
  public void setOnClickListener(IndoorTaskFiltersView.OnFilterSelectListener onItemClickListener){
    filterView.setOnFilterSelectListener(onItemClickListener);
  }

}
