/*
 * A bound service whose only work is watching connectivity. Its receiver is registered in onCreate
 * and unregistered in onDestroy. When neither mobile nor Wi-Fi is connected, the receiver stops
 * every registered upload through UploadProgressHolder and shows a toast.
 */
package com.tencent.easyearn.route.logic.upload;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

public class UploadService extends Service {

  public UploadBinder binder = new UploadBinder();

  private ConnectionChangeReceiver connectionReceiver;

  private void registerConnectionReceiver() {
    IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    connectionReceiver = new ConnectionChangeReceiver();
    registerReceiver(connectionReceiver, filter);
  }

  private void unregisterConnectionReceiver() {
    unregisterReceiver(connectionReceiver);
  }

  public class ConnectionChangeReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
      try {
        ConnectivityManager manager =
            (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null for a network type the device lacks; any exception here
        // is caught and printed, and in that case no uploads are stopped.
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (!mobile.isConnected() && !wifi.isConnected()) {
          UploadProgressHolder.getInstance().stopAll();
          Toast.makeText(context,"当前无网络连接", Toast.LENGTH_SHORT).show();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Declares no methods, so a client that binds gets nothing to call on it.
   */
  public class UploadBinder extends Binder {
  }

  @Override public IBinder onBind(Intent intent) {
    return binder;
  }



  @Override public void onCreate() {
    super.onCreate();
    registerConnectionReceiver();
  }

  @Override public void onDestroy() {
    unregisterConnectionReceiver();
    super.onDestroy();
  }
}
