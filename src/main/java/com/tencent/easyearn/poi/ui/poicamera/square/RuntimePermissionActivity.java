/*
 * Sets no content view. startForResult launches it from a fragment with the permission as an
 * extra. onCreate either answers at once or asks the system, and onRequestPermissionsResult
 * answers with the grant. finishWith sets the result and finishes in every case.
 */
package com.tencent.easyearn.poi.ui.poicamera.square;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Asks for one runtime permission and returns RESULT_OK with "requested_permission": true when it
 * is granted (at once when it already is), false when it is refused.
 */
public class RuntimePermissionActivity extends Activity {

    public static final String REQUESTED_PERMISSION = "requested_permission";

    private static final String PERMISSION = "permission";

    private static final int REQUEST_PERMISSION = 1;

    public static void startForResult(Fragment fragment, int requestCode, String permission) {
        Intent intent = new Intent(fragment.getActivity(), RuntimePermissionActivity.class);
        intent.putExtra(PERMISSION, permission);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra(PERMISSION);
        // Below Android M permissions are granted at install, so the answer is true without
        // asking. The version check comes first, so checkSelfPermission is only reached where it
        // exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            finishWith(true);
        } else if (savedInstanceState == null) {
            // Asked only on a fresh start; after recreation the pending request's result still
            // arrives here, so it is not asked again.
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as refused.
            finishWith(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    private void finishWith(boolean granted) {
        Intent data = new Intent();
        data.putExtra(REQUESTED_PERMISSION, granted);
        setResult(RESULT_OK, data);
        finish();
    }
}
