/*
 * A LinearLayout that inflates a module picker and lets the user switch the app between route,
 * POI, point and indoor-map modules. Construction sets the title from AppModuleManager's current
 * module and wires an ok button that opens the picker and a cancel view that closes it. Each
 * module button calls AppModuleManager.switchModule and hands the returned change to the listener
 * given to setModuleChangeListener. The handler then closes the picker, updates the title and
 * colors itself blue and the others black.
 */
package com.tencent.easyearn.ui.main.main_page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.config.AppConfig;
import com.tencent.easyearn.R;
import com.tencent.easyearn.common.logic.beacon.BeaconReporter;
import com.tencent.easyearn.logic.AppModuleManager;
import com.tencent.easyearn.logic.AppReportConstants;

public class ModuleSwitcher extends LinearLayout {


    /**
     * okButton and cancelView are toggled as a pair, so after any click exactly one of them is
     * visible.
     */
    private LinearLayout okButton;
    private LinearLayout cancelButton;
    private LinearLayout cancelView;
    private OnAppModuleChangeListener moduleChangeListener;
    /**
     * Kept from the constructor; used for inflating, for reading the current module and by
     * switchModule.
     */
    private Context context;
    private TextView titleView;

    private String TAG = "ModuleSwitcher";
    private int selectedModule = 0;


    /**
     * Both constructors go through initView, so switchers created in code and from XML get the
     * same wiring.
     */
    public ModuleSwitcher(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ModuleSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the parent attaches the layout's views to the switcher, which
        // lets the findViewById calls below find them.
        inflater.inflate(R.layout.app_module_switcher, this);
        okButton = (LinearLayout) findViewById(R.id.switcher_ok_btn);
        cancelButton = (LinearLayout) findViewById(R.id.switch_cancel_btn);
        cancelView = (LinearLayout) findViewById(R.id.switch_cancel_view);
        titleView = (TextView) findViewById(R.id.title);
        // Text colors are set only on click, so the layout's default colors stay until the first
        // selection.
        initModuleButtons();

        // No default branch: for any other module the title keeps the layout's text.
        switch (AppModuleManager.getCurrentModule(context)) {
            case ROUTE:
                titleView.setText(getResources().getString(R.string.route_module));
                break;
            case POI:
                titleView.setText(getResources().getString(R.string.poi_module));
                break;
            case POINT:
                titleView.setText(getResources().getString(R.string.indoor_module));
                break;
            case INDOOR_MAP:
                // A literal rather than a string resource; the indoor-map click handler sets the
                // same literal, so change both together.
                titleView.setText("商场采集");
                break;
        }

        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker by swapping the ok button for the cancel view.
                okButton.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);
            }
        });

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picker without changing the module.
                cancelView.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
            }
        });
    }


    private void initModuleButtons() {
        final TextView routeButton = (TextView) findViewById(R.id.route);
        final TextView poiButton = (TextView) findViewById(R.id.poi);
        final TextView pointButton = (TextView) findViewById(R.id.point);
        final TextView indoorMapButton = (TextView) findViewById(R.id.indoormap);

        // The route button shows only when AppConfig.showTips is true.
        routeButton.setVisibility(AppConfig.showTips ? View.VISIBLE : View.GONE);
        routeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BeaconReporter.report(AppReportConstants.app_module_switch.selectRouteModuleReport);
                // switchModule is called even if ROUTE is already current, and its MODULE_CHANGE
                // is forwarded unchanged.
                AppModuleManager.MODULE_CHANGE change =
                        AppModuleManager.switchModule(context, AppModuleManager.APP_MODULE.ROUTE);
                // Needs setModuleChangeListener to have been called; a null listener throws
                // NullPointerException here and in every other module handler.
                moduleChangeListener.onModuleChanged(change);
                cancelView.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                titleView.setText(getResources().getString(R.string.route_module));
                // Selected button blue and the rest black, so after any tap exactly one of the
                // four is highlighted.
                routeButton.setTextColor(getResources().getColor(R.color.font_blue));
                poiButton.setTextColor(getResources().getColor(R.color.font_black));
                pointButton.setTextColor(getResources().getColor(R.color.font_black));
                indoorMapButton.setTextColor(getResources().getColor(R.color.font_black));
            }
        });

        // The POI button shows only when AppConfig.autoLogin is true.
        poiButton.setVisibility(AppConfig.autoLogin ? View.VISIBLE : View.GONE);
        poiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BeaconReporter.report(AppReportConstants.app_module_switch.selectPoiModuleReport);
                AppModuleManager.MODULE_CHANGE change =
                        AppModuleManager.switchModule(context, AppModuleManager.APP_MODULE.POI);
                moduleChangeListener.onModuleChanged(change);
                cancelView.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                titleView.setText(getResources().getString(R.string.poi_module));
                routeButton.setTextColor(getResources().getColor(R.color.font_black));
                poiButton.setTextColor(getResources().getColor(R.color.font_blue));
                pointButton.setTextColor(getResources().getColor(R.color.font_black));
                indoorMapButton.setTextColor(getResources().getColor(R.color.font_black));
            }
        });

        // The point button is always hidden, so this handler runs only if something else makes it
        // visible.
        pointButton.setVisibility(View.GONE);
        pointButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BeaconReporter.report(AppReportConstants.app_module_switch.selectPointModuleReport);
                AppModuleManager.MODULE_CHANGE change =
                        AppModuleManager.switchModule(context, AppModuleManager.APP_MODULE.POINT);
                moduleChangeListener.onModuleChanged(change);
                cancelView.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                // The point module reuses the indoor_module title, the same as the POINT case in
                // initView.
                titleView.setText(getResources().getString(R.string.indoor_module));
                routeButton.setTextColor(getResources().getColor(R.color.font_black));
                poiButton.setTextColor(getResources().getColor(R.color.font_black));
                pointButton.setTextColor(getResources().getColor(R.color.font_blue));
                indoorMapButton.setTextColor(getResources().getColor(R.color.font_black));
            }
        });

        // The indoor-map button shows only when AppConfig.useHttps is true.
        indoorMapButton.setVisibility(AppConfig.useHttps ? View.VISIBLE : View.GONE);
        indoorMapButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indoor-map choice reports the selectFingerprintModuleReport event.
                BeaconReporter.report(AppReportConstants.app_module_switch.selectFingerprintModuleReport);
                AppModuleManager.MODULE_CHANGE change =
                        AppModuleManager.switchModule(context, AppModuleManager.APP_MODULE.INDOOR_MAP);
                moduleChangeListener.onModuleChanged(change);
                cancelView.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                titleView.setText("商场采集");
                routeButton.setTextColor(getResources().getColor(R.color.font_black));
                poiButton.setTextColor(getResources().getColor(R.color.font_black));
                pointButton.setTextColor(getResources().getColor(R.color.font_black));
                indoorMapButton.setTextColor(getResources().getColor(R.color.font_blue));
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setModuleChangeListener(OnAppModuleChangeListener moduleChangeListener) {
        this.moduleChangeListener = moduleChangeListener;
    }
}
