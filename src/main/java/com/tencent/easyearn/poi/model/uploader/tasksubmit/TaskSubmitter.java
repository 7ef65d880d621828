/*
 * Contract for submitting one task: getPictures gives the pictures to upload, and submit sends
 * them and reports the outcome once through SubmitListener.
 */
package com.tencent.easyearn.poi.model.uploader.tasksubmit;

import com.tencent.easyearn.poi.entity.UploadPictureDTO;

import java.util.ArrayList;
import java.util.List;

public interface TaskSubmitter {

    public List<? extends UploadPictureDTO> getPictures(String taskId);

    public void submit(String taskId, ArrayList<? extends UploadPictureDTO> data,
            SubmitListener listener);

    public interface SubmitListener {

        public void onSuccess();

        public void onFailure(String msg);
    }

}
