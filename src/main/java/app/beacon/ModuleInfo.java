/*
 * A mutable value with public fields describing one module.
 */
package app.beacon;

/**
 * One loadable module: its file name, id, version and checksum. Ids from 100 up are
 * CPU-specific modules, one per CPU type (id % cpuTypeCount is the CPU index).
 */
public final class ModuleInfo {
    public String name;
    public int moduleId;
    public int version;
    public String checksum;

    public ModuleInfo(String name, int moduleId, int version, String checksum) {
        this.name = name;
        this.moduleId = moduleId;
        this.version = version;
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        // Joins the fields with commas in constructor order. For example, ("lib.so", 101, 3,
        // "abc") gives lib.so,101,3,abc.
        return name + "," + moduleId + "," + version + "," + checksum;
    }
}
