/*
 * Response message with nine fields: a string list, two lists of SearchCond, an int and a double,
 * a rspInfo, a RegionFilterConfig, a TypeCond list, and a map from WALK_NODE to lists of
 * WALK_NODE. Tags 0 to 4 are always written and read as required, while tags 5 to 8 are written
 * only when non-null and read as optional, so an encoding that ends after tag 4 still decodes.
 * writeTo and readFrom must keep the same tag for each field, in the order listed in the fields.
 * Static templates built at class load give readFrom the concrete type of each struct, list and
 * map field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class getUserConfig_rsp extends JceStruct implements Cloneable {

    public ArrayList<String> module_list = null;

    public ArrayList<SearchCond> cond_list = null;

    public int max_task = 0;

    public double submit_rate = 0.0;

    public rspInfo rspMsg = null;

    public RegionFilterConfig region_config = null;

    public ArrayList<SearchCond> block_cond_list = null;

    public ArrayList<TypeCond> block_type_list = null;

    /**
     * Maps each WALK_NODE key to a list of WALK_NODE values; optional on the wire at tag 8.
     */
    public Map<WALK_NODE, ArrayList<WALK_NODE>> walk_conf = null;

    /**
     * One template per non-primitive field; max_task and submit_rate need none because their
     * current values are passed to the stream instead.
     */
    static ArrayList<String> cache_module_list;
    static ArrayList<SearchCond> cache_cond_list;
    static rspInfo cache_rspMsg;
    static RegionFilterConfig cache_region_config;
    static ArrayList<SearchCond> cache_block_cond_list;
    static ArrayList<TypeCond> cache_block_type_list;
    static Map<WALK_NODE, ArrayList<WALK_NODE>> cache_walk_conf;

    public getUserConfig_rsp() {
    }

    /**
     * Fields are stored as given, so the caller still shares any list or map it passed in.
     */
    public getUserConfig_rsp(ArrayList<String> module_list,
            ArrayList<SearchCond> cond_list, int max_task, double submit_rate,
            rspInfo rspMsg, RegionFilterConfig region_config,
            ArrayList<SearchCond> block_cond_list,
            ArrayList<TypeCond> block_type_list,
            Map<WALK_NODE, ArrayList<WALK_NODE>> walk_conf) {
        this.module_list = module_list;
        this.cond_list = cond_list;
        this.max_task = max_task;
        this.submit_rate = submit_rate;
        this.rspMsg = rspMsg;
        this.region_config = region_config;
        this.block_cond_list = block_cond_list;
        this.block_type_list = block_type_list;
        this.walk_conf = walk_conf;
    }

    public ArrayList<String> getModule_list() {
        return module_list;
    }

    public void setModule_list(ArrayList<String> module_list) {
        this.module_list = module_list;
    }

    public ArrayList<SearchCond> getCond_list() {
        return cond_list;
    }

    public void setCond_list(ArrayList<SearchCond> cond_list) {
        this.cond_list = cond_list;
    }

    public int getMax_task() {
        return max_task;
    }

    public void setMax_task(int max_task) {
        this.max_task = max_task;
    }

    public double getSubmit_rate() {
        return submit_rate;
    }

    public void setSubmit_rate(double submit_rate) {
        this.submit_rate = submit_rate;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public RegionFilterConfig getRegion_config() {
        return region_config;
    }

    public void setRegion_config(RegionFilterConfig region_config) {
        this.region_config = region_config;
    }

    public ArrayList<SearchCond> getBlock_cond_list() {
        return block_cond_list;
    }

    public void setBlock_cond_list(ArrayList<SearchCond> block_cond_list) {
        this.block_cond_list = block_cond_list;
    }

    public ArrayList<TypeCond> getBlock_type_list() {
        return block_type_list;
    }

    public void setBlock_type_list(ArrayList<TypeCond> block_type_list) {
        this.block_type_list = block_type_list;
    }

    public Map<WALK_NODE, ArrayList<WALK_NODE>> getWalk_conf() {
        return walk_conf;
    }

    public void setWalk_conf(Map<WALK_NODE, ArrayList<WALK_NODE>> walk_conf) {
        this.walk_conf = walk_conf;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        getUserConfig_rsp t = (getUserConfig_rsp) o;
        // Compares all nine fields in declaration order, stopping at the first mismatch; the int
        // and double fields also go through JceUtil.equals.
        return (JceUtil.equals(module_list, t.module_list))
                && (JceUtil.equals(cond_list, t.cond_list))
                && (JceUtil.equals(max_task, t.max_task))
                && (JceUtil.equals(submit_rate, t.submit_rate))
                && (JceUtil.equals(rspMsg, t.rspMsg))
                && (JceUtil.equals(region_config, t.region_config))
                && (JceUtil.equals(block_cond_list, t.block_cond_list))
                && (JceUtil.equals(block_type_list, t.block_type_list))
                && (JceUtil.equals(walk_conf, t.walk_conf));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags 0 to 4 are written with no null check, whereas tags 5 to 8 below are skipped when null.
     */
    public void writeTo(JceOutputStream os) {
        os.write(module_list, 0);
        os.write(cond_list, 1);
        os.write(max_task, 2);
        os.write(submit_rate, 3);
        os.write(rspMsg, 4);
        // A null optional field leaves its tag out of the encoding entirely, which readFrom
        // accepts because it reads tags 5 to 8 with the required flag off.
        if (null != region_config)
            os.write(region_config, 5);
        if (null != block_cond_list)
            os.write(block_cond_list, 6);
        if (null != block_type_list)
            os.write(block_type_list, 7);
        if (null != walk_conf)
            os.write(walk_conf, 8);
    }

    public void readFrom(JceInputStream is) {
        // Tags 0 to 4 are required: the stream is told each must be present.
        module_list = (ArrayList<String>) is.read(cache_module_list, 0, true);

        cond_list = (ArrayList<SearchCond>) is.read(cache_cond_list, 1, true);

        // The current max_task value is passed to select the int read, as submit_rate does for the
        // double read below; with required set, the tag must be present.
        max_task = is.read(max_task, 2, true);

        submit_rate = is.read(submit_rate, 3, true);

        rspMsg = (rspInfo) is.read(cache_rspMsg, 4, true);

        // Optional reads for tags 5 to 8 match the null checks in writeTo.
        region_config = (RegionFilterConfig) is.read(cache_region_config, 5,
                false);

        block_cond_list = (ArrayList<SearchCond>) is.read(cache_block_cond_list,
                6, false);

        block_type_list = (ArrayList<TypeCond>) is.read(cache_block_type_list,
                7, false);

        walk_conf = (Map<WALK_NODE, ArrayList<WALK_NODE>>) is.read(
                cache_walk_conf, 8, false);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(module_list, "module_list");
        _os.display(cond_list, "cond_list");
        _os.display(max_task, "max_task");
        _os.display(submit_rate, "submit_rate");
        _os.display(rspMsg, "rspMsg");
        _os.display(region_config, "region_config");
        _os.display(block_cond_list, "block_cond_list");
        _os.display(block_type_list, "block_type_list");
        _os.display(walk_conf, "walk_conf");
    }

    /**
     * Every field but walk_conf passes true; walk_conf, the last field, passes false, the same
     * pattern as the other messages.
     */
    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.displaySimple(module_list, true);
        _os.displaySimple(cond_list, true);
        _os.displaySimple(max_task, true);
        _os.displaySimple(submit_rate, true);
        _os.displaySimple(rspMsg, true);
        _os.displaySimple(region_config, true);
        _os.displaySimple(block_cond_list, true);
        _os.displaySimple(block_type_list, true);
        _os.displaySimple(walk_conf, false);
    }

    public String className() {
        return "iShare.getUserConfig_rsp";
    }

    public String fullClassName() {
        return "iShare.getUserConfig_rsp";
    }

    static {
        // Each list template holds one sample element so the stream learns the element type that
        // erasure hides; the sample's value is not what matters.
        cache_module_list = new ArrayList<String>();
        String _e0 = "";
        cache_module_list.add(_e0);

        cache_cond_list = new ArrayList<SearchCond>();
        SearchCond _e1 = new SearchCond();
        cache_cond_list.add(_e1);

        // Struct templates are plain default instances.
        cache_rspMsg = new rspInfo();

        cache_region_config = new RegionFilterConfig();

        cache_block_cond_list = new ArrayList<SearchCond>();
        SearchCond _e4 = new SearchCond();
        cache_block_cond_list.add(_e4);

        cache_block_type_list = new ArrayList<TypeCond>();
        TypeCond _e5 = new TypeCond();
        cache_block_type_list.add(_e5);

        // The walk map template nests one sample key with a one-element list of sample values,
        // giving the stream the key type, the list type and the list's element type.
        cache_walk_conf = new HashMap<WALK_NODE, ArrayList<WALK_NODE>>();
        WALK_NODE _k6 = new WALK_NODE();
        ArrayList<WALK_NODE> _v6 = new ArrayList<WALK_NODE>();
        WALK_NODE _v61 = new WALK_NODE();
        _v6.add(_v61);
        cache_walk_conf.put(_k6, _v6);
    }
}
