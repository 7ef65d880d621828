/*
 * Lets the user appeal one POI order by picking one or more problem types and writing a reason.
 * onCreate reads the order id, name and task types from the intent extras, and turns the types
 * whose status is 2 into tag names and a matching list of type ids. initViews shows those names as
 * selectable tags and wires a 200-character counter to the reason box. On commit the selection and
 * text are checked, the button is disabled, and the chosen type ids go to AppealController with
 * the reason. Success finishes with RESULT_OK, and failure enables the button again.
 */
package com.tencent.easyearn.poi.ui.appeal;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.taf.jce.JceStruct;
import com.tencent.easyearn.common.ui.activity.BaseActivity;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.common.util.ToastUtil;
import com.tencent.easyearn.poi.R;
import com.tencent.easyearn.indoorv2.common.flowlayout.FlowLayout;
import com.tencent.easyearn.indoorv2.common.flowlayout.TagAdapter;
import com.tencent.easyearn.indoorv2.common.flowlayout.TagFlowLayout;
import com.tencent.easyearn.poi.controller.appeal.AppealController;
import com.tencent.easyearn.poi.controller.network.JceResponseListener;
import com.tencent.easyearn.poi.ui.order.OrderConstant;
import com.tencent.easyearn.poi.ui.order.orderdetail.PoiOrderDetailConstant;

import ralsaRix.poiTaskType;

import java.util.ArrayList;
import java.util.Set;

// 申诉页 poi发起
public class PoiAppealActivity extends BaseActivity implements View.OnClickListener,OrderConstant
,PoiOrderDetailConstant{
	private TextView commitBtn;
	private Context context;
	/**
	 * Default tag names, kept only when the extras carry no task type list.
	 */
	private String[] typeNames = {"门脸", "地址", "电话"};
	private NoPicEditText questionEdit;
	/**
	 * Positions of the selected tags, from TagFlowLayout; null until the first selection callback.
	 */
	private Set<Integer> selectedTypes;
	
	private ArrayList<poiTaskType> taskTypes= new ArrayList<poiTaskType>();
	private ArrayList<Integer> typeIds = new ArrayList<Integer>();
	private TagFlowLayout tagLayout;
	private long orderId;
	private String orderName;
	private TextView inputHint;
	
	private void loadIntentData(){
		Bundle data = getIntent().getExtras();
		taskTypes = (ArrayList<poiTaskType>)data.getSerializable("poi_order_detail_data");
        orderId = data.getLong("poi_order_id");
        orderName = data.getString("poi_order_name");
        // Cleared first so typeIds only holds the ids of the types read from this intent.
        typeIds.clear();
        if(taskTypes!=null)
        {
        	int length=taskTypes.size();
        	// Only types with status 2 become tags, so tag positions match the order of the
        	// status-2 types held in typeIds.
        	ArrayList<String> names = new ArrayList<String>();
        	for(int i = 0;i<length;i++){
            	if(taskTypes.get(i).status==2){
            		names.add(taskTypes.get(i).getType_name());
            		typeIds.add(taskTypes.get(i).getType()); 
            	}
            }
        	// Replaces the default names; when no type has status 2, the tag layout gets an empty
        	// array.
        	typeNames = names.toArray(new String[0]);
        }
	}
	
	//提交申诉
    private void submitAppeal(String appealReason){
    	// Each selected tag position is mapped to a type id through typeIds: task types with
    	// statuses 2, 1, 2 and types 5, 6, 7 give typeIds [5, 7], so selecting position 1 sends
    	// [7].
    	ArrayList<Integer> typesSeleted = new ArrayList<Integer>();
    	if(selectedTypes!=null){
    		for(int i:selectedTypes){
        		typesSeleted.add(typeIds.get(i));
        	}
    	}
        
        // Uses the application context, not this activity.
        AppealController controller = new AppealController(getApplicationContext());
        controller.submitAppeal(orderId,orderName,typesSeleted, appealReason, new JceResponseListener() {
			
			@Override
			public void onResult(int resultCode, JceStruct respond) {
				// Any call to onResult is treated as success, whatever resultCode it carries.
				ToastUtil.show("申诉成功");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(boolean isSucc, int resultCode, String msg) {
				ToastUtil.show("申诉失败");
				// Enables the button again, after validateAndSubmit disabled it, so the user can
				// retry.
				commitBtn.setEnabled(true);
			}
		});
    }
    
	private void initViews(){
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("申诉");
		final ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title bar's right button acts as the commit button, which is why onClick checks for
		// rightBtn.
		commitBtn = (TextView) findViewById(R.id.rightBtn);
		commitBtn.setText(getResources().getString(R.string.commit));
		commitBtn.setVisibility(View.VISIBLE);
		commitBtn.setOnClickListener(this);
		
		tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
		TagAdapter<String> adapter = new TagAdapter<String>(typeNames) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) LayoutInflater.from(PoiAppealActivity.this).inflate(
                        R.layout.poi_appeal_type_button, tagLayout, false);
                tv.setText(o);
                return tv;
            }
        };
        tagLayout.setAdapter(adapter);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			
			@Override
			public void onSelected(Set<Integer> selectedPositons) {
				LogUtils.log("js", "choose:" + selectedPositons.toString());
				// The callback's set replaces the stored selection each time the selection
				// changes.
				selectedTypes = selectedPositons;
			}
		});
        
        questionEdit = (NoPicEditText) findViewById(R.id.question);
        
        inputHint = (TextView) findViewById(R.id.input_hint);
        
        watchInputLength();
       
	}
	
	private void watchInputLength(){
    	questionEdit.addTextChangedListener(new TextWatcher(){
    		// The same 200 limit is checked again in validateAndSubmit before anything is sent.
    		int limit = 200;
            @Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				String text = questionEdit.getText().toString();
	        	int len = text.length();
		        // Over 200 characters shows the exceed message; exactly 200 hides the hint but
		        // keeps its space; below that it shows the room left, so 150 characters give 50.
		        if(len>limit){
		        	inputHint.setText(getResources().getString(R.string.word_num_exceed));
		        	inputHint.setVisibility(View.VISIBLE);
		        }else if (len == limit){
		        	inputHint.setVisibility(View.INVISIBLE);
		        }else{
		        	inputHint.setVisibility(View.VISIBLE);
		        	inputHint.setText(getResources().getString(R.string.you_can_input)+(limit-len)+getResources().getString(R.string.word));
		        }
			}

        });
    }
	
	private void validateAndSubmit(){
	    // Checks run in order: a type is selected, then the text is not blank, then it has at most
	    // 200 characters; the first failure shows a toast and stops.
	    if(selectedTypes==null||selectedTypes.size()==0){
	        Toast.makeText(context, R.string.appeal_input_type, Toast.LENGTH_SHORT).show();
	        return;
	    }
	    String questionText = questionEdit.getEditableText().toString();
        // Trimming is used only for the blank check; the length check and the submitted reason
        // both use the untrimmed text.
        if(StringUtil.isEmpty(questionText.trim())){
            Toast.makeText(context, R.string.appeal_input_comment, Toast.LENGTH_SHORT).show();
            return;
        }
        if(questionText.length()>200){
            Toast.makeText(context, R.string.appeal_length_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before sending so repeat taps cannot send the appeal again until a callback
        // arrives.
        commitBtn.setEnabled(false);
        submitAppeal(questionText);
	}
	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.rightBtn){
		    validateAndSubmit();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored for the toasts in validateAndSubmit.
		context = PoiAppealActivity.this;
		setContentView(R.layout.poi_activity_appeal);
		// loadIntentData must run before initViews, because the tag adapter takes typeNames when
		// it is built.
		loadIntentData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts focus back on the reason box each time the screen resumes.
		questionEdit.requestFocus();
	}
}
