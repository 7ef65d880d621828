/*
 * Asks d for a flat int array of blocks and unpacks it into rr objects, nine ints per object. The
 * zero check on the outer th's e and the native fetch both run inside one synchronized block on
 * its field l. The unpacking happens after the lock is released. Returns null when e is 0, when
 * the fetch returns null, or when it returns an empty array.
 */
package com.tencent.mapsdk.internal;

import com.tencent.map.tools.CallbackRunnable;

/**
 * 获取引擎中尚未请求的交通子块
 */
public final class th$35 implements CallbackRunnable<rr[]> {
    final th this$0;

    public th$35(th outer) {
        this.this$0 = outer;
    }

    @Override
    public final rr[] run() {
        int[] blockData;
        synchronized (this.this$0.l) {
            if (this.this$0.e == 0) {
                return null;
            }
            blockData = this.this$0.d.nativeFetchLackedTrafficBlocks(this.this$0.e);
        }
        if (blockData != null) {
            if (blockData.length != 0) {
                // each block is stored as 9 consecutive ints
                rr[] blocks = new rr[blockData.length / 9];
                // The count rounds down, so with 20 ints, 20 / 9 is 2: two rr objects are built
                // from ints 0 to 17, and the last two ints are ignored.
                for (int i = 0; i < blockData.length / 9; i++) {
                    blocks[i] = new rr();
                    blocks[i].a = blockData[i * 9];
                    blocks[i].b = blockData[(i * 9) + 1];
                    // The order is not the field-name order: the third and fourth ints go to d
                    // then c, and the fifth and sixth go to f then e.
                    blocks[i].d = blockData[(i * 9) + 2];
                    blocks[i].c = blockData[(i * 9) + 3];
                    blocks[i].f = blockData[(i * 9) + 4];
                    blocks[i].e = blockData[(i * 9) + 5];
                    blocks[i].g = blockData[(i * 9) + 6];
                    blocks[i].h = blockData[(i * 9) + 7];
                    blocks[i].i = blockData[(i * 9) + 8];
                }
                return blocks;
            }
        }
        return null;
    }
}
