/*
 * Runs a capture loop on android.hardware.Camera: each track point goes through canTakePicture,
 * which either forces an autofocus, skips a turn to throttle, or requests a picture. The autofocus
 * callback requests a picture whether focus succeeded or not. The picture callback records timing
 * and queues the JPEG bytes with the latest listener track point. It then submits a processing
 * task to ThreadPool and asks MyCameraManager to recover the camera. That task dequeues one
 * picture, writes GPS into its EXIF, rotates, recompresses, encrypts and saves it under
 * cameraCommon.fileName, then posts a message to cameraCommon.handler; init must run first because
 * fileLog comes from cameraCommon.
 */
package com.tencent.routebase.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateFormat;

import com.tencent.easyearn.common.logic.location.TrackPoint;
import com.tencent.easyearn.common.util.Utils;
import com.tencent.routebase.utils.AesZlibUtil;
import com.tencent.routebase.utils.RouteFileLogUtil;
import com.tencent.routebase.utils.photocompress.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.TiffImageMetadata;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拍照策略
 */
public class TakePictureStrategy implements ICameraStrategy  {
	private static final Logger logger = LoggerFactory
			.getLogger(TakePictureStrategy.class);
	/**
	 * canTakePicture refuses while this is AUTO_FOCUSING or TAKING_PICTURE, so the focus and
	 * capture steps never overlap.
	 */
	private CameraState state = CameraState.IDLE;
	/**
	 * True from a picture request until its callback returns or the request throws, so
	 * canTakePicture rejects a second request in between.
	 */
	private boolean capturing = false;
	/**
	 * Pictures waiting for a processing task. Access is guarded by queueLock; release sets it to
	 * null and enqueuePicture recreates it.
	 */
	private Queue<PictureAndLocation> pictureQueue = new LinkedList<PictureAndLocation>();
	private final Object queueLock = new Object();

	/**
	 * While set, the next canTakePicture call clears it and allows a capture, so throttling skips
	 * at most every other opportunity.
	 */
	private boolean throttling = false;
    /**
     * Times here come from System.currentTimeMillis; the getters expose requestTime, pictureTime,
     * focusStartTime and focusEndTime under the names getDistance, getTime, getInterval and
     * getDuration.
     */
    private long requestTime = 0L;
	private long pictureTime = 0;
	private long focusStartTime = 0L;
	private long focusEndTime = 0;
    /**
     * Set on the first capture of this instance and used as the origin for the fps rate.
     */
    private long sessionStartTime = 0L;
	/**
	 * Once more milliseconds than this have passed since the last focus ended, canTakePicture
	 * starts a new autofocus instead of capturing.
	 */
	private static long focusTimeout = 1500L;

	RouteFileLogUtil fileLog = null;

    // device rotation, set by the orientation listener
    int rotation;

    /**
     * 性能指标 - 单次拍照间隔时间
     */
    private boolean firstCapture = true;
    /**
     * Pictures per minute, not per second: 60 divided by the average seconds per processed
     * picture.
     */
    private double fps = 0;
    private double avgCaptureTime = 0;
    private double totalCaptureTime = 0;

    private double avgProcessTime = 0;
    private double totalProcessTime = 0;

    private double avgFocusTime = 0;
    private double totalFocusTime = 0;

    private int pictureCount = 0;
    private int focusCount = 0;
    /**
     * 标志位：对焦是否OK
     */
    private boolean focusOk = true;

    /**
     * Bytes from the latest picture callback, handed to enqueuePicture through this field.
     */
    private byte[] pictureData;
    public CameraCommon cameraCommon = null;

    private TakePhotoState photoState = TakePhotoState.IDLE;

    /**
     * Running mean: the interval is added to the total, which is divided by the count passed in;
     * 300 ms and then 500 ms with counts 1 and 2 gives a 400 ms average.
     */
    private void accumulateCaptureTime(long timeInterval, int pictureCount) {
        totalCaptureTime = totalCaptureTime + timeInterval;
        avgCaptureTime = totalCaptureTime / pictureCount;
    }

    /**
     * The divisor is the shared CameraConst.processCount, which also counts tasks that found the
     * queue empty or failed.
     */
    private void accumulateProcessTime(long timeInterval, int processCount) {
        totalProcessTime = totalProcessTime + timeInterval;
        avgProcessTime = totalProcessTime / processCount;

    }

    private void accumulateFocusTime(long timeInterval, int focusCount) {
        totalFocusTime = totalFocusTime + timeInterval;
        avgFocusTime = totalFocusTime / focusCount;
    }



    /**
     * The first logger seen is kept: a later init with another CameraCommon replaces cameraCommon
     * but not fileLog.
     */
    @Override
    public void init(CameraCommon cameraCommon) {
        this.cameraCommon = cameraCommon;
        if (fileLog == null) {
            fileLog = this.cameraCommon.logger;
        }
    }

    public void setState(CameraState state) {
        this.state = state;
    }

    @Override
    public long getDistance() {
        return requestTime;
    }

    @Override
    public long getTime() {
        return pictureTime;
    }

    @Override
    public long getInterval() {
        return focusStartTime;
    }

    @Override
    public long getDuration() {
        return focusEndTime;
    }

    @Override
	public void onTrackPoint(TrackPoint trackPoint) {
        if (canTakePicture()) {
            logger.debug("开始请求拍照");
            takePicture2();
        }
	}

	@Override
	public void release() {
        focusStartTime = 0L;
        focusEndTime = 0L;
        requestTime = 0L;
        pictureTime = 0L;
        sessionStartTime =0L;
        state = CameraState.IDLE;
        cameraCommon = null;

        avgCaptureTime = 0.0;
        totalCaptureTime = 0.0;

        avgProcessTime = 0.0;
        totalProcessTime = 0.0;

        avgFocusTime = 0.0;
        totalFocusTime = 0.0;
        pictureCount = 0;
        focusCount = 0;

        focusOk = true;
        capturing = false;
        fps = 0.0;

        pictureData = null;
        if (pictureQueue != null) {
            pictureQueue.clear();
            pictureQueue = null;
        }
	}

    @Override
    public void pause() {
        focusStartTime = 0L;
        focusEndTime = 0L;
        requestTime = 0L;
        pictureTime = 0L;
        capturing = false;
        state = CameraState.IDLE;
    }

    @Override
    public void resume() {
        state = CameraState.IDLE;
        focusEndTime = System.currentTimeMillis();
    }

    /**
	 * 判断当前状态能不能拍照
	 */
	public boolean canTakePicture() {
        if (capturing) {
            fileLog.writeLog("正在拍照中....\n");
            return false;
        } else if (state == CameraState.TAKING_PICTURE
				|| state == CameraState.AUTO_FOCUSING) {
            fileLog.writeLog("正在对焦中....\n");
			return false;
		} else {
            // Forced refocus: if focus ended at t=1000 and now is t=2600, then 1600 > 1500, so
            // autofocus starts and this returns false; the focus callback then takes the picture
            // itself.
            if(System.currentTimeMillis() - focusEndTime > focusTimeout){
                //手动对焦1.5秒
                fileLog.writeLog("手动设置对焦....\n");
                startAutoFocus();
                return false;
            }
            // The previous call was throttled, so this one is allowed and the flag is cleared.
            if (throttling) {
                throttling = false;
                return true;
            }
            // Throttles only after more than 15 processed pictures at above 85 per minute; 16
            // pictures in 10 s gives 60 / 0.625 = 96, so this call is refused.
            if (CameraConst.processCount > 15 && fps > 85 && !throttling) {
                throttling = true;
                logger.debug("FPM超过75，开始限速");
                fileLog.writeLog("开始降帧处理\n");
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Cancels any pending focus, forces FOCUS_MODE_AUTO and starts autofocus. It returns true only
	 * when a camera exists and no exception occurs; with no camera it returns false and the state
	 * stays AUTO_FOCUSING.
	 */
	public boolean startAutoFocus() {
        CameraState oldState = state;
		boolean focus = false;
		state = CameraState.AUTO_FOCUSING;
		try {
            logger.debug("开始对焦");
            fileLog.writeLog("开始对焦\n");
            // Stamped before the request so that onAutoFocus can measure how long focusing took.
            focusStartTime = System.currentTimeMillis();
			if (MyCameraManager.getInstance().getCamera() != null) {
				Camera.Parameters params = MyCameraManager.getInstance()
						.getCamera().getParameters();
                MyCameraManager.getInstance().getCamera().cancelAutoFocus();
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                MyCameraManager.getInstance().getCamera().setParameters(params);
				MyCameraManager.getInstance().getCamera().autoFocus(autoFocusCallback);
                state = CameraState.AUTO_FOCUSING;

                focus = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
            CameraState oldState2 = state;
			state = CameraState.IDLE;
            fileLog.writeLog("error: 手动设置对焦异常===================\n");
		}
		return focus;
	}

	/**
	 * Stamps requestTime and marks capturing, then asks only for the JPEG callback, since shutter
	 * and raw are null. The first call of the instance also sets sessionStartTime and resets the
	 * shared CameraConst.processCount. On an exception, capturing and state are reset so the next
	 * track point can retry.
	 */
	public void takePicture2() {
		try {
			if (MyCameraManager.getInstance().getCamera() != null) {
                requestTime = System.currentTimeMillis();
                if (firstCapture) {
                    sessionStartTime = requestTime;
                    firstCapture = false;
                    CameraConst.processCount = 0;
                }
                photoState = TakePhotoState.SET;
                capturing = true;
				Camera.Parameters params = MyCameraManager.getInstance()
						.getCamera().getParameters();
                fileLog.writeLog("拍照请求....\n");
				MyCameraManager.getInstance().getCamera()
						.takePicture(null, null, pictureCallback);
			}
		} catch (Exception e) {
            capturing = false;
            state = CameraState.IDLE;
            logger.debug("take picture request failed !!!!!!!");
			fileLog.writeLog("error=======请求拍照设置异常\n");
            e.printStackTrace();
		}
	}

	/**
	 * While cameraCommon is null or recording is on, the picture is dropped. Otherwise the capture
	 * is timed (a request at 1000 and a callback at 1350 gives 350 ms) and the state returns to
	 * IDLE. The picture is enqueued before startProcessing because the task takes whatever is at
	 * the head of the queue.
	 */
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			logger.debug("拍照成功返回");
			fileLog.writeLog("拍照成功返回\n");
			// 录像中 暂不处理拍照
			if (cameraCommon == null || cameraCommon.recording == true) {
                capturing = false;
				return;
            } else {
                pictureCount++;
                photoState = TakePhotoState.RESULT;
                pictureTime = System.currentTimeMillis();
                long timeInterval = pictureTime - requestTime;
                accumulateCaptureTime(timeInterval, pictureCount);
                logger.debug("拍照策略 拍照时间:" + timeInterval + " 毫秒");
                setState(CameraState.IDLE);
                pictureData = data;
                enqueuePicture();
                startProcessing();
                capturing = false;
            }
		}
	};

    /**
     * The track point comes from the last listener the iterator yields. If there is none, or it
     * returns null, nothing is queued, but startProcessing still runs and its task finds the queue
     * empty or takes an older picture.
     */
    private void enqueuePicture() {
        try {
            TrackPoint trackPoint = null;
            Collection<MyCameraManager.OnTakePicListener> listensers = MyCameraManager.getInstance().getListeners();
            Iterator<MyCameraManager.OnTakePicListener> iterator = listensers.iterator();
            while (iterator.hasNext()) {
                MyCameraManager.OnTakePicListener picListener = iterator.next();
                trackPoint = picListener.getTrackPoint();
            }
            if (trackPoint != null) {
                PictureAndLocation pictureAndLocation = new PictureAndLocation();
                pictureAndLocation.mLatLngs = trackPoint.mLatLngs;
                pictureAndLocation.mFileName = MyTimerTask.nextId() + "_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance()).toString() + ".jpg";
                pictureAndLocation.picData = pictureData;
                pictureAndLocation.timeStamp = trackPoint.timeStamp;

                // Recreates the queue if release has set it to null, for example after release
                // followed by init.
                synchronized (queueLock) {
                if (pictureQueue == null) {
                    pictureQueue = new LinkedList<PictureAndLocation>();
                    pictureQueue.add(pictureAndLocation);
                } else {
                     pictureQueue.add(pictureAndLocation);
                }
                logger.debug("queue size:" + pictureQueue.size());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the oldest queued picture, or null when the queue is empty or has been released.
     */
    private synchronized PictureAndLocation dequeuePicture() {
        PictureAndLocation head = null;
        synchronized (queueLock) {
        if (pictureQueue != null) {
            head = pictureQueue.poll();
            logger.debug("after remove , queue size:" + pictureQueue.size());
        }
        }
        return head;
    }

    /**
     * Wraps the work in a Thread that the pool runs as a Runnable. If ThreadPool already has two
     * tasks running, the submit is dropped and the picture stays queued until a later task takes
     * it. The preview is recovered right after submitting, without waiting for processing.
     */
    private void startProcessing() {
        try {
            logger.debug("开始处理图片");
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    long processStartTime = System.currentTimeMillis();
                    long processTime = 0L;
                    //拍照完成后的回调中 处理图片
                    CameraConst.processCount ++;
                    try {
                        processPicture();
                    } catch (Error e) {
                        e.printStackTrace();
                        System.gc();
                        System.runFinalization();
                    }
                    processTime = System.currentTimeMillis() - processStartTime;
                    long seconds = System.currentTimeMillis() - sessionStartTime;
                    // The variable named seconds holds milliseconds; 30000 ms over 25 pictures is
                    // 1.2 s each, so fps = 60 / 1.2 = 50 per minute.
                    double second = (double)seconds/(CameraConst.processCount*1000);
                    fps = 60.0 /second;
                    logger.debug("拍照策略 照片处理, 总时间: " + processTime +" 频率:" + fps +" 总数量:" + CameraConst.processCount);
                    // Frees the pool slot; if this is skipped, the running count stays high and
                    // later submits are dropped.
                    ThreadPool.getInstance().taskFinished();
                }
            });

            fileLog.writeLog("=======添加任务到线程池，恢复相机预览=======\n");
            ThreadPool.getInstance().submit(thread);
            logger.debug("恢复相机拍照预览");
            if(!MyCameraManager.getInstance().recoverCamera()) {
                fileLog.writeLog("error-------恢复相机失败--------\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片处理，打点，压缩，复杂度比较高。
     */
    private synchronized void processPicture() {
        PictureAndLocation pictureAndLocation = dequeuePicture();
        if (pictureAndLocation == null)
            return;

        String path = "/" + pictureAndLocation.mFileName;
        fileLog.writeLog("开始处理照片....\n");
        savedFile = new File(cameraCommon.fileName + path);

        try {
            logger.debug("pic path" + savedFile.getPath());
             long pictureTimeStart = System.currentTimeMillis();

            // The EXIF is read from the camera JPEG before recompression, and outputSet later
            // copies those tags plus the GPS position into the new bytes.
            final TiffImageMetadata exif = ((JpegImageMetadata) Imaging.getMetadata(pictureAndLocation.picData)).getExif();

            TiffOutputSet outputSet = null;
            if (exif != null) {
                outputSet = exif.getOutputSet();
            }
            // if file does not contain exif information, create an empty set
            if (outputSet == null) {
                outputSet = new TiffOutputSet();
            }

            // Commons Imaging takes longitude first and latitude second.
            outputSet.setGPSInDegrees(pictureAndLocation.mLatLngs.longitude, pictureAndLocation.mLatLngs.latitude);

            Bitmap bitmap = BitmapFactory.decodeByteArray(pictureAndLocation.picData, 0, pictureAndLocation.picData.length);

            // The rotation comes from the source EXIF orientation, not from the rotation field set
            // by the orientation listener.
            final int orientation = ImageUtil.readExifRotation(exif);
            bitmap = ImageUtil.rotateBitmap(orientation, bitmap);
            final ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, compressed);
            // Recycled right after compressing to release the decoded pixels before the next step.
            bitmap.recycle();

            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final ExifRewriter writer = new ExifRewriter();
            // Inserts outputSet into the recompressed JPEG without re-encoding its pixels.
            writer.updateExifMetadataLossless(compressed.toByteArray(), out, outputSet);

            byte[] fileContents = out.toByteArray();
            AesZlibUtil.encrypt(fileContents);
            Utils.writeFile(savedFile, fileContents);
            logger.warn("照片存储地址：" + savedFile);
            long processPicTime = System.currentTimeMillis() - pictureTimeStart;
            accumulateProcessTime(processPicTime, CameraConst.processCount);

            logger.debug("照片处理压缩总时间:"+processPicTime);

            // Cleared before the object goes into the message, so receivers get the location, name
            // and timestamp without the image bytes.
            pictureAndLocation.picData = null;

            if (cameraCommon != null) {
                Message msg = new Message();
                // Receivers match on what 1003 and read the keys PicAndLoc and FilePath.
                msg.what = 1003;
                Bundle bundle = new Bundle();
                bundle.putSerializable("PicAndLoc", pictureAndLocation);
                bundle.putString("FilePath", savedFile.getAbsolutePath());
                msg.setData(bundle);
                cameraCommon.handler.sendMessage(msg);
                logger.debug("send picture info message");
            } else {
                logger.debug("error: send picture info message");
            }
            fileLog.writeLog("处理照片完成\n");
		} catch (Exception e) {
            // On any failure the picture is dropped and no message is sent.
            pictureAndLocation.picData = null;
			logger.debug("Error accessing file: " + e.getMessage());
		}
	}

	private File savedFile;

	/**
	 * Records focus timing and restarts the focusTimeout window. On success or failure alike it
	 * sets TAKING_PICTURE and requests a picture; a failure additionally clears focusOk.
	 */
	private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
            focusCount ++;
            focusEndTime = System.currentTimeMillis();
            long focusInterval = focusEndTime - focusStartTime;
            accumulateFocusTime(focusInterval, focusCount);
            logger.debug("拍照策略 对焦时间:" + focusInterval);
			if (success) {
                logger.debug("对焦成功 takePic 请求拍照");
                fileLog.writeLog("对焦成功，准备拍照\n");
				state = CameraState.TAKING_PICTURE;
                takePicture2();
			} else {
                logger.debug("对焦失败 takePic 请求拍照");
                fileLog.writeLog("对焦失败，准备拍照\n");
				state = CameraState.TAKING_PICTURE;
                focusOk = false;
                takePicture2();
			}
		}
	};

	/**
	 * The state returns to IDLE only through the picture callback, a failed request or focus
	 * start, pause, resume or release.
	 */
	enum CameraState {
		IDLE, // 空闲
		AUTO_FOCUSING, // 调焦中
		TAKING_PICTURE // 拍照
	}

    enum TakePhotoState {
        IDLE,
        SET,
        RESULT
    }
}
