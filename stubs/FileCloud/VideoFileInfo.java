// Stand-in for the upload SDK's FileCloud.VideoFileInfo: a JCE struct of its upload protocol, written from
// its caller com.tencent.upload.task.impl.VideoUploadTask.
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Stand-in for the upload SDK's FileCloud.VideoFileInfo (a JCE struct of its upload protocol).
 * Written from its caller, com.tencent.upload.task.impl.VideoUploadTask: new
 * VideoFileInfo(title, desc, isCheck).
 */
public final class VideoFileInfo extends JceStruct implements Cloneable {
    public String title = "";

    public String desc = "";

    public boolean isCheck = false;

    public VideoFileInfo() {
    }

    public VideoFileInfo(String title, String desc, boolean isCheck) {
        this.title = title;
        this.desc = desc;
        this.isCheck = isCheck;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        VideoFileInfo t = (VideoFileInfo) o;
        return JceUtil.equals(this.title, t.title)
                && JceUtil.equals(this.desc, t.desc)
                && JceUtil.equals(this.isCheck, t.isCheck);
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
        _os.write(title, 0);
        _os.write(desc, 1);
        _os.write(isCheck, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.title = _is.readString(0, true);
        this.desc = _is.readString(1, true);
        this.isCheck = _is.read(isCheck, 2, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(title, "title");
        _ds.display(desc, "desc");
        _ds.display(isCheck, "isCheck");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(title, true);
        _ds.displaySimple(desc, true);
        _ds.displaySimple(isCheck, false);
    }

    @Override
    public String className() {
        return "FileCloud.VideoFileInfo";
    }

    @Override
    public String fullClassName() {
        return "FileCloud.VideoFileInfo";
    }
}
