/*
 * Presents a dialog where the user toggles task-type and missing-photo filters for the map, then
 * saves them and refreshes the map. Two shared click listeners flip per-option boolean flags, text
 * colours and selected states, and add or remove a token in requestStr, the pipe-separated filter
 * string. onCreate sets the layout before initViews binds the views and wires the buttons, and
 * initViews ends with initData, which restores the last saved values from PreferenceData and
 * rebuilds the selection from the string's tokens. Confirm saves all three values and calls the
 * map filter; Reset saves the cleared defaults at once and keeps the dialog open.
 */
package com.tencent.easyearn.indoorv2.ui.map;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.easyearn.common.util.Constants;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.indoorv2.R;

public class FilterView extends AlertDialog {

	public FilterView(Context context) {
		super(context);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches this content
        // view; without it every lookup returns null and the first setOnClickListener fails.
        setContentView(R.layout.indoor_filter_task);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private TextView tvPrice0;// 普通任务  	normalTask
    private TextView tvPrice1;// 悬赏任务  	awardTask
    private TextView tvPrice2;// 竞技任务  	arenaTask
    private TextView tvPrice3;// 勘探任务  	shineiTask
    private TextView tvPrice4;// 评测任务  	evaluationTask
    
    private TextView tvDistance0; // 无门照片		doorNoPic
    private TextView tvDistance1; // 无电话照片  	telNoPic
    private TextView tvDistance2; // 无水牌照片  	wateryNoPic
    private TextView tvDistance3; // 无路测照片	probeNoPic
    
    private Button btnReset;
    private Button btnConfirm;
    
    /**
     * Fully opaque ARGB colours; the text colour, together with the view's selected state, is how
     * each option shows whether it is chosen.
     */
    private static final int COLOR_SELECTED = 0xff409cff; 
    private static final int COLOR_NORMAL = 0xff7f7f7f; 
    
    /**
     * One listener instance serves all five type views and the other serves all four photo views;
     * each listener tells the options apart by view id.
     */
    private OnPriceClickListener onPriceClickListener = new OnPriceClickListener();
    private OnDistanceClickListener onDistanceClickListener = new OnDistanceClickListener();
    
	/**
	 * Holds only the code of the most recently toggled type. Selecting sets that type's code, and
	 * deselecting any type sets -1, even while other types stay selected. This class only saves
	 * and restores it and never passes it to the map.
	 */
	private int typeCondition = -1;// -1：未选，1：普通任务，2：悬赏任务，3：竞技任务，4：勘探任务，5：评测任务
	private boolean type1Selected = false;// 普通任务  	normalTask
	private boolean type2Selected = false;// 悬赏任务  	awardTask
	private boolean type3Selected = false;// 竞技任务  	arenaTask
	private boolean type4Selected = false;// 勘探任务  	shineiTask
	private boolean type5Selected = false;// 评测任务  	evaluationTask
	
	private boolean property1Selected = false;// 缺门照片   	doorNoPic
	private boolean property2Selected = false;// 缺电话照片 	telNoPic
	private boolean property3Selected = false;// 缺水牌照片	wateryNoPic
	private boolean property4Selected = false;// 缺路测照片 	probeNoPic
	
	/**
	 * Like typeCondition, this reflects only the last photo option clicked. Confirm passes this
	 * value, and no other, to the map filter.
	 */
	private int propertyCondition = -1;// -1：未选，0：缺门照片，2：缺电话照片，3：缺水牌照片或缺路测照片
	
	/**
	 * Filter string that always starts with "ALL|", with each chosen option appending its token
	 * plus "|". Example: choosing normalTask and then doorNoPic gives "ALL|normalTask|doorNoPic|";
	 * clicking normalTask again removes "normalTask|" and leaves "ALL|doorNoPic|".
	 */
	private String requestStr = "ALL|";

    /**
	 * @Description 任务类型的选择处理：点一下选中，再点一下取消
	 */
	class OnPriceClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			// Each branch toggles on its boolean flag, not on the view's state, so the flag,
			// colour, selected state and string token must change together; otherwise the next
			// click inverts the wrong way.
			int id = v.getId();
			v.setSelected(true);
			if(id == R.id.tv_price_0){ // 普通任务
				if(type1Selected){// 普通任务  	normalTask
					type1Selected = false;
					tvPrice0.setTextColor(COLOR_NORMAL);
					tvPrice0.setSelected(false);

					// The contains checks keep tokens from being duplicated, so a repeated add or
					// remove leaves the string unchanged.
					if(requestStr.contains("normalTask")){
						requestStr = requestStr.replace("normalTask|","");
					}
					typeCondition = -1;
				}else{
					type1Selected = true;
					tvPrice0.setTextColor(COLOR_SELECTED);
					tvPrice0.setSelected(true);

					if(!requestStr.contains("normalTask")){
						requestStr += "normalTask|";
					}
					typeCondition = 1;
				}
			}else if(id == R.id.tv_price_1){// 悬赏任务  	awardTask
				if(type2Selected){
					type2Selected = false;
					tvPrice1.setTextColor(COLOR_NORMAL);
					tvPrice1.setSelected(false);
					
					if(requestStr.contains("awardTask")){
						requestStr = requestStr.replace("awardTask|","");
					}
					typeCondition = -1;
				}else{
					type2Selected = true;
					tvPrice1.setTextColor(COLOR_SELECTED);
					tvPrice1.setSelected(true);
					
					if(!requestStr.contains("awardTask")){
						requestStr += "awardTask|";
					}
					typeCondition = 2;
				}
			}else if(id == R.id.tv_price_2){// 竞技任务  	arenaTask
				if(type3Selected){
					type3Selected = false;
					tvPrice2.setTextColor(COLOR_NORMAL);
					tvPrice2.setSelected(false);
					
					if(requestStr.contains("arenaTask")){
						requestStr = requestStr.replace("arenaTask|","");
					}
					typeCondition = -1;
				}else{
					type3Selected = true;
					tvPrice2.setTextColor(COLOR_SELECTED);
					tvPrice2.setSelected(true);
					
					if(!requestStr.contains("arenaTask")){
						requestStr += "arenaTask|";
					}
					typeCondition = 3;
				}
			}else if(id == R.id.tv_price_3){// 勘探任务  	shineiTask
				if(type4Selected){
					type4Selected = false;
					tvPrice3.setTextColor(COLOR_NORMAL);
					tvPrice3.setSelected(false);

					if(requestStr.contains("shineiTask")){
						requestStr = requestStr.replace("shineiTask|","");
					}
					typeCondition = -1;
				}else{
					type4Selected = true;
					tvPrice3.setTextColor(COLOR_SELECTED);
					tvPrice3.setSelected(true);
					
					if(!requestStr.contains("shineiTask")){
						requestStr += "shineiTask|";
					}
					typeCondition = 4;
				}
			}else if(id == R.id.tv_price_4){// 评测任务  	evaluationTask
				if(type5Selected){
					type5Selected = false;
					tvPrice4.setTextColor(COLOR_NORMAL);
					tvPrice4.setSelected(false);
					
					if(requestStr.contains("evaluationTask")){
						requestStr = requestStr.replace("evaluationTask|","");
					}
					typeCondition = -1;
				}else{
					type5Selected = true;
					tvPrice4.setTextColor(COLOR_SELECTED);
					tvPrice4.setSelected(true);
					
					if(!requestStr.contains("evaluationTask")){
						requestStr += "evaluationTask|";
					}
					typeCondition = 5;
				}
			}
		}
		
	}
	
	
	/**
	 * @Description 缺少图片类型的选择处理：点一下选中，再点一下取消
	 */
	private class OnDistanceClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Same toggle pattern as the type listener, applied to the property flags and the
			// photo tokens. On selection propertyCondition becomes 0, 2, 3 or 3 in view order, and
			// any deselection sets it to -1.
			int id = v.getId();
			v.setSelected(true);
			if(id == R.id.tv_distance_0){
				if(property1Selected){
					property1Selected = false;
					tvDistance0.setTextColor(COLOR_NORMAL);
					tvDistance0.setSelected(false);
					

					if(requestStr.contains("doorNoPic")){
						requestStr = requestStr.replace("doorNoPic|","");
					}
					
					propertyCondition = -1;
				}else{
					property1Selected = true;
					tvDistance0.setTextColor(COLOR_SELECTED);
					tvDistance0.setSelected(true);
					

					if(!requestStr.contains("doorNoPic")){
						requestStr += "doorNoPic|";
					}

					propertyCondition = 0;
				}
			}else if(id == R.id.tv_distance_1){
				if(property2Selected){
					property2Selected = false;
					tvDistance1.setTextColor(COLOR_NORMAL);
					tvDistance1.setSelected(false);

					if(requestStr.contains("telNoPic")){
						requestStr = requestStr.replace("telNoPic|","");
					}
					
					propertyCondition = -1;
				}else{
					property2Selected = true;
					tvDistance1.setTextColor(COLOR_SELECTED);
					tvDistance1.setSelected(true);
					

					if(!requestStr.contains("telNoPic")){
						requestStr += "telNoPic|";
					}
					
					propertyCondition = 2;
				}
			}else if(id == R.id.tv_distance_2){
				if(property3Selected){
					property3Selected = false;
					tvDistance2.setTextColor(COLOR_NORMAL);
					tvDistance2.setSelected(false);

					if(requestStr.contains("wateryNoPic")){
						requestStr = requestStr.replace("wateryNoPic|","");
					}
					
					propertyCondition = -1;
				}else{
					property3Selected = true;
					tvDistance2.setTextColor(COLOR_SELECTED);
					tvDistance2.setSelected(true);
					

					if(!requestStr.contains("wateryNoPic")){
						requestStr += "wateryNoPic|";
					}
					
					propertyCondition = 3;
				}
			}else if(id == R.id.tv_distance_3){
				if(property4Selected){
					property4Selected = false;
					tvDistance3.setTextColor(COLOR_NORMAL);
					tvDistance3.setSelected(false);

					if(requestStr.contains("probeNoPic")){
						requestStr = requestStr.replace("probeNoPic|","");
					}
					
					propertyCondition = -1;
				}else{
					property4Selected = true;
					tvDistance3.setTextColor(COLOR_SELECTED);
					tvDistance3.setSelected(true);
					

					if(!requestStr.contains("probeNoPic")){
						requestStr += "probeNoPic|";
					}
					
					propertyCondition = 3;
				}
			}
		}
	}
	
	/**
	 * Binds every view, attaches the shared listeners and both buttons, and only then calls
	 * initData, which needs the bound views to paint the restored selection.
	 */
	private void initViews(){
		tvPrice0 = findViewById(R.id.tv_price_0); // 普通任务
		tvPrice1 = findViewById(R.id.tv_price_1); // 悬赏任务
		tvPrice2 = findViewById(R.id.tv_price_2); // 竞技任务
		tvPrice3 = findViewById(R.id.tv_price_3); // 勘探任务
		tvPrice4 = findViewById(R.id.tv_price_4); // 评测任务
		
		tvDistance0 = findViewById(R.id.tv_distance_0); // 无门照片
		tvDistance1 = findViewById(R.id.tv_distance_1); // 无电话照片
		tvDistance2 = findViewById(R.id.tv_distance_2); // 无水牌照片
		tvDistance3 = findViewById(R.id.tv_distance_3); // 无路测照片
		
		btnReset = findViewById(R.id.btn_reset);
		btnConfirm = findViewById(R.id.btn_confirm);
		
		tvPrice0.setOnClickListener(onPriceClickListener);
		tvPrice1.setOnClickListener(onPriceClickListener);
		tvPrice2.setOnClickListener(onPriceClickListener);
		tvPrice3.setOnClickListener(onPriceClickListener);
		tvPrice4.setOnClickListener(onPriceClickListener);
		
		tvDistance0.setOnClickListener(onDistanceClickListener);
		tvDistance1.setOnClickListener(onDistanceClickListener);
		tvDistance2.setOnClickListener(onDistanceClickListener);
		tvDistance3.setOnClickListener(onDistanceClickListener);
		
		// Reset saves "ALL|" together with cleared type_condition and property_condition at once.
		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the in-memory conditions. Unlike confirm, no map filter call follows and
				// the dialog stays open.
				typeCondition = -1;
				propertyCondition = -1;
				
				requestStr = "ALL|";
				PreferenceData.putString(Constants.APP, "request_string_from_map", requestStr);
				PreferenceData.putInt(Constants.APP, "type_condition", typeCondition);
				PreferenceData.putInt(Constants.APP, "property_condition", propertyCondition);
				
				resetUI();
				// resetUI clears colours and selected states, and resetSelecteFlag clears the
				// toggle flags. Both are needed so the next click on any option selects it rather
				// than deselecting it.
				resetSelecteFlag();
				LogUtils.v("dsx0112", "requestStr is:" + requestStr);
			}
		});
		
		btnConfirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// These stored values are what initData restores the next time the views are
				// initialised. Only propertyCondition reaches the map filter; typeCondition is
				// just stored.
				PreferenceData.putInt(Constants.APP, "type_condition", typeCondition);
				PreferenceData.putInt(Constants.APP, "property_condition", propertyCondition);

				PreferenceData.putString(Constants.APP, "request_string_from_map", requestStr);
				
				RefreshPoiDataOnMap.getInstance().filter(propertyCondition); // 按筛选条件刷新地图数据
				// The dialog closes only after the filter call. Touching outside cancels it
				// without reaching this path, so toggles made since opening are not written to
				// preferences.
				dismiss();
			}
			
		});
		
		initData();
	}
	
	/**
	 * Clears all nine toggle flags without touching the views or the stored values.
	 */
	private void resetSelecteFlag() {
		type1Selected = false;
		type2Selected = false;
		type3Selected = false;
		type4Selected = false;
		type5Selected = false;
		
		property1Selected = false;
		property2Selected = false;
		property3Selected = false;
		property4Selected = false;
	}
	
	/**
	 * Returns all nine option views to unselected with COLOR_NORMAL; flags, conditions and
	 * requestStr are left unchanged.
	 */
	private void resetUI(){
		tvPrice0.setSelected(false);// 普通任务
		tvPrice1.setSelected(false); // 悬赏任务
		tvPrice2.setSelected(false); // 竞技任务
		tvPrice3.setSelected(false); // 勘探任务
		tvPrice4.setSelected(false); // 评测任务
		
		tvPrice0.setTextColor(COLOR_NORMAL);// 普通任务
		tvPrice1.setTextColor(COLOR_NORMAL); // 悬赏任务
		tvPrice2.setTextColor(COLOR_NORMAL); // 竞技任务
		tvPrice3.setTextColor(COLOR_NORMAL); // 勘探任务
		tvPrice4.setTextColor(COLOR_NORMAL); // 评测任务
		
		tvDistance0.setSelected(false); // 无门照片
		tvDistance1.setSelected(false); // 无电话照片
		tvDistance2.setSelected(false); // 无水牌照片
		tvDistance3.setSelected(false); // 无路测照片
		
		tvDistance1.setTextColor(COLOR_NORMAL);
		tvDistance2.setTextColor(COLOR_NORMAL);
		tvDistance0.setTextColor(COLOR_NORMAL);
		tvDistance3.setTextColor(COLOR_NORMAL);
	}
	/**
	 * Restores state from PreferenceData, defaulting to -1, -1 and "ALL|" when nothing is stored.
	 * Views and flags are rebuilt from the tokens found in requestStr, not from the two stored
	 * integers, so an option shows as selected exactly when its token is present. resetUI runs
	 * first so that options missing from the string end up unselected.
	 */
	private void initData(){
		typeCondition = PreferenceData.getInt(Constants.APP, "type_condition", -1);
		propertyCondition = PreferenceData.getInt(Constants.APP, "property_condition", -1);
		requestStr = PreferenceData.getString(Constants.APP, "request_string_from_map", "ALL|");
		
		resetUI();
		
		// Example: a stored "ALL|awardTask|telNoPic|" selects only tvPrice1 and tvDistance1 and
		// sets type2Selected and property2Selected.
		if(requestStr.contains("normalTask")){// 普通任务  	normalTask
			tvPrice0.setSelected(true);
			tvPrice0.setTextColor(COLOR_SELECTED);
			type1Selected = true;
		}
		
		if(requestStr.contains("awardTask")){// 悬赏任务  	awardTask
			tvPrice1.setSelected(true);
			tvPrice1.setTextColor(COLOR_SELECTED);
			type2Selected = true;
		}
		
		if(requestStr.contains("arenaTask")){// 竞技任务  	arenaTask
			tvPrice2.setSelected(true);
			tvPrice2.setTextColor(COLOR_SELECTED);
			type3Selected = true;
		}
		
		if(requestStr.contains("shineiTask")){// 勘探任务  	shineiTask
			tvPrice3.setSelected(true);
			tvPrice3.setTextColor(COLOR_SELECTED);
			type4Selected = true;
		}
		
		if(requestStr.contains("evaluationTask")){// 评测任务  	evaluationTask
			tvPrice4.setSelected(true);
			tvPrice4.setTextColor(COLOR_SELECTED);
			type5Selected = true;
		}
		
		if(requestStr.contains("doorNoPic")){
			tvDistance0.setSelected(true);
			tvDistance0.setTextColor(COLOR_SELECTED);
			property1Selected = true;
		}
		
		if(requestStr.contains("telNoPic")){
			tvDistance1.setSelected(true);
			tvDistance1.setTextColor(COLOR_SELECTED);
			property2Selected = true;
		}
		
		if(requestStr.contains("wateryNoPic")){
			tvDistance2.setSelected(true);
			tvDistance2.setTextColor(COLOR_SELECTED);
			property3Selected = true;
		}
		
		if(requestStr.contains("probeNoPic")){
			tvDistance3.setSelected(true);
			tvDistance3.setTextColor(COLOR_SELECTED);
			property4Selected = true;
		}
	}
}
