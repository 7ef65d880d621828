/*
 * Declares what a downloader offers: submitting a task, resuming or pausing the work, and adding
 * or removing listeners. It also holds the shared result codes. Finish codes go to
 * onDownloadFinish, error codes go to onDownloadError and come back from one download pass, and
 * SUBMIT_RET values are what submit returns.
 */
package com.tencent.oasis.vc.download;

public interface IDownloader {

    /**
     * Sent through onDownloadFinish: success when the file's md5 matches the task, mismatch when
     * it does not.
     */
    int FINISH_CODE_SUCCESS = 100;
    int FINISH_CODE_FAIL_MISMATCH = -100;

    int SUBMIT_RET_INVALID = -1;
    int SUBMIT_RET_NEW = 1;
    int SUBMIT_RET_CONTINUE = 2;
    int SUBMIT_RET_REDOWNLOAD = 3;
    int SUBMIT_RET_DOWNLOADED = 4;


    /**
     * ERROR_OK is 0. File failures are in the -3000s, network failures in the -4000s, and -5000
     * means no network, which the serial downloader handles by waiting instead of counting a
     * failure.
     */
    int ERROR_OK                     =  0;
    int ERROR_FILE_NOT_FOUND         = -3001;
    int ERROR_FILE_OPEN              = -3002;
    int ERROR_FILE_WRITE             = -3003;
    int ERROR_FILE_CLOSE             = -3004;
    int ERROR_NETWORK_OPEN           = -4001;
    int ERROR_NETWORK_NO_RESPONSE    = -4002;
    int ERROR_NETWORK_READ           = -4003;
    int ERROR_NETWORK_NOT_AVAILABLE  = -5000;

    // return value:
    //      -1: fail
    //      1: success and new task
    //      2: old task and continue downloading
    //      3: md5 mismatch and re-download
    //      4: downloaded
    int submit(DownloadTask task);
    void resume();
    void pause();

    void addListener(DownloadListener listener);
    void removeListener(DownloadListener listener);

}
