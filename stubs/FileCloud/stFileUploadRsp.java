// Stand-in for the upload SDK's FileCloud.stFileUploadRsp: a JCE struct of its upload protocol, written from
// its caller com.tencent.upload.task.impl.VideoUploadTask.
package FileCloud;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Stand-in for the upload SDK's FileCloud.stFileUploadRsp (a JCE struct of its upload protocol).
 * Written from its caller, com.tencent.upload.task.impl.VideoUploadTask, which reads url.
 */
public final class stFileUploadRsp extends JceStruct implements Cloneable {
    public String url = "";

    public stFileUploadRsp() {
    }

    public stFileUploadRsp(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        stFileUploadRsp t = (stFileUploadRsp) o;
        return JceUtil.equals(this.url, t.url);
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
        _os.write(url, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(url, "url");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(url, false);
    }

    @Override
    public String className() {
        return "FileCloud.stFileUploadRsp";
    }

    @Override
    public String fullClassName() {
        return "FileCloud.stFileUploadRsp";
    }
}
