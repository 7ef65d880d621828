package app.beacon;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import org.json.JSONObject;

import com.tencent.easyearn.framework.network.ApiConfig;

/**
 * Manager handling the underlay map data downloading and processing.
 */
class DownloadManager {
	private static volatile DownloadManager instance = null;
	private volatile boolean downloading = false;
	private HttpTransport httpClient = null;

	private DownloadManager() {
	}

	/**
	 * Double-checked locking; instance being volatile makes the unsynchronized first read see a
	 * fully built manager.
	 */
	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

  /**
   * Starts downloading the underlay map data of a building on a worker thread.
   * @param context context used for the request and for storing the data
   * @param buildingId building id
   * @param callback receives the result code and detail
   * @return false if a download is already running or the request could not be prepared
   */
	public synchronized boolean startDownload(final Context context, final String buildingId, final Callback2 callback) {
		// Result codes: 0 ok, 1 exist, 2 net error, 3 json error, 4 busy; code 4 is reported
		// synchronously on the caller's thread.
		if (this.downloading) {
			callback.onResult(4, "downloading now");
			return false;
		} else {
			int version = IndoorRoadData.getDataVersion(context, buildingId);
			final String request = buildRequestJson(buildingId, version);
			if (request == null) {
				callback.onResult(3, "json prepare error");
				return false;
			} else {
				// Set while still inside the synchronized method, so a second call cannot start
				// another worker.
				this.downloading = true;
				Thread worker = new Thread(new Runnable() {
					public final void run() {
						try {
						if (Logger2.isEnabled()) {
							Logger2.log(4, "DownloadManager", "request json str: " + request, null);
						}

						byte[] encrBytes = CipherUtil.encrypt(request.getBytes(), String.valueOf((char[]) DownloadManager.keyChars));
						Bundle result = DownloadManager.this.requestBundle(context, encrBytes);
						if (result != null) {
							byte[] rawBytes = result.getByteArray("data_bytes");

							try {
								if (rawBytes != null && rawBytes.length != 0) {
									byte[] decryBytes = CipherUtil.decrypt(rawBytes, String.valueOf((char[]) DownloadManager.keyChars));
									if (decryBytes != null && decryBytes.length != 0) {
										// the first byte of the decrypted data is its data version
										IndoorRoadData.saveData(context, decryBytes, decryBytes[0] & 255);
										new Object() {
											private final DownloadManager manager = DownloadManager.this;
										};
										// Callbacks from here on run on the worker thread, not the
										// caller's.
										callback.onResult(0, "ok");
									} else {
										throw new Exception("decryBytes is null");
									}
								} else {
									// An empty or missing response body is reported as data that
									// already exists.
									new Object() {
										private final DownloadManager manager = DownloadManager.this;
									};
									callback.onResult(1, "exist");
								}
							} catch (Exception e) {
								Logger2.error("DownloadManager", "parse response exception:", e);
								Logger2.record("DLM", "parse res," + ErrorFormatter.format(e));
								callback.onResult(3, "json parse error");
							}
						} else {
							callback.onResult(2, "net error");
						}
						} finally {
						// Cleared on every path, including an unchecked exception thrown above.
						DownloadManager.this.downloading = false;
						}
					}
				}, "underlay_download");
				worker.start();
				return true;
			}
		}
	}

  /**
   * Posts the encrypted request to the server.
   * @param context
   * @param request encrypted request body
   * @return null on network error, otherwise the response bundle.
   */
	private Bundle requestBundle(Context context, byte[] request) {
		try {
			// The client is created lazily on the first request and reused afterwards.
			if (this.httpClient == null) {
				Bundle bundle = new Bundle();
				bundle.putString("channelId", ChannelUtil.getChannelId(context.getPackageName()));
				new TransportInitializer();
				this.httpClient = new PdrConfig.HttpSender(context, bundle.getString("channelId"));
			}

			return this.httpClient.post(ApiConfig.server() + "/indoorroad", request);
		} catch (IOException e) {
			Logger2.error("DownloadManager", "net error:", e);
			Logger2.record("DLM", "net,#Err," + e.getMessage());
			return null;
		}
	}

	// cipher key for the request and response bodies
	private static final char[] keyChars = "KEY_PLACEHOLDER".toCharArray();

  /**
   * Builds the JSON request body.
   * @param building building id
   * @param version the version of data, -1 if unknown
   * @return a string in json format to request, or null on error
   */
  private static String buildRequestJson(String building, int version) {
    JSONObject json = new JSONObject();

    try {
      json.put("building", building);
      // -1 means there is no local data version to send
      if (version != -1) {
        json.put("version", version);
      }

      return json.toString();
    } catch (Exception e) {
      Logger2.error("DownloadManager", "json prepare error:", e);
      Logger2.record("DLM", "json," + ErrorFormatter.format(e));
      return null;
    }
  }
  public interface Callback2 {
	void onResult(int errorCode, String errorDetail);
  }
}
