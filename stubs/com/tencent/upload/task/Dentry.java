// Stand-in for the Tencent file-cloud upload SDK's Dentry (a directory entry on the server). Written from
// its callers: type, and chained setters for path, type, attribute and access URL.
package com.tencent.upload.task;

public class Dentry {
    public int type;
    public String path;
    public String attribute;
    public String accessUrl;

    public Dentry() {
    }

    public Dentry(int type) {
        this.type = type;
    }

    public Dentry setPath(String path) {
        this.path = path;
        return this;
    }

    public Dentry setType(int type) {
        this.type = type;
        return this;
    }

    public Dentry setAttribute(String attribute) {
        this.attribute = attribute;
        return this;
    }

    public Dentry setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
        return this;
    }
}
