/*
 * Uploads a video file as an UploadTask: the destination path, bind info and optional video
 * attributes come from the constructor or a parcel, getControlRequest adds them to the upload's
 * control request, and the upload callbacks pass progress, state, failure and the decoded result
 * to the listener. The parcel constructor reads the three fields in the same order writeToParcel
 * writes them, after the superclass state. getFileSha1 is a separate static helper that hashes a
 * file's contents.
 */
package com.tencent.upload.task.impl;

import FileCloud.VideoFileInfo;
import FileCloud.stFileUploadReq;
import FileCloud.stFileUploadRsp;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.upload.Const;
import com.tencent.upload.protocol.ResponseDecoder;
import com.tencent.upload.protocol.request.ControlRequest;
import com.tencent.upload.common.ConfigManager;
import com.tencent.upload.common.HexEncoder;
import com.tencent.upload.log.UploadLog2;
import com.tencent.upload.task.ITask;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class VideoUploadTask extends UploadTask
{
  /**
   * This creator builds VideoUploadTask objects.
   */
  public static final Parcelable.Creator<VideoUploadTask> CREATOR = new Parcelable.Creator<VideoUploadTask>()
  {
    public VideoUploadTask createFromParcel(Parcel parcel)
    {
      return new VideoUploadTask(parcel);
    }

    public VideoUploadTask[] newArray(int size)
    {
      return new VideoUploadTask[size];
    }
  };
  private String mBindInfo;
  private String mDestFilePath;
  private VideoAttr mVideoAttr;

  public VideoUploadTask(Parcel parcel)
  {
    super(parcel);
    // The order must match writeToParcel (destination path, bind info, then video attributes), or
    // values will be read into the wrong fields.
    this.mDestFilePath = parcel.readString();
    this.mBindInfo = parcel.readString();
    this.mVideoAttr = ((VideoAttr)parcel.readParcelable(VideoAttr.class.getClassLoader()));
  }

  public VideoUploadTask(String bucket, String filePath, String destFilePath, String bindInfo, VideoAttr videoAttr, IUploadTaskListener listener)
  {
    super(filePath);
    setBucket(bucket);
    setUploadListener(listener);
    this.mDestFilePath = destFilePath;
    this.mBindInfo = bindInfo;
    // A null bind info is replaced with an empty string here, so a task built this way always
    // sends a non-null bind info; the parcel constructor does not do this.
    if (this.mBindInfo == null)
      this.mBindInfo = "";
    this.mVideoAttr = videoAttr;
  }

  /**
   * Streams the file through SHA-1 in 64 KiB reads until read returns zero or less, then encodes
   * the digest with HexEncoder. Any exception or OutOfMemoryError is logged and null is returned,
   * and the stream is closed in every case.
   */
  public static String getFileSha1(File file)
  {
    String sha1 = null;
    FileInputStream stream = null;
    try
    {
      stream = new FileInputStream(file);
      MessageDigest digest = MessageDigest.getInstance("SHA-1");
      byte[] buffer = new byte[65536];
      while (true)
      {
        int read = stream.read(buffer);
        if (read <= 0)
          break;
        digest.update(buffer, 0, read);
      }
      sha1 = HexEncoder.encode(digest.digest());
    }
    catch (Exception e)
    {
      UploadLog2.error("FileUtils", "getFileSha1->NoSuchAlgorithmException###", e);
    }
    catch (OutOfMemoryError e)
    {
      UploadLog2.error("FileUtils", "getFileSha1->OutOfMemoryError###", e);
    }
    finally
    {
      if (stream != null)
      {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
    return sha1;
  }

  @Override
  protected int getBucketSize()
  {
    // The shift by 10 multiplies the configured value by 1024, so the default of 128 gives 131072
    // bytes per slice.
    return ConfigManager.getInstance().getInt("upload_file_slice_size", 128) << 10;
  }

  @Override
  protected ControlRequest getControlRequest()
  {
    ControlRequest controlRequest = super.getControlRequest();
    controlRequest.filePath = getAbsolutePath(this.mDestFilePath);
    VideoFileInfo videoFileInfo = null;
    // Video info is attached only when attributes were given; otherwise the sub-request carries
    // null for it.
    if (this.mVideoAttr != null)
      videoFileInfo = new VideoFileInfo(this.mVideoAttr.title, this.mVideoAttr.desc, this.mVideoAttr.isCheck);
    controlRequest.addRequest(4, new stFileUploadReq(this.mBindInfo, videoFileInfo));
    return controlRequest;
  }

  @Override
  public Const.FileType getFileType()
  {
    return Const.FileType.Video;
  }

  @Override
  public String getTag()
  {
    return "FileUploadTask";
  }

  @Override
  protected void onUploadError(int ret, String msg)
  {
    ConfigManager.logger.error(getTag(), "upload picture failed! actionId=" + getTaskId() + " ret=" + ret + " msg=" + msg);
    // The listener is optional, so each callback checks it for null before forwarding.
    if (this.mListener != null)
      this.mListener.onUploadFailed(ret, msg);
  }

  @Override
  protected void onUploadProgress(long currentSize, long totalSize)
  {
    if (this.mListener != null)
      this.mListener.onUploadProgress(currentSize, totalSize);
  }

  @Override
  protected void onUploadStateChange(ITask.TaskState state)
  {
    if (this.mListener != null)
      this.mListener.onUploadStateChange(state);
  }

  @Override
  protected void onUploadSucceed(Object result)
  {
    // Nothing is reported unless a listener is set and the result is a byte array. If decoding
    // returns null, the listener still receives an empty FileInfo and mUrl keeps its old value.
    if ((this.mListener != null) && (result != null) && ((result instanceof byte[])))
    {
      stFileUploadRsp rsp = (stFileUploadRsp)ResponseDecoder.decode((byte[])result, "RSP");
      FileInfo fileInfo = new FileInfo();
      if (rsp != null)
      {
        fileInfo.url = rsp.url;
        this.mUrl = fileInfo.url;
      }
      this.mListener.onUploadSucceed(fileInfo);
    }
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Superclass state is written first because the parcel constructor calls super(parcel) before
    // it reads this class's fields.
    super.writeToParcel(parcel, flags);
    parcel.writeString(this.mDestFilePath);
    parcel.writeString(this.mBindInfo);
    parcel.writeParcelable(this.mVideoAttr, flags);
  }
}
