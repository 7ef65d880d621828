/*
 * JCE struct pairing a text desc at tag 0 with a nested TagDetail at tag 1. writeTo emits both
 * fields in tag order, and readFrom reads them back as required fields, so both methods must keep
 * the same tags. equals compares both fields by value through JceUtil, and display and
 * displaySimple render them as text into a StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

final public class TagTip extends JceStruct implements Cloneable
{
     public TagTip()
     {
     }

     public TagTip(String desc, TagDetail detail)
     {
          this.desc = desc;
          this.detail = detail;
     }

     public boolean equals(Object o)
     {
          if(o == null)
               return false;
          TagTip t = (TagTip) o;
          return (JceUtil.equals(desc, t.desc) &&
                  JceUtil.equals(detail, t.detail));
     }

     public int hashCode()
     {
          try
          {
               throw new Exception("Need define key first!");
          }
          catch(Exception ex)
          {
               ex.printStackTrace();
          }
          return 0;
     }

     public Object clone()
     {
          Object o = null;
          try
          {
               o = super.clone();
          }
          catch(CloneNotSupportedException ex)
          {
          }
          return o;
     }

     public void writeTo(JceOutputStream _os)
     {
          _os.write(desc, 0);
          _os.write(detail, 1);
     }

     /**
      * Shared static TagDetail passed to the decoder so it knows which struct type to read at tag
      * 1. readFrom assigns the object the call returns, cast back to TagDetail.
      */
     static TagDetail cache_detail = new TagDetail();

     public void readFrom(JceInputStream _is)
     {
          desc = _is.readString(0, true);
          detail = (TagDetail) _is.read(cache_detail, 1, true);
     }

     public void display(StringBuilder _os, int _level)
     {
          JceDisplayer _ds = new JceDisplayer(_os, _level);
          _ds.display(desc, "desc");
          _ds.display(detail, "detail");
     }

     public void displaySimple(StringBuilder _os, int _level)
     {
          JceDisplayer _ds = new JceDisplayer(_os, _level);
          // The flags mark desc as followed by another field and detail as the last one.
          _ds.displaySimple(desc, true);
          _ds.displaySimple(detail, false);
     }

     public String getDesc()
     {
          return desc;
     }

     public void setDesc(String desc)
     {
          this.desc = desc;
     }

     public TagDetail getDetail()
     {
          return detail;
     }

     public void setDetail(TagDetail detail)
     {
          this.detail = detail;
     }

     /**
      * Defaults to an empty string, while detail starts as null until it is set or read.
      */
     public String desc = "";

     public TagDetail detail = null;

     public String className()
     {
          return "iShare.TagTip";
     }

     public String fullClassName()
     {
          return "iShare.TagTip";
     }
}
