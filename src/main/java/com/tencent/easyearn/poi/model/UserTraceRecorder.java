/*
 * Records a sampled trail of the device's locations in a bounded in-memory queue, appends it to a
 * log file on external storage, and uploads that file. startRecording creates the directory and
 * subscribes to the shared location manager; each location update then passes through recordSample
 * and addLocation into the queue. saveTraceAsync writes the queue to the file on a background task
 * and then empties it. uploadTrace sends the file and, on failure, resets it and reports the error
 * message. getInstance returns one shared instance built from the first context passed in.
 */
package com.tencent.easyearn.poi.model;

import android.content.Context;
import android.os.Environment;

import com.tencent.easyearn.common.logic.location.EasyEarnLocationManager;
import com.tencent.easyearn.common.logic.location.LocationListener;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.poi.common.uploader.FileUploader;
import com.tencent.easyearn.poi.common.uploader.UploadInfo;
import com.tencent.easyearn.poi.common.uploader.resulthandle.UploadResultHandler;
import com.tencent.easyearn.poi.common.utils.FileUtils;
import com.tencent.easyearn.poi.common.utils.Task;
import com.tencent.easyearn.poi.service.OtherService;
import com.tencent.map.geolocation.TencentLocation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class UserTraceRecorder {
  public static final String traceDir =
      Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tencent" + File.separator +
      "poi";
  public static final String traceFile = traceDir + File.separator + "poi_user_trace.log";
  /**
   * Counts down from 10 to decide which location updates are kept; see recordSample.
   */
  private int sampleCounter = 10;
  private Context context;
  /**
   * Capped at 360 entries by addLocation, and read and cleared by writeTraceToFile.
   */
  private LinkedBlockingQueue<UserLocation> locations = new LinkedBlockingQueue<UserLocation>();
  private FileUploader uploader;
  private static volatile UserTraceRecorder instance = null;

  /**
   * Uses double-checked locking on the volatile field; later calls ignore their context argument.
   */
  public static UserTraceRecorder getInstance(Context context) {
    if (instance == null) {
      synchronized (UserTraceRecorder.class) {
        if (instance == null) {
          instance = new UserTraceRecorder(context);
        }
      }
    }
    return instance;
  }

  public UserTraceRecorder(Context context) {
    this.context = context;
    uploader = new FileUploader(this.context);
    otherService = new OtherService(this.context);
  }

  // 每10次定位只记录一次
  private void recordSample(double latitude, double longitude) {
    // Records only when the counter is at 10, which happens on the 1st, 11th, 21st update and so
    // on. After the tenth decrement the counter reaches 0 and is reset to 10.
    if (sampleCounter == 10) {
      addLocation(latitude, longitude);
    }
    sampleCounter--;
    if (sampleCounter == 0) {
      sampleCounter = 10;
    }
  }

  private LocationListener locationListener = new LocationListener() {
    @Override
    public void onLocationGetError(int i) {

    }

    @Override
    public void onLocationChange(TencentLocation location) {
      if (location != null) {
        recordSample(location.getLatitude(), location.getLongitude());
      }
    }


    @Override
    public void onLocationStateChange(int i) {

    }
  };

  private void addLocation(double latitude, double longitude) {
    LogUtils.debug("Trace", "addLocation lat:" + latitude + " lng:" + longitude);
    UserLocation location = new UserLocation();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date();
    location.time = simpleDateFormat.format(date);
    location.latitude = latitude;
    location.longitude = longitude;
    // When the queue is full the oldest entry is dropped, so it keeps the latest 360 samples; at
    // one sample per ten updates, that covers the last 3600 location updates.
    if (locations.size() == 360) {
      locations.poll();//删除最早的一个记录
    }
    locations.add(location);
  }

  private void writeTraceToFile() {
    StringBuilder stringBuilder = new StringBuilder();
    for (UserLocation location : locations) {
      stringBuilder.append(location.toString());
    }
    FileUtils.writeFile(traceFile, stringBuilder.toString(), true);
    // Clearing after the write stops the next save from writing the same samples again.
    locations.clear();
  }

  public class UserLocation {
    public String time;
    public double longitude;
    public double latitude;

    @Override
    public String toString() {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(time).append("@").append(latitude).append("@").append(longitude).
          append("\n");
      return stringBuffer.toString();
    }
  }

  public void startRecording() {
    // The directory is created asynchronously; the file itself is written only later, by
    // saveTraceAsync.
    FileUtils.makeDirsAsync(traceDir);
    EasyEarnLocationManager.getInstance().registerListener(locationListener);
  }

  public void saveTraceAsync() {
    Task.createTask(new Runnable() {
      @Override
      public void run() {
        writeTraceToFile();
      }
    }).start();
  }

  private OtherService otherService;

  public void uploadTrace() {
    // The current time in milliseconds is appended so that each upload gets a different name.
    UploadInfo uploadInfo = new UploadInfo("poi_user_trace" + System.currentTimeMillis(), traceFile,
        new UploadResultHandler() {
          @Override
          public void onSuccess(String url) {
          }

          @Override
          public void onError(int errorCode, String errorMsg) {
            FileUtils.resetFile(context, traceFile);
            otherService.submitUserPath(errorMsg);
          }
        });
    uploader.upload(uploadInfo);
  }
}
