/*
 * Records map-match track text into five-minute bucket directories under the configured log
 * directory, then packs, encrypts and uploads those buckets within daily and monthly traffic
 * limits. A single VpsUploader runs as a looper task: message 1004 ticks every second, and 1002
 * carries record text to writeTrackRecord, which switches to a new TrackFileWriter whenever the
 * five-minute bucket changes. Message 1001 creates bucket directories ahead of time and 1010
 * closes the writer. Every five minutes message 1003 hands an UploadTask to a separate thread; it
 * zips finished buckets, encrypts the zips, POSTs them and prunes old entries. TrafficStats keeps
 * per-day byte counts stored through PrefUtil, and writeVpsConf rewrites a summary of the options
 * and the limit state on start and after each upload pass.
 */
package app.beacon;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class VpsUploader
        extends BaseLooperTask {
    /**
     * Created lazily by getInstance; UploadTask reaches the uploader's traffic stats and
     * configuration through it.
     */
    private static VpsUploader sInstance = null;
    /**
     * Read field by field at each use, so an option assigned while running takes effect at the
     * next write, upload pass or bucket switch. The defaults keep uploading and writing off.
     */
    public volatile VpsUploadOption uploadOption;
    /**
     * Per-day upload byte counts, loaded in onStart and saved in onStop and after each upload
     * pass.
     */
    private TrafficStats trafficStats;
    /**
     * Hashtable is synchronized, so setExtraInfo can be called from other threads while the looper
     * reads it. Its pairs are copied into each bucket's extra_info.txt when a writer opens.
     */
    private Hashtable<String, String> extraInfo;
    public long lastUploadTime;
    /**
     * Writer for the current bucket's track_info.txt, or null when none is open or uploading is
     * not allowed.
     */
    private volatile TrackFileWriter trackWriter;
    /**
     * Bucket start of the open writer, a multiple of five minutes in milliseconds. It is 0 when
     * the writer is closed, so the next write always switches buckets.
     */
    private volatile long currentDirTime;
    /**
     * Timestamp of the last map-match result written to the track, so each fix is written once.
     */
    public volatile long lastMatchTimestamp = 0L;

    private VpsUploader() {
        this.uploadOption = new VpsUploadOption();
        this.trafficStats = new TrafficStats();
        this.extraInfo = new Hashtable();
        this.lastUploadTime = 0L;

        this.trackWriter = null;
        this.currentDirTime = 0L;
    }

    /**
     * Hashtable rejects null keys and values with NullPointerException. A new pair appears only in
     * extra_info.txt files opened after the call, not in the current bucket's file.
     */
    public final void setExtraInfo(String key, String value) {
        this.extraInfo.put(key, value);
        Logger2.info("LOG", "VpsDataUpPro setExtraInfo:" + key + "," + value);
    }

    /**
     * Whether route-match results are written: the uploader runs and VPS writing is open.
     */
    public final boolean isEnabled() {
        return isRunning() && this.uploadOption.vpsWriteOpen;
    }

    /**
     * The handler that writes track records (message 1002 with the record text).
     */
    public final Handler getFileHandle() {
        return getHandler();
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static VpsUploader getInstance() {
        if (sInstance == null)
            synchronized (VpsUploader.class) {
                if (sInstance == null) sInstance = new VpsUploader();
            }
        return sInstance;
    }

    @Override
    public final String getTag() {
        return "";
    }

    @Override
    public final int onStart(Looper looper) {
        // Traffic is loaded before writeVpsConf because the conf reports whether the limits are
        // already exceeded.
        this.trafficStats.loadFromSp();
        writeVpsConf();
        // Queued in this order with zero delay: close any leftover writer, create bucket
        // directories, start the per-second write tick. The first upload pass waits 5000 ms.
        sendEmptyMessageDelayed(1010, 0L);
        sendEmptyMessageDelayed(1001, 0L);
        sendEmptyMessageDelayed(1004, 0L);
        sendEmptyMessageDelayed(1003, 5000L);
        return 0;
    }

    @Override
    public final void onStop() {
        // Closing goes through the queue, so it runs on the looper thread after any pending record
        // writes. Only the 1004 tick is removed here, and that tick also stops rescheduling itself
        // once isRunning is false.
        sendEmptyMessageDelayed(1010, 0L);
        FileUtil2.removeMessages(getHandler(), 1004);
        this.trafficStats.saveToSp();
    }

    @Override
    public final void handleMessage(Message msg)
            throws Exception {
        switch (msg.what) {
            // Per-second tick with no record text. It only opens or switches the writer, so files
            // change at bucket boundaries even when no records arrive.
            case 1004:
                writeTrackRecord("");
                if (isRunning()) {
                    sendEmptyMessageDelayed(1004, 1000L);
                }
                break;
            case 1003:
                // Rescheduled first, every 300000 ms (five minutes), so a later failure in this
                // case does not stop the cycle. The writer is switched before the upload pass
                // starts.
                sendEmptyMessageDelayed(1003, 300000L);
                writeTrackRecord("");

                // The upload pass runs on a thread from ThreadUtil instead of the looper, so
                // zipping and network calls do not hold up record writes.
                HandlerThread thread = ThreadUtil.obtainThread("th_loc_task_t_consume", 4);
                FileUtil2.postDelayed(new Handler(thread.getLooper()), new UploadTask(this.uploadOption.logDir, this.uploadOption.uniqueId), 0L);
                ThreadUtil.releaseThread("th_loc_task_t_consume");
                break;
            // Record text arrives as msg.obj from callers that post to getFileHandle.
            case 1002:
                writeTrackRecord((String) msg.obj);
                break;
            case 1010:
                closeTrackWriter();
                break;
            case 1001:
                // Reschedules itself every five minutes, then creates the current bucket directory
                // and the next five. Example: at now = 1,000,123 ms the first bucket is 1,000,123
                // − 100,123 = 900,000, and the loop covers 900,000 through 2,400,000 in steps of
                // 300,000. That reaches thirty minutes ahead, so a directory already exists when
                // writeTrackRecord switches into it.
                sendEmptyMessageDelayed(1001, TimeUnit.MINUTES.toMillis(5L));
                long nowT = System.currentTimeMillis();
                for (int i = 0; i < 6; i++) {
                    long dirT = nowT - nowT % TimeUnit.MINUTES.toMillis(5L);
                    boolean res = FileUtil2.mkdirs(this.uploadOption.logDir + "/" + dirT);
                    // Logged only when mkdirs reports that it created the directory.
                    if (res) {
                        Logger2.log(3, "", "create dir " + dirT + ", " + DateFormatter.format("", dirT) + ", " + res, null);
                    }
                    nowT += TimeUnit.MINUTES.toMillis(5L);
                }
                break;
        }
    }

    /**
     * Runs on the looper thread. Buckets are five-minute windows of wall-clock time; when the
     * current window differs from the open writer's, the old writer is flushed and closed first.
     * Example: at curT = 1,000,123 ms dirT is 900,000, so a writer opened for 600,000 is closed
     * and a new one opens under logDir/900000.
     */
    private void writeTrackRecord(String trackRecord) {
        long curT = System.currentTimeMillis();
        long dirT = curT - curT % TimeUnit.MINUTES.toMillis(5L);
        if ((dirT != this.currentDirTime) || (Math.abs(dirT - this.currentDirTime) > TimeUnit.HOURS.toMillis(1L)))
            closeTrackWriter();

        try {
            // A new writer opens only while allowUpload is set; otherwise the record is dropped.
            // Each opening also rewrites extra_info.txt for that bucket from the current extra
            // pairs and options.
            if ((this.trackWriter == null) && (this.uploadOption.allowUpload)) {
                this.currentDirTime = dirT;
                Logger2.log(3, "", "current write dir = " + dirT + ", curT = " + curT, null);
                this.trackWriter = new TrackFileWriter(this.uploadOption.logDir + "/" + dirT + "/track_info.txt");
                writeExtraInfo(this.uploadOption.logDir + "/" + dirT + "/extra_info.txt");
            }
            // Empty text, as sent by the 1004 tick, writes nothing. Each record is preceded by a
            // write of an empty string.
            if ((this.trackWriter != null) && (!Logger2.isEmpty(trackRecord))) {
                this.trackWriter.write("");
                this.trackWriter.write(trackRecord);
            }
        } catch (Throwable t) {
            Logger2.error("", "write txt error.", t);
        }
    }

    /**
     * Flushes and closes the writer if one is open. The fields are reset even when closing throws,
     * so the next write opens a fresh file.
     */
    private void closeTrackWriter() {
        try {
            Logger2.log(3, "", "closeFileWriter()", null);
            if (this.trackWriter != null) {
                this.trackWriter.write("");
                this.trackWriter.flush();
                this.trackWriter.close();
            }
        } catch (Throwable t) {
            Logger2.error("", "close txt error.", t);
        }

        this.trackWriter = null;
        this.currentDirTime = 0L;
    }

    /**
     * Overwrites the file (append is false) with a leading newline and one key:value line per
     * extra pair. Pairs come in Hashtable enumeration order, not insertion order, followed by
     * fixed SDK lines and the current options.
     */
    private void writeExtraInfo(String fullFilePath) {
        String content = "\n";
        Enumeration keys = this.extraInfo.keys();
        while (keys.hasMoreElements()) {
            Object k = keys.nextElement();
            content = content + k + ":" + this.extraInfo.get(k) + "\n";
        }
        content = content + "loc_sdk_version:1.8.7.0_zb\n";
        content = content + "loc_sdk_build_time:20231101\n";
        content = content + "" + this.uploadOption.uniqueId + "\n";
        content = content + "vps_channel_id:" + this.uploadOption.channelId + "\n";
        content = content + "vps_write_elements:" + this.uploadOption.vpsWriteElements + "\n";
        Logger2.log(3, "", "writeExtraInfoToFile: " + fullFilePath + "\n" + content, null);
        FileUtil2.writeBytes(new File(fullFilePath), FileUtil2.getBytes(content, "UTF-8"), false);
    }

    /**
     * True when uploading is not allowed, today's bytes reach trafficLimitDay, or the last 31 days
     * reach trafficLimitMonth. The comparisons use >=, so with the default limits of 0 it returns
     * true even with no recorded traffic. It is called from writeVpsConf and from UploadTask on
     * its own thread; the TrafficStats methods it uses are synchronized.
     */
    private boolean isTrafficExceeded(long curTimeMs) {
        long daySum = this.trafficStats.getDayTraffic(curTimeMs);
        long monthSum = this.trafficStats.getMonthTraffic(curTimeMs);
        boolean isExceed = (!this.uploadOption.allowUpload) || (daySum >= this.uploadOption.trafficLimitDay) || (monthSum >= this.uploadOption.trafficLimitMonth);
        Logger2.log(3, "", String.format(Locale.ENGLISH, "isTrafficExceedLimit:%b,day[%d,%d],month[%d,%d],isAllowUpload[%b]", new Object[]{Boolean.valueOf(isExceed), Long.valueOf(daySum), Long.valueOf(this.uploadOption.trafficLimitDay), Long.valueOf(monthSum), Long.valueOf(this.uploadOption.trafficLimitMonth), Boolean.valueOf(this.uploadOption.allowUpload)}), null);
        return isExceed;
    }

    /**
     * Writes the option summary into logDir, creating the directory first. vps_write_open is 1
     * only when both allowUpload and vpsWriteOpen are set, and the exceed flag comes from
     * isTrafficExceeded at the current time.
     */
    private void writeVpsConf() {
        VpsUploadOption opt = this.uploadOption;
        long curTime = System.currentTimeMillis();
        String content = "";
        content = content + opt.uniqueId + "\n";
        content = content + "vps_channel_id:" + opt.channelId + "\n";
        content = content + "loc_sdk_version:1.8.7.0_zb\n";
        content = content + "vps_write_open:" + ((opt.allowUpload) ? (opt.vpsWriteOpen ? 1 : 0) : 0) + "\n";
        content = content + "vps_write_elements:" + opt.vpsWriteElements + "\n";
        content = content + "vps_upload_traffic_limit_1month:" + opt.trafficLimitMonth + "\n";
        content = content + "vps_upload_traffic_exceed_limit:" + (isTrafficExceeded(curTime) ? 1 : 0) + "\n";
        Logger2.log(3, "", "writeVpsConf:\n" + content, null);
        try {
            FileUtil2.mkdirs(opt.logDir);
            FileUtil2.writeBytes(new File(opt.logDir, ""), content.getBytes("UTF-8"), false);
        } catch (Throwable t) {
            Logger2.error("", "writeVpsConfToLocal error.", t);
        }
    }

    /**
     * Fields are public and written without locking. The volatile uploadOption reference makes a
     * fully built instance visible to other threads once it is assigned.
     */
    public static final class VpsUploadOption {
        public String channelId;
        public String uniqueId;
        public String logDir;
        /**
         * Limits in bytes, compared against TrafficStats sums, which count each uploaded file's
         * length plus 3072.
         */
        public long trafficLimitMonth;
        public long trafficLimitDay;
        public boolean allowUpload;
        public boolean vpsWriteOpen;
        public String vpsWriteElements;

        public VpsUploadOption() {
            this.channelId = "";
            this.uniqueId = "";
            this.logDir = "";
            this.trafficLimitMonth = 0L;
            this.trafficLimitDay = 0L;
            this.allowUpload = false;
            this.vpsWriteOpen = false;
            this.vpsWriteElements = "0";
        }

        public final String toString() {
            return "VpsUploadOption{mChannelId='" + this.channelId + '\'' + ", mUniqueId='" + this.uniqueId + '\'' + ", mLogDir='" + this.logDir + '\'' + ", mTrafficLimit1Month=" + this.trafficLimitMonth + ", mAllowUpload=" + this.allowUpload + ", mVpsWriteOpen=" + this.vpsWriteOpen + ", mVpsWriteElements='" + this.vpsWriteElements + '\'' + '}';
        }
    }

    /**
     * Per-day upload byte counts keyed by the start of the day in epoch milliseconds; since each
     * key is the timestamp minus its remainder modulo one day, days start at UTC midnight. Every
     * method is synchronized because the looper and the upload thread both use it.
     */
    static final class TrafficStats {
        private HashMap<Long, Long> dailyTraffic;
        private String spKey;

        public TrafficStats() {
            this.dailyTraffic = new HashMap<Long, Long>(45);
            this.spKey = "vps_traffic_analysis";
        }

        /**
         * The stored form is a comma list: a day-start timestamp, then one count per consecutive
         * day starting at that day. Example: "S,5,0,7" maps S to 5, S+1 day to 0 and S+2 days to
         * 7. The map is cleared first, and a parse error stops loading but keeps the days read
         * before it.
         */
        public final synchronized void loadFromSp() {
            try {
                String trafficRecords = (String) PrefUtil.get(PrefUtil.getContext(), this.spKey, "");
                Logger2.log(3, "", "readFromSp:" + trafficRecords, null);
                this.dailyTraffic.clear();

                String[] trafficList = null;
                if (!Logger2.isEmpty(trafficRecords)) {
                    trafficList = trafficRecords.split(",");
                }
                if (Logger2.isEmptyArray(trafficList)) return;

                long todayStartTime = Long.parseLong(trafficList[0]);
                // Rounded down to a day start in case the stored value is not aligned.
                todayStartTime = todayStartTime - todayStartTime % TimeUnit.DAYS.toMillis(1L);
                for (int i = 1; i < trafficList.length; i++) {
                    this.dailyTraffic.put(todayStartTime + TimeUnit.DAYS.toMillis(i - 1), Long.parseLong(trafficList[i]));
                }
            } catch (Throwable t) {
                Logger2.error("", "readFromSp error.", t);
            }
        }

        /**
         * Stores only the 32 days from 31 days ago through today, so older counts are dropped from
         * storage and missing days are written as 0. Saving is skipped when the clock reads
         * earlier than a fixed lower bound, so a wrong clock does not shift the stored window.
         */
        public final synchronized void saveToSp() {
            try {
                long curTime = System.currentTimeMillis();
                if (curTime < 1631318400000L) {
                    Logger2.log(3, "", "System time error.", null);
                    return;
                }

                long todayStartTime = curTime - curTime % TimeUnit.DAYS.toMillis(1L);
                String sTrafficList = "";

                for (int i = 31; i >= 0; i--) {
                    long oneDayStartTime = todayStartTime - i * TimeUnit.DAYS.toMillis(1L);
                    // The first entry, for the oldest day, also supplies the starting timestamp
                    // that loadFromSp uses as its base.
                    if (i == 31) {
                        sTrafficList = sTrafficList + oneDayStartTime;
                    }
                    sTrafficList = sTrafficList + "," + (this.dailyTraffic.containsKey(oneDayStartTime) ? ((Long) this.dailyTraffic.get(oneDayStartTime)).longValue() : 0L);
                }
                PrefUtil.put(PrefUtil.getContext(), this.spKey, sTrafficList);
                Logger2.log(3, "", "saveToSp:" + sTrafficList, null);
            } catch (Throwable t) {
                Logger2.error("", "saveToSp error.", t);
            }
        }

        /**
         * Adds size to the bucket of the day that contains todayTime, creating the bucket with
         * size alone when it is absent.
         */
        public final synchronized void addTraffic(long todayTime, long size) {
            long todayStartTime = todayTime - todayTime % TimeUnit.DAYS.toMillis(1L);
            long todaySize = this.dailyTraffic.containsKey(todayStartTime) ? ((Long) this.dailyTraffic.get(todayStartTime)).longValue() + size : size;

            this.dailyTraffic.put(todayStartTime, todaySize);
        }

        public final synchronized long getDayTraffic(long todayTime) {
            long todayStartTime = todayTime - todayTime % TimeUnit.DAYS.toMillis(1L);
            if (this.dailyTraffic.containsKey(todayStartTime)) {
                return ((Long) this.dailyTraffic.get(todayStartTime)).longValue();
            }
            return 0L;
        }

        /**
         * Sums today and the 30 days before it (31 buckets); days with no entry count as 0.
         */
        public final synchronized long getMonthTraffic(long todayTime) {
            long sum = 0L;
            long todayStartTime = todayTime - todayTime % TimeUnit.DAYS.toMillis(1L);

            for (int i = 0; i < 31; i++) {
                long oneDayStartTime = todayStartTime - i * TimeUnit.DAYS.toMillis(1L);
                if (this.dailyTraffic.containsKey(oneDayStartTime)) {
                    sum += ((Long) this.dailyTraffic.get(oneDayStartTime)).longValue();
                }
            }
            return sum;
        }
    }

    /**
     * One upload pass over logDir: compress finished bucket directories, encrypt the zips, upload
     * the encrypted blocks and delete outdated entries. Each stage has its own try, so a failure
     * is logged and the next stage still runs. The static flag makes an overlapping pass, from any
     * instance, return at once.
     */
    static final class UploadTask implements Runnable {
        private static final AtomicBoolean running = new AtomicBoolean(false);
        private File logDir;
        private String uniqueId;

        public UploadTask(String logDirPath, String uniqueId) {
            this.uniqueId = uniqueId;
            // An empty path leaves logDir null, and run then does nothing.
            this.logDir = Logger2.isEmpty(logDirPath) ? null : new File(logDirPath);
        }

        public final void run() {
            if (this.logDir == null) {
                return;
            }

            // Claims the flag atomically. The finally block always releases it, including after
            // the return at the end of the try.
            if (!running.compareAndSet(false, true)) {
                return;
            }

            long startT = System.currentTimeMillis();
            try {
                Logger2.log(3, "", "run, <<<<<<<<<< start, " + startT, null);

                if ((this.logDir != null) && (this.logDir.exists())) {

                    try {
                        long compressT = System.currentTimeMillis();
                        Logger2.log(3, "", "run, start compress, " + compressT, null);

                        File[] files = this.logDir.listFiles();
                        // Start of the current five-minute bucket. Directories named at or after
                        // it are still being written or were created ahead for later buckets.
                        long ignoreTime = compressT - compressT % TimeUnit.MINUTES.toMillis(5L);
                        for (File f : files) {
                            if ((f != null) && (f.exists()) && (f.isDirectory())) {
                                String dirName = f.getName();

                                if (dirName.contains(".")) {
                                    // skip names that are not plain timestamps.
                                    continue;
                                }
                                try {
                                    // A non-numeric name throws here; the outer catch logs it and
                                    // the directory is left as it is.
                                    long dirs = Long.parseLong(dirName);
                                    if (dirs >= ignoreTime) {
                                        // ignore the file which is in creation period.
                                        continue;
                                    }

                                    // compress the dir, or delete it if it holds no more than one file.
                                    File trackFile = new File(f, "track_info.txt");
                                    String trackFileSize = "";
                                    if (trackFile.exists()) {
                                        trackFileSize = trackFile.length() + "";
                                    }
                                    // Counts every entry in the directory. Example: a directory
                                    // created ahead by message 1001 and never written to has 0
                                    // entries and is deleted.
                                    File[] fArray = f.listFiles();
                                    int len = fArray == null ? 0 : fArray.length;
                                    boolean needCompress = len > 1;

                                    try {
                                        Logger2.log(3, "", "compressDir: [" + dirName + "] sub files length is " + len + ", track file size is " + trackFileSize + ", " + (needCompress ? "compress" : "delete") + "", null);
                                        if (needCompress) {
                                            // The zip is placed beside the directory as
                                            // <dirName>.zip, which is the form encryptDir picks
                                            // up.
                                            File zipFile = new File(f.getAbsolutePath() + ".zip");
                                            FileUtil2.zip(f, zipFile);
                                        } else {
                                            FileUtil2.delete(f);
                                        }
                                    } catch (Throwable t) {
                                        Logger2.error("", "compress dir " + dirName + " error.", t);
                                    }
                                } catch (Throwable t) {
                                    Logger2.error("", "compress dir " + dirName + " error.", t);
                                }
                            }
                        }
                    } catch (Throwable t) {
                        Logger2.error("", "compress error.", t);
                    }
                    try {
                        long encrypt = System.currentTimeMillis();
                        Logger2.log(3, "", "run, start encrypt, " + encrypt, null);
                        // Each stage lists logDir again, so it sees the files the previous stage
                        // created or deleted.
                        encryptDir(encrypt);
                    } catch (Throwable t) {
                        Logger2.error("", "encrypt error.", t);
                    }
                    try {
                        long upload = System.currentTimeMillis();
                        Logger2.log(3, "", "run, start upload, " + upload, null);
                        uploadDir(upload);
                    } catch (Throwable t) {
                        Logger2.error("", "upload dir error.", t);
                    }
                    try {
                        long clean = System.currentTimeMillis();
                        Logger2.log(3, "", "run, start clean, " + clean, null);

                        // When the limits are exceeded, entries older than ten minutes are dropped
                        // instead of ten days, so data does not pile up while uploads are blocked.
                        if (VpsUploader.getInstance().isTrafficExceeded(clean))
                            cleanOutdated(clean, TimeUnit.MINUTES.toMillis(10L));
                        else {
                            cleanOutdated(clean, TimeUnit.DAYS.toMillis(10L));
                        }
                    } catch (Throwable t) {
                        Logger2.error("", "clean dir error.", t);
                    }
                }
                // Reached after the stages whether or not logDir exists. It stores traffic added
                // by uploadDir and refreshes the exceed flag in the conf file.
                VpsUploader.getInstance().trafficStats.saveToSp();
                VpsUploader.getInstance().writeVpsConf();
                return;
            } catch (Throwable t) {
                Logger2.error("", "runInner error.", t);
            } finally {
                running.compareAndSet(true, false);
                long endT = System.currentTimeMillis();
                Logger2.log(3, "", "run, >>>>>>>>>> finish, " + endT + ", cost " + (endT - startT) + "", null);
            }
        }

        /**
         * Turns each <name>.zip in logDir into a file <name> laid out as a 4-byte length, the
         * encrypted upload name, then the encrypted zip bytes; uploadFile reads back this layout.
         * The zip is deleted only when all three appends succeed. Otherwise the partial output is
         * deleted and the zip stays for the next pass.
         */
        private void encryptDir(long t) {
            File[] fArray = this.logDir.listFiles();
            for (File f : fArray) {
                if ((!f.exists()) || (f.isDirectory())) {
                    continue;
                }
                String zipFileName = f.getName();
                if (!zipFileName.endsWith(".zip")) {
                    continue;
                }
                try {
                    byte[] aKey = CryptoUtil.generateKey();
                    // Example: uniqueId "u1", zip "900000.zip" and t = 1,200,000 give the upload
                    // name "u1_900000_1200000.zip".
                    String encryptName = this.uniqueId + "_" + zipFileName.replaceAll("\\.zip", "") + "_" + t + ".zip";
                    byte[] realFileKey = aKey;
                    byte[] rep1 = FileUtil2.encrypt(FileUtil2.getBytes(encryptName, "UTF-8"), realFileKey, aKey);
                    // The length of the encrypted name is written first, so the reader knows where
                    // the content starts.
                    byte[] rep2 = FileUtil2.intToBytes(rep1.length);
                    byte[] sourceFileContent = FileUtil2.readBytes(f);
                    // An empty zip is removed instead of being tried again.
                    if (Logger2.isEmptyBytes(sourceFileContent)) {
                        Logger2.log(3, "", "delete file, fileSize=" + f.length() + ", readSize=0, " + zipFileName, null);
                        FileUtil2.delete(f);
                    } else {
                        byte[] rep3 = CryptoUtil.encrypt(sourceFileContent, realFileKey);
                        // An empty cipher result leaves the zip in place for a later pass.
                        if (Logger2.isEmptyBytes(rep3)) {
                            continue;
                        }
                        File resFile = f.getParentFile();
                        File trackBlockFile = new File(resFile, f.getName().replaceAll("\\.zip", ""));
                        boolean ret1 = FileUtil2.writeBytes(trackBlockFile, rep2, true);
                        boolean ret2 = FileUtil2.writeBytes(trackBlockFile, rep1, true);
                        boolean ret3 = FileUtil2.writeBytes(trackBlockFile, rep3, true);
                        boolean encryptResult = (ret1) && (ret2) && (ret3);
                        Logger2.log(3, "", "encrypt file " + f.getName() + ", " + encryptName + ", " + encryptResult, null);

                        if (encryptResult)
                            FileUtil2.delete(f);
                        else
                            FileUtil2.delete(trackBlockFile);
                    }
                } catch (Throwable t2) {
                    Logger2.error("", "encrypt file " + zipFileName + " error.", t2);
                }
            }
        }

        /**
         * Uploads each regular file in logDir whose size is from 10240 to 20971520 bytes. The
         * running total is checked before each file, so a pass stops once the total first exceeds
         * 52428800 bytes and can overshoot by one file. It also stops when the traffic limits are
         * reached or an upload throws. A file is deleted only after a successful upload, so a
         * non-200 response leaves it for the next pass.
         */
        private void uploadDir(long t) {
            File[] fArray = this.logDir.listFiles();
            long uploadLength = 0L;
            long uploadCount = 0L;
            for (File f : fArray) {
                if (f.exists()) {
                    if (!f.isDirectory()) {
                        String createName = f.getName();
                        if (!createName.endsWith("")) {
                            continue;
                        }
                        if (f.length() < 10240L) {
                            continue;
                        }
                        if (f.length() > 20971520L) {
                            continue;
                        }
                        if (uploadLength > 52428800L) {
                            break;
                        }
                        if (VpsUploader.getInstance().isTrafficExceeded(t)) {
                            break;
                        }
                        try {
                            boolean ret = uploadFile(f);
                            if (ret) {
                                uploadCount += 1L;
                                uploadLength += f.length();
                                // Each upload is charged as its file length plus 3072 bytes,
                                // against the day that contains t.
                                VpsUploader.getInstance().trafficStats.addTraffic(t, 3072L + f.length());
                                FileUtil2.delete(f);
                            }
                        } catch (Throwable t2) {
                            Logger2.error("", "upload file " + createName + " error, len = " + f.length() + ".", t2);
                            break;
                        }
                    }
                }
            }
            Logger2.log(3, "", "upload dir sum bytes, uploadLength=" + uploadLength + ", uploadCount=" + uploadCount + ", " + t, null);
        }

        /**
         * Sends the part of the file after the header as the POST body. The encrypted name goes
         * hex-encoded in the key header, and Content-Length is the remaining byte count. Example:
         * a 20000-byte file whose header length reads 48 sends 20000 − 4 − 48 = 19948 bytes. It
         * returns true only on HTTP 200; the response body is read and logged, and a failure to
         * parse it does not change the result.
         */
        private static boolean uploadFile(File srcFile) throws IOException {
            boolean ret = false;
            String boundary = UUID.randomUUID().toString();
            HttpURLConnection conn = null;
            DataOutputStream dos = null;
            String realFileKey = "";

            try {
                URL url = new URL("");
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                FileInputStream fs = new FileInputStream(srcFile);
                byte[] num = new byte[4];
                fs.read(num);

                // big-endian length of the encrypted name header
                int realFileKeyLen = (num[0] & 0xFF) << 24 | (num[1] & 0xFF) << 16 | (num[2] & 0xFF) << 8 | num[3] & 0xFF;
                byte[] realFileKeyByte = new byte[realFileKeyLen];
                fs.read(realFileKeyByte);
                realFileKey = ByteUtil2.toHex(realFileKeyByte);

                long len = srcFile.length() - 4L - realFileKeyLen;
                conn.setRequestProperty("Content-Length", String.valueOf(len));
                conn.setRequestProperty("key", realFileKey);

                dos = new DataOutputStream(conn.getOutputStream());

                byte[] buffer = new byte[1024];
                int count;
                // Continues from where the header reads left the stream, so only the encrypted
                // content is sent.
                while ((count = fs.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }

                Logger2.closeQuietly(fs);
                Logger2.closeQuietly(dos);

                // getResponseCode completes the request once the output stream is closed.
                int res = conn.getResponseCode();
                Logger2.log(3, "", "upload " + srcFile.getName() + ", fileSize = " + srcFile.length() + " ,uploadFileName = " + realFileKey + ", len = " + len + ", responseCode = " + res, null);
                if (res == 200) {
                    try {
                        String charset = CharsetUtil.parseCharset(conn.getHeaderField("content-type"));
                        byte[] rep = readStream(conn.getInputStream());
                        Logger2.log(3, "", "upload return: " + new String(rep, charset), null);
                    } catch (Throwable t) {
                        Logger2.error("", "upload return parse error. ", t);
                    }
                    ret = true;
                }
            } finally {
                // The connection is released on every path, including when an exception passes up
                // to uploadDir.
                if (conn != null) conn.disconnect();
            }

            return ret;
        }

        /**
         * Reads to end of stream into a growing buffer through a 512-byte pooled chunk, then
         * closes the stream and returns the chunk to the pool.
         */
        private static byte[] readStream(InputStream inStream) throws IOException {
            ByteArrayOutputStream bos = new ByteArrayOutputStream(256);
            byte[] buffer = BufferPool.getInstance().obtain(512);
            int len = -1;
            while ((len = inStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }

            byte[] data = bos.toByteArray();
            bos.close();
            inStream.close();

            BufferPool.getInstance().recycle(buffer);

            return data;
        }

        /**
         * Deletes entries in logDir whose leading number (the name up to its first dot) or
         * modification time is older than time minus outdatedTime; names without a numeric prefix
         * are skipped. Among newer entries, regular files outside the 10240 to 20971520 byte range
         * are deleted too, since uploadDir never sends them. Example: with time = T and ten
         * minutes, the threshold is T − 600000, so "900000.zip" is deleted once T − 600000 exceeds
         * 900000.
         */
        private void cleanOutdated(long time, long outdatedTime) {
            File[] fs = this.logDir.listFiles();

            long sumLen = 0L;
            long minFileNameTime = time;
            long timeThree = time - outdatedTime;
            int filesLength = fs == null ? 0 : fs.length;
            Logger2.log(3, "", "check cleanOutdatedFile: filesSize=" + filesLength + ", deleteTimeMsBefore=" + outdatedTime + ", timeThreshold=" + timeThree, null);
            for (File f : fs) {
                if ((f.exists()) && (!"".equals(f.getName()))) {
                    long createTime;
                    try {
                        String fileName = f.getName();
                        String createTimeStr = fileName.split("\\.")[0];
                        createTime = Long.parseLong(createTimeStr);
                    } catch (Throwable t) {
                        continue;
                    }
                    boolean timeThreshold = (f.lastModified() < timeThree) || (createTime < timeThree);
                    boolean isClean = timeThreshold;
                    if (isClean) {
                        Logger2.log(3, "", "clean, delete " + f.getName() + ", lastModified=" + f.lastModified() + ", timeThreshold=" + timeThree, null);
                        FileUtil2.delete(f);
                    } else if (f.isFile()) {
                        if ((f.length() < 10240L) || (f.length() > 20971520L)) {
                            Logger2.log(3, "", "clean, delete " + f.getName() + ", length=" + f.length(), null);
                            FileUtil2.delete(f);
                        } else {
                            // Only files that are kept count toward the logged total and the
                            // oldest name time.
                            sumLen += f.length();
                            minFileNameTime = minFileNameTime > createTime ? createTime : minFileNameTime;
                        }
                    }
                }
            }
            Logger2.log(3, "", "clean, left sum file length = " + sumLen + ", minFileNameTime = " + minFileNameTime, null);
        }
    }
}
