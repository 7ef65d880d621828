/*
 * Carries the client configuration reply as a JCE struct made of a roadrspRule, a shineirspRule, a
 * commonConfig and an optional poirspRule. writeTo encodes the first three under tags 0 to 2
 * without null checks and adds the poirspRule under tag 3 only when it is set. readFrom decodes
 * the same tags in the same order, requiring tags 0 to 2. Each nested field is decoded against one
 * of the four static cache templates, which every instance shares.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 客户端配置文件返回包
 */
public final class appConfigResp extends JceStruct implements Cloneable{

    /**
     * Type templates for tags 0 to 3; readFrom passes each one to the stream so it knows which
     * struct to decode at that tag.
     */
    static roadrspRule cache_roadRule = new roadrspRule();
    static shineirspRule cache_shineiRule = new shineirspRule();
    static commonConfig cache_configs = new commonConfig();
    static poirspRule cache_poiRule = new poirspRule();

    /**
     * 人行道下载规则
     * 不能为空
     */
    public roadrspRule roadRule = null;

    /**
     * 室内下载规则
     * 不能为空
     */
    public shineirspRule shineiRule = null;

    /**
     * 其它应用配置，包括数据统计、自动补充信息和自动拍摄门址的开关
     * 不能为空
     */
    public commonConfig configs = null;

    /**
     * 地标（POI）下载规则
     * 可以为空
     */
    public poirspRule poiRule = null;

    public appConfigResp() {
    }

    public appConfigResp(roadrspRule roadRule, shineirspRule shineiRule, commonConfig configs, poirspRule poiRule) {
        this.roadRule = roadRule;
        this.shineiRule = shineiRule;
        this.configs = configs;
        this.poiRule = poiRule;
    }

    public roadrspRule getRoadRule() {
        return roadRule;
    }

    public void setRoadRule(roadrspRule roadRule) {
        this.roadRule = roadRule;
    }

    public shineirspRule getShineiRule() {
        return shineiRule;
    }

    public void setShineiRule(shineirspRule shineiRule) {
        this.shineiRule = shineiRule;
    }

    public commonConfig getConfigs() {
        return configs;
    }

    public void setConfigs(commonConfig configs) {
        this.configs = configs;
    }

    public poirspRule getPoiRule() {
        return poiRule;
    }

    public void setPoiRule(poirspRule poiRule) {
        this.poiRule = poiRule;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        appConfigResp t = (appConfigResp) o;
        // Two replies match only when all four nested structs compare equal through
        // JceUtil.equals, including both poiRule values being null.
        return (JceUtil.equals(this.roadRule, t.roadRule)
                && JceUtil.equals(this.shineiRule, t.shineiRule)
                && JceUtil.equals(this.configs, t.configs)
                && JceUtil.equals(this.poiRule, t.poiRule));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy; the clone shares the four nested rule and config objects with the original.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (appConfigResp)super.clone();
        } catch (CloneNotSupportedException e){
        };

        return o;
    }

    /**
     * Tags 0 to 2 are written without a null check because readFrom requires them; roadRule,
     * shineiRule and configs should be set before encoding.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(roadRule, 0);
        _os.write(shineiRule, 1);
        _os.write(configs, 2);

        // A null poiRule omits tag 3, matching the optional read of that tag in readFrom.
        if(null != poiRule) {
            _os.write(poiRule, 3);
        }
    }

    public void readFrom(JceInputStream _is) {
        roadRule = (roadrspRule)_is.read(cache_roadRule, 0, true);
        shineiRule = (shineirspRule)_is.read(cache_shineiRule, 1, true);
        configs = (commonConfig)_is.read(cache_configs, 2, true);
        // Read as optional, so a reply without tag 3 still decodes.
        poiRule = (poirspRule)_is.read(cache_poiRule, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(roadRule, "roadRule");
        _ds.display(shineiRule, "shineiRule");
        _ds.display(configs, "configs");
        _ds.display(poiRule, "poiRule");
    }

    /**
     * Separator flags are true after each of the first three fields and false after poiRule, the
     * last one.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(roadRule, true);
        _ds.displaySimple(shineiRule, true);
        _ds.displaySimple(configs, true);
        _ds.displaySimple(poiRule, false);
    }

    public String className() {
        return "ralsaRix.appConfigResp";
    }

    public String fullClassName() {
        return "ralsaRix.appConfigResp";
    }

}
