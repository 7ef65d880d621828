/*
 * Builds a vertical card for one photo category of a POIDetail: a title row with price and count,
 * a photo grid, a hint, and for the phone and address types an optional text entry. After
 * construction, setPriceAndCount, setReason, seturlList and editable must be set before setView,
 * which reads them, stores the type and builds all children. In editable mode picUrls holds the
 * chosen pictures followed by a trailing null slot, and onPictureResult keeps that slot while
 * adding or deleting pictures and toggles the text entry on the first addition and the last
 * deletion. saveInputs and buildTaskType later copy the non-null pictures and any typed text back
 * into the detail or into a request.
 */
package com.tencent.easyearn.poi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.easyearn.poi.controller.db.POIDetail;
import com.tencent.easyearn.R;
import com.tencent.easyearn.util.BitmapUtil;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.easyearn.common.util.ScreenUtil;
import com.tencent.easyearn.common.util.PreferenceData;
import com.tencent.easyearn.poi.ui.infocollect.click.PhotoItemClick;
import com.tencent.easyearn.poi.ui.infocollect.click.PhotoUploadItemClick;
import com.tencent.easyearn.poi.ui.infocollect.PhotoGridAdapter;
import com.tencent.easyearn.poi.ui.infocollect.PhotoGridUploadAdapter;

import ralsaRix.poiPicture;
import ralsaRix.poiTaskType;
import ralsaRix.poireqOrderSaveOrSubmit;

import java.util.ArrayList;

public class POIdetailConfirmView extends LinearLayout {
    /**
     * Type codes passed to setView; buildTaskType maps 10 through 16 in order to task types 0
     * through 6, and onPictureResult compares them with a stored preference.
     */
    private static final int INPUT_TYPE_FACE = 10;
    private static final int INPUT_TYPE_ADDRESS = 11;
    private static final int INPUT_TYPE_PHONE = 12;
    private static final int INPUT_TYPE_NAVI = 13;
    private static final int INPUT_TYPE_SCE_NAVI = 14;
    private static final int INPUT_TYPE_ENTRY = 15;
    private static final int INPUT_TYPE_FEE = 16;

    Context context;
    private TextView hintView;
    private LinearLayout.LayoutParams fullParams;
    private LinearLayout.LayoutParams wrapParams;
    private RelativeLayout.LayoutParams tagParams;
    private RelativeLayout inputLayout;
    /**
     * Grid contents in both modes; the adapters and click listeners receive this object, so
     * seturlList must replace it before setView, not after.
     */
    private ArrayList<poiPicture> picUrls = new ArrayList<>();
    /**
     * setView points this at one of detail's lists for the type, so the clear and refill in
     * saveInputs rewrite that detail list in place.
     */
    private ArrayList<poiPicture> pictureList = new ArrayList<poiPicture>();
    /**
     * Set by setReason; in read-only mode it makes setView zero the price and show the count label
     * in red.
     */
    public boolean reasonEdited;
    /**
     * Read-only reason line shown by showReasonViews until setReason replaces it.
     */
    private String reasonText = "原因：无";
    private double price;
    /**
     * Shown in the count label only when above zero and the view is not read-only.
     */
    private int robCount;
    /**
     * Read by setView when it builds the PhotoGridAdapter and PhotoItemClick, so it must be set
     * before that call.
     */
    public boolean editable;
    private boolean showExisting;
    /**
     * True while inputLayout has taken hintView's place; guards hideInputField and the
     * first-picture check in onPictureResult.
     */
    private boolean inputShown;
    private PhotoGridAdapter imageAdapter;
    private int type;
    private int padding;
    private String inputText;
    /**
     * Pixel edge of the decoded thumbnails, 100dp converted for the screen.
     */
    private int imageSize;
    TextView inputHint;
    EditText inputField;
    private POIDetail detail;
    private boolean readOnly;
    private TextView actionView;

    /**
     * Only this constructor sets detail, showExisting and readOnly; the other two leave them at
     * their defaults of null and false.
     */
    public POIdetailConfirmView(Context context, POIDetail tempaskDetail, boolean showExisting, boolean readOnly) {
        super(context);
        this.context = context;
        detail = tempaskDetail;
        this.showExisting = showExisting;
        this.readOnly = readOnly;
        initView();
    }

    public POIdetailConfirmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public POIdetailConfirmView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // 10dp in pixels, reused as the card padding and as the top margin between rows.
        padding = ScreenUtil.dip2px(context, 10);
        setBackgroundColor(context.getResources().getColor(android.R.color.white));
        setPadding(padding, padding, padding, padding);
        imageSize = ScreenUtil.dip2px(context, 100);
    }

    private void showReasonViews() {
        // Both text rows share these params, each getting a top margin of one padding.
        LinearLayout.LayoutParams confirmedParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        confirmedParams.setMargins(0, padding, 0, 0);

        // The typed address or phone is shown above the reason only when one exists.
        if (!Utils.isEmpty(inputText)) {
            TextView confirmText = new TextView(context);
            confirmText.setText(inputText);
            addView(confirmText, confirmedParams);
        }

        TextView reasonView = new TextView(context);

        reasonView.setText(reasonText);
        reasonView.setTextColor(context.getResources().getColor(R.color.red_ff2800));
        addView(reasonView, confirmedParams);
    }

    private void showInputField() {
        // Appears only for phone or address, and only once a real picture exists: the pictures are
        // followed by the null slot, so a size above 1, e.g. [pic, null], means at least one
        // picture.
        if (picUrls.size() > 1 && (type == INPUT_TYPE_PHONE || type == INPUT_TYPE_ADDRESS)) {
            inputShown = true;
            // The hint is removed and the entry row is appended at the end of the card instead.
            removeView(hintView);
            inputLayout = new RelativeLayout(context);
            addView(inputLayout, fullParams);
            inputHint = new TextView(context);
            actionView = new TextView(context);
            inputField = new EditText(context);
            inputField.setSingleLine();
            inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_title));
            inputHint.setTextColor(context.getResources().getColor(R.color.font_gray_666));
            actionView.setTextColor(context.getResources().getColor(R.color.default_blue_508cd6));
            inputLayout.setOnClickListener(inputClickListener);
            actionView.setText("录入");
            // Id 1 lets inputField be laid out LEFT_OF the action label inside inputLayout.
            actionView.setId(1);

            if (type == INPUT_TYPE_PHONE) {
                inputHint.setText("录入电话，有额外的0.1元收入");
                inputField.setHint("多条用逗号或空格隔开");
                // The phone field accepts only digits, hyphens, both semicolon forms and spaces.
                inputField.setKeyListener(DigitsKeyListener.getInstance("0123456789-;； "));
            } else {
                inputHint.setText("录入地址，审核更容易通过");
            }

            RelativeLayout.LayoutParams paraams1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            paraams1.addRule(RelativeLayout.LEFT_OF, 1);
            paraams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            inputLayout.addView(inputHint);
            inputLayout.addView(inputField, paraams1);
            // Starts hidden; inputClickListener swaps between the hint and the field.
            inputField.setVisibility(View.GONE);

            RelativeLayout.LayoutParams paraams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            paraams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paraams.addRule(RelativeLayout.CENTER_VERTICAL);
            inputLayout.addView(actionView, paraams);

            // Text already stored in detail is shown at once, with the field visible and the hint
            // hidden.
            if (!Utils.isEmpty(inputText)) {
                inputField.setVisibility(View.VISIBLE);
                inputHint.setVisibility(View.GONE);
                inputField.setText(inputText);
                actionView.setText("修改>");
            }
        }
    }

    private void hideInputField() {
        // Undoes showInputField only when it actually ran, so hintView is not added twice.
        if (inputShown && (type == INPUT_TYPE_PHONE || type == INPUT_TYPE_ADDRESS)) {
            inputShown = false;
            removeView(inputLayout);
            addView(hintView, fullParams);
        }
    }

    private OnClickListener inputClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap on the row toggles the hint and the field; hiding the field keeps its text,
            // so saveInputs and buildTaskType still read it.
            if (inputField.getVisibility() == View.GONE) {
                inputHint.setVisibility(View.GONE);
                inputField.setVisibility(VISIBLE);
                actionView.setText("取消");
            } else {
                inputHint.setVisibility(View.VISIBLE);
                inputField.setVisibility(GONE);
                actionView.setText("修改>");
            }
        }
    };

    /**
     * Maps this view's type to task types 0 through 6, takes pictures from detail's confirmed list
     * when readComfirmed is true or its up-prefixed list otherwise, and drops nulls. For face,
     * address and phone, non-empty typed text also goes into req; e.g. type 12 with "123" sets
     * req.zb_phone to "123", type 2 and vpicture to the non-null items of detail.upphone.
     */
    public poiTaskType buildTaskType(poireqOrderSaveOrSubmit req, boolean readComfirmed) {
        ArrayList<poiPicture> resultUrls = new ArrayList<poiPicture>();

        ArrayList<poiPicture> urls = new ArrayList<poiPicture>();
        poiTaskType taskType = new poiTaskType();
        // A type outside 10 through 16 leaves urls as the empty list above, so vpicture comes out
        // empty and taskType.type keeps its default.
        switch (type) {
            case INPUT_TYPE_FACE:
                if (inputField != null) {
                    String userInput = inputField.getEditableText().toString();
                    if (!Utils.isEmpty(userInput)) {
                        req.zb_name = userInput;
                    }
                }
                urls = readComfirmed ? detail.face : detail.upface;
                taskType.type = 0;
                break;
            case INPUT_TYPE_ADDRESS:
                if (inputField != null) {
                    String userInput = inputField.getEditableText().toString();
                    if (!Utils.isEmpty(userInput)) {
                        req.zb_address = userInput;
                    }
                }
                taskType.type = 1;
                urls = readComfirmed ? detail.address : detail.upaddress;
                break;
            case INPUT_TYPE_PHONE:
                if (inputField != null) {
                    String userInput = inputField.getEditableText().toString();
                    if (!Utils.isEmpty(userInput)) {
                        req.zb_phone = userInput;
                    }
                }
                urls = readComfirmed ? detail.phone : detail.upphone;
                taskType.type = 2;
                break;
            case INPUT_TYPE_NAVI:
                urls = readComfirmed ? detail.navi : detail.upnavi;
                taskType.type = 3;
                break;
            case INPUT_TYPE_SCE_NAVI:
                urls = readComfirmed ? detail.scenavi : detail.upscenavi;
                taskType.type = 4;
                break;
            case INPUT_TYPE_ENTRY:
                urls = readComfirmed ? detail.entry : detail.upentry;
                taskType.type = 5;
                break;
            case INPUT_TYPE_FEE:
                urls = readComfirmed ? detail.fee : detail.upfee;
                taskType.type = 6;
                break;
        }

        // Null entries, such as the empty grid slot, are skipped.
        for (poiPicture url : urls) {
            if (url != null) {
                resultUrls.add(url);
            }
        }

        taskType.vpicture = resultUrls;
        return taskType;
    }

    /**
     * Rebuilds pictureList, which after setView is detail's own list for this type, from the
     * non-null grid entries, e.g. [a, b, null] gives [a, b]. Typed address or phone text is copied
     * into detail inside the loop, so it is saved only when picUrls has at least one entry.
     */
    public void saveInputs() {
        pictureList.clear();
        for (poiPicture url : picUrls) {
            if (type == INPUT_TYPE_ADDRESS) {
                if (inputField != null) {
                    String userInput = inputField.getEditableText().toString();
                    if (!Utils.isEmpty(userInput)) {
                        detail.zbaddress = userInput;
                    }
                }
            } else if (type == INPUT_TYPE_PHONE) {
                if (inputField != null) {
                    String userInput = inputField.getEditableText().toString();
                    if (!Utils.isEmpty(userInput)) {
                        detail.zbphone = userInput;
                    }
                }
            }
            if (url != null) {
                pictureList.add(url);
            }
        }
    }

    /**
     * Both values are read by setView, so this must be called first.
     */
    public void setPriceAndCount(double price, int count) {
        this.price = price;
        this.robCount = count;
    }

    public void onPictureResult(int status, String url) {
        // we only handle event for this type of pictures
        if (PreferenceData.getInt(context, "check_poi_type", 0) != type) {
            return;
        }
        int editPosition = PreferenceData.getInt(context, "check_poi_position", 0);
        switch (status) {
            case 0: // picture added
                // Adding drops the trailing null, appends the picture and restores the null, e.g.
                // [a, null] becomes [a, b, null], while the adapter gets the decoded bitmap.
                picUrls.remove(picUrls.size() - 1);
                poiPicture picture = new poiPicture();
                picture.setUrl(url);
                picUrls.add(picture);
                picUrls.add(null);
                Bitmap bitmap = BitmapUtil.decodeSampled(url, imageSize, imageSize);
                imageAdapter.addBitmap(bitmap);
                // show input field once the first picture is added
                if (picUrls.size() == 2 && !inputShown) {
                    showInputField();
                }
                break;
            case 1: // picture deleted
                // The stored position indexes both picUrls and the adapter's bitmaps; a size of 1
                // afterwards means only the null slot is left.
                picUrls.remove(editPosition);
                imageAdapter.removeBitmap(editPosition);
                if (picUrls.size() == 1) {
                    hideInputField();
                }
                break;
        }
    }

    public boolean isSinglePicture() {
        // True when only one entry remains, which in editable mode is the empty slot alone.
        return picUrls.size() == 1;
    }

    public void setReason(String reason) {
        // Must run before setView for the read-only invalid marking to apply.
        reasonEdited = true;
        reasonText = "原因：" + reason;
    }

    /**
     * Appends the title row, photo grid, hint, then the reason or entry row; each call adds
     * another full set of views and adds entries to picUrls again.
     */
    public void setView(int type) {

        TextView titleText = new TextView(context);
        TextView priceView = new TextView(context);
        TextView countText = new TextView(context);
        hintView = new TextView(context);
        RelativeLayout titleLayout = new RelativeLayout(context);

        GridView pictureGrid = new GridView(context);

        // Stored before any helper runs, since showInputField and hideInputField test it.
        this.type = type;

        pictureGrid.setColumnWidth(ScreenUtil.dip2px(context, 100.0f));
        pictureGrid.setNumColumns(3);

        fullParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fullParams.setMargins(0, padding, 0, 0);

        wrapParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(titleLayout, wrapParams);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_subtitle));
        titleLayout.addView(titleText);
        // Id 2 anchors the count label RIGHT_OF the title.
        titleText.setId(2);

        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        para.addRule(RelativeLayout.CENTER_VERTICAL);
        para.addRule(RelativeLayout.RIGHT_OF, 2);
        para.setMargins(padding, 0, 0, 0);
        titleLayout.addView(countText, para);
        // set up price and count text
        if (!readOnly) {
            countText.setTextColor(context.getResources().getColor(R.color.font_gray_666));
            if (robCount > 0) {
                final String prefix = "已被";
                String messageText = prefix + robCount + "人抢拍";
                countText.setText(messageText);
            }
        } else {
            // A read-only card with a reason has its price forced to 0.0 and a red invalid label,
            // e.g. a price of 1.5 is shown as 0.0.
            if (reasonEdited) {
                price = 0.0;
                countText.setTextColor(context.getResources().getColor(R.color.red_ff2800));
                countText.setText("无效");
            }
        }

        // The double is concatenated directly, e.g. 0.5 shows as "0.5" followed by the currency
        // suffix.
        String priceText = price + "元";
        priceView.setText(priceText);
        priceView.setTextColor(context.getResources().getColor(R.color.font_gray_666));
        tagParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayout.addView(priceView, tagParams);
        addView(pictureGrid, fullParams);

        hintView.setTextColor(context.getResources().getColor(R.color.font_gray_666));

        // Each type picks its title, its detail list and, for face, address and phone, a hint that
        // is added only in editable mode.
        switch (type) {
            case INPUT_TYPE_FACE:
                // Aliases detail's list rather than copying it, which is what lets saveInputs
                // write back.
                pictureList = detail.face;
                titleText.setText(context.getString(R.string.input_type_label) + context.getString(R.string.input_type_door));
                hintView.setText("同时拍摄两侧可提高分辨率");
                hintView.setTextColor(context.getResources().getColor(R.color.font_gray_666));
                if (!readOnly) {
                    addView(hintView, fullParams);
                }
                break;
            case INPUT_TYPE_ADDRESS:
                titleText.setText(context.getString(R.string.input_type_label) + context.getString(R.string.input_type_address));
                pictureList = detail.address;
                hintView.setText("拍门脸地址或名片/菜单上地址与门脸一起拍，才会审核通过");
                hintView.setTextColor(context.getResources().getColor(R.color.font_gray_666));
                if (!readOnly) {
                    addView(hintView, fullParams);
                }
                if (!Utils.isEmpty(detail.zbaddress)) {
                    inputText = detail.zbaddress;
                }
                break;
            case INPUT_TYPE_PHONE:
                titleText.setText(context.getString(R.string.input_type_label) + context.getString(R.string.input_type_phone));
                pictureList = detail.phone;
                hintView.setText("拍门脸上的电话或名片上电话与门脸一起拍，才会审核通过");
                if (!readOnly) {
                    addView(hintView, fullParams);
                }
                if (!Utils.isEmpty(detail.zbphone)) {
                    inputText = detail.zbphone;
                }
                break;
            case INPUT_TYPE_NAVI:
                titleText.setText(context.getString(R.string.input_type_label) + context.getString(R.string.input_type_navi));
                pictureList = detail.navi;
                break;
            case INPUT_TYPE_SCE_NAVI:
                titleText.setText(context.getString(R.string.input_type_label) + context.getString(R.string.input_type_scenavi));
                pictureList = detail.scenavi;
                break;
            case INPUT_TYPE_ENTRY:
                titleText.setText(context.getString(R.string.input_type_label) + context.getString(R.string.input_type_entry));
                pictureList = detail.entry;
                break;
            case INPUT_TYPE_FEE:
                titleText.setText(context.getString(R.string.input_type_label) + context.getString(R.string.input_type_fee));
                pictureList = detail.fee;
                break;
        }

        // Read-only cards show the reason views and list picUrls, as given through seturlList,
        // with no null slot added.
        if (readOnly) {
            showReasonViews();
            PhotoGridUploadAdapter adapter = new PhotoGridUploadAdapter(context, picUrls);
            pictureGrid.setAdapter(adapter);
            PhotoUploadItemClick listener = new PhotoUploadItemClick(context, picUrls, type, true);
            pictureGrid.setOnItemClickListener(listener);
        } else {
            // editable is read here, so it must already be set.
            imageAdapter = new PhotoGridAdapter(context, editable);
            pictureGrid.setAdapter(imageAdapter);
            PhotoItemClick listener = new PhotoItemClick(context, picUrls, type, editable);
            pictureGrid.setOnItemClickListener(listener);
            // Existing pictures are copied in, and the null slot is added only while fewer than
            // three are present, e.g. two give [a, b, null] and three give [a, b, c].
            if (showExisting) {
                int photos = pictureList.size();
                if (photos > 0) {
                    for (int i = 0; i < photos; i++) {
                        picUrls.add(pictureList.get(i));
                    }
                }
                if (picUrls.size() < 3) {
                    picUrls.add(null);
                }
            } else {
                picUrls.add(null);
            }
            // Only non-null entries are decoded, and a picture that fails to decode gets no bitmap
            // in the adapter.
            for (poiPicture url : picUrls) {
                if (url != null) {
                    Bitmap pic = BitmapUtil.decodeSampled(url.getUrl(), imageSize, imageSize);
                    if (pic != null) {
                        imageAdapter.addBitmap(pic);
                    }
                }
            }
            // Runs last because it checks the picUrls size filled in just above.
            showInputField();
        }
    }

    public void seturlList(ArrayList<poiPicture> urlList) {
        // Replaces the list object itself, so it has to come before setView hands picUrls to the
        // adapters and listeners.
        picUrls = urlList;
    }
}
