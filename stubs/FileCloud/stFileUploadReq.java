// Stand-in for the upload SDK's FileCloud.stFileUploadReq: a JCE struct of its upload protocol, written from
// its caller com.tencent.upload.task.impl.VideoUploadTask.
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Stand-in for the upload SDK's FileCloud.stFileUploadReq (a JCE struct of its upload protocol).
 * Written from its caller, com.tencent.upload.task.impl.VideoUploadTask: new
 * stFileUploadReq(bindInfo, videoFileInfo), the video info being null when there is none.
 */
public final class stFileUploadReq extends JceStruct implements Cloneable {
    public String biz_attr = "";

    public VideoFileInfo video_info = null;

    public stFileUploadReq() {
    }

    public stFileUploadReq(String biz_attr, VideoFileInfo video_info) {
        this.biz_attr = biz_attr;
        this.video_info = video_info;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        stFileUploadReq t = (stFileUploadReq) o;
        return JceUtil.equals(this.biz_attr, t.biz_attr)
                && JceUtil.equals(this.video_info, t.video_info);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(biz_attr, 0);
        if (null != video_info) {
            _os.write(video_info, 1);
        }
    }

    static VideoFileInfo cache_video_info;

    static {
        VideoFileInfo __t_video_info = new VideoFileInfo();
        cache_video_info = __t_video_info;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.biz_attr = _is.readString(0, true);
        this.video_info = (VideoFileInfo) _is.read(cache_video_info, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(biz_attr, "biz_attr");
        _ds.display(video_info, "video_info");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(biz_attr, true);
        _ds.displaySimple(video_info, false);
    }

    @Override
    public String className() {
        return "FileCloud.stFileUploadReq";
    }

    @Override
    public String fullClassName() {
        return "FileCloud.stFileUploadReq";
    }
}
