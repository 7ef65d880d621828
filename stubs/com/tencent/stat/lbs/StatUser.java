// Stand-in for the Tencent MTA statistics SDK's StatUser: a user's type and id. Written from its caller,
// the tree's own StatLbsClient.
package com.tencent.stat.lbs;

public class StatUser {
    private final int type;
    private final String id;

    public StatUser(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
