/*
 * Accepts trace lines from any thread as handler messages and writes them, timestamped, to one
 * file from this task's looper thread. The static log method does nothing until onStart sets the
 * shared instance, and onStop clears it after queuing a final line and a shutdown message. Because
 * shutdown is just another message, lines queued before it are written before the writer closes
 * and the handler quits. Each start opens a new file and gives the older files in the same
 * directory to a background thread for gzip compression.
 */
package app.beacon;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.Date;

/**
 * Writes trace lines to a log file on its own looper thread.
 */
public final class Tracer extends BaseLooperTask {
    private static final String LPRO = "LoggerPro";

    /**
     * Volatile so that log calls on other threads see onStart setting the instance and onStop
     * clearing it.
     */
    private static volatile Tracer instance;

    /**
     * Type prefixes. Each is written as "type|message".
     */
    static final String LOG = "LOG";
    static final String LOG_NMEA = "NMEA";
    static final String LOG_GPS_LOCATION = "GPS_L";
    static final String LOG_GPS_SATE = "GPS_S";
    static final String LOG_GPS_SATE_SUMMARY = "GPS_SC";

    private static final int MSG_LOG = 1003;
    private static final int MSG_SHUTDOWN = 1002;
    /**
     * Null if opening failed or after shutdown. Queued lines are then dropped when they are
     * handled.
     */
    private volatile TrackFileWriter trackFileWriter = null;

    /**
     * Lines sent before onStart or after onStop are discarded without error.
     */
    public static void log(String logType, String message) {
        if (Tracer.instance != null) {
            Tracer.instance.writeLog(logType, message);
        }
    }

    @Override
    public final int onStart(Looper looper) {
        // Set before the file is opened, so log calls still queue messages when opening fails;
        // those messages are dropped when handled.
        instance = this;
        long timestamp = System.currentTimeMillis();

        final String saveDir;
        try {
            boolean isDefaultPath = Logger2.isEmpty(TrackConfig.vdrOptions.getDirOfVdrSensor());
            // A blank configured directory selects the app's external "sensor_vdr" files
            // directory. Otherwise a sensor_vdr folder under the configured directory is used.
            saveDir = isDefaultPath ? AppContext.get().getExternalFilesDir("sensor_vdr").toString() + File.separator :
                    TrackConfig.vdrOptions.getDirOfVdrSensor() + "/sensor_vdr/";
            String uniqueName = DeviceInfo.getDeviceId().replace(":", "").toLowerCase();
            // Name pattern: sensor_vdr_<yyyyMMdd_HHmmss>_<model without underscores or
            // spaces>_<device id, lowercased, colons removed>.
            String loggerFileName = "sensor_vdr_" + DateFormatter.forPattern("yyyyMMdd_HHmmss").format(new Date(timestamp)) + "_" + DeviceInfo.getModel().replaceAll("[_ ]", "") +
                    "_" + uniqueName;
            trackFileWriter = new TrackFileWriter(new File(saveDir, loggerFileName));
            // The ".log" suffix given here is what the compression task matches in order to skip
            // the current file.
            trackFileWriter.open(100 * 1024 * 1024, ".log", true);

            // compress old log files
            ThreadUtil.execute("th_loc_task_t_consume", new Runnable() {
                @Override
                public void run() {
                    String targetFileName = loggerFileName + ".log";
                    try {
                        File dir = new File(saveDir);
                        File[] files = dir.listFiles();
                        if (files == null) {
                            return;
                        }
                        for (int i = 0; i < files.length; i++) {
                            try {
                                File file = files[i];
                                String tmpName = file.getName();
                                if (Logger2.isEnabled()) {
                                    Logger2.log(Log.DEBUG, LPRO,
                                            "zip traversing files:" + tmpName + ",length=" +
                                                    file.length(), null);
                                }
                                // Existing .gzip files are kept only if they are between 5 KB and
                                // 100 MB; others are deleted. None is compressed again.
                                if (file.getName().contains(".gzip")) {
                                    if (file.length() < 5 * 1024 || file.length() > 100 * 1024 * 1024) {
                                        file.delete(); // maybe illegal file
                                    }
                                    continue;
                                }

                                // log file not compress current file
                                if (tmpName.equals(targetFileName)) {
                                    continue;
                                }

                                // Every ".log" in the name is removed before ".gzip" is added, so
                                // "a.log" becomes "a.gzip". Files without ".log" just gain the
                                // suffix.
                                File dstFile = new File(saveDir, tmpName.replaceAll("\\.log", "") + ".gzip");
                                FileUtil2.gzip(file, dstFile);
                            } catch (Throwable e) {
                                if (Logger2.isEnabled()) {
                                    Logger2.error(LPRO, "compress file error.", e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (Logger2.isEnabled()) {
                            Logger2.error(LPRO, "zipFile error.", e);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // On failure the writer is null, so the header lines below are queued but dropped.
            trackFileWriter = null;
            if (Logger2.isEnabled()) {
                Logger2.error(LPRO, "startup LoggerPro error.", e);
            }
        }
        writeLog("SYSTEM", DeviceInfo.getSystemInfo());
        writeLog(LOG, "SET_S:{sensor type,time,mDoubleValues,mValues,NMEA}");
        return 0;
    }

    // shutdown
    @Override
    public final void onStop() {
        // The final line is queued before the shutdown message, so it is written before the writer
        // closes.
        writeLog(LOG, "shutdown");
        sendMessage(MSG_SHUTDOWN, 0L);
        instance = null;
    }

    // write log
    private void writeLog(String name, String msg) {
        // Without a handler, because the task was never started or has already quit, the line is
        // dropped.
        if (getHandler() != null) {
            enqueue(name + "|" + msg);
        }
    }

    private void enqueue(String msg) {
        if (getHandler() != null) {
            Message message = getHandler().obtainMessage(MSG_LOG);
            message.obj = msg;
            message.sendToTarget();
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            int msgid = msg.what;
            switch (msgid) {
                case MSG_SHUTDOWN:
                    if (trackFileWriter != null) {
                        trackFileWriter.close();
                        trackFileWriter = null;
                    }
                    // The writer is closed first so no write can follow the quit.
                    FileUtil2.quit(getHandler());
                    break;
                case MSG_LOG:
                    String msgInfo = (String) msg.obj;
                    if (trackFileWriter != null && !Logger2.isEmpty(msgInfo)) {
                        messageBuffer.setLength(0);
                        long currentTimeMillis = System.currentTimeMillis();
                        // The line format is "<yyyyMMdd_HHmmss>,<millis>,<type>|<message>".
                        messageBuffer.append(DateFormatter.forPattern("yyyyMMdd_HHmmss").format(new Date(currentTimeMillis))).append(',').append(currentTimeMillis).append(',').append(msgInfo);
                        // The empty check above keeps charAt safe. A newline is added only when
                        // the message lacks one.
                        if (msgInfo.charAt(msgInfo.length() - 1) != '\n') {
                            messageBuffer.append('\n');
                        }
                        String s = messageBuffer.toString();
                        trackFileWriter.write(s);
                    }
                    break;
            }
        } catch (Throwable e) {
            if (Logger2.isEnabled()) {
                Logger2.error(LPRO, "handler message error." + msg.what, e);
            }
        }
    }

    /**
     * Reused for every line and touched only from handleMessage on the looper thread.
     */
    private StringBuilder messageBuffer = new StringBuilder();

    @Override
    public final String getName() {
        return LPRO;
    }
}
