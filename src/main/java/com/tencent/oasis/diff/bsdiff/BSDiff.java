/*
 * Builds a patch by reading both files fully into memory, sorting every suffix of the old data,
 * and scanning the new data for long approximate matches. Each accepted region adds a control
 * triple plus bytes to the diff and extra streams, each deflated separately. The three compressed
 * blocks are then joined behind a header whose sizes let BSPatch locate them. qsufsort and split
 * build the suffix array I, which search bisects using compare and matchLen.
 */
package com.tencent.oasis.diff.bsdiff;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;

/**
 * 二进制差分（bsdiff 算法：后缀数组找近似匹配，匹配部分存逐字节差值，其余部分原样存入）。
 * <p>
 * 补丁文件格式（整数均为 8 字节小端，最高位为符号位）：
 * <pre>
 * 0   8 字节魔数 {@link #MAGIC}
 * 8   控制块压缩后长度
 * 16  差值块压缩后长度
 * 24  新文件长度
 * 32  控制块、差值块、新增块，各自用 zlib 压缩
 * </pre>
 * 控制块是若干三元组 (x, y, z)：从差值块取 x 字节与旧文件对应字节相加，再从新增块复制 y 字节，
 * 然后旧文件读位置移动 z。由 {@link BSPatch} 还原。
 */
public class BSDiff {

    /**
     * BSPatch checks the first 8 bytes of a patch against this; HEADER_SIZE covers it plus three
     * 8-byte lengths.
     */
    static final byte[] MAGIC = {'O', 'A', 'S', 'I', 'S', 'B', 'D', '1'};
    static final int HEADER_SIZE = 32;

    private BSDiff() {
    }

    public static void bsdiff(File oldFile, File newFile, File diffFile) throws IOException {
        byte[] oldBuf = readAll(oldFile);
        byte[] newBuf = readAll(newFile);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(diffFile));
        try {
            out.write(diff(oldBuf, newBuf));
        } finally {
            out.close();
        }
    }

    static byte[] diff(byte[] oldBuf, byte[] newBuf) throws IOException {
        int oldSize = oldBuf.length;
        int newSize = newBuf.length;
        // One slot more than oldSize because the empty suffix is sorted too; it ends up at I[0].
        int[] I = new int[oldSize + 1];
        qsufsort(I, new int[oldSize + 1], oldBuf);

        ByteArrayOutputStream ctrlBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream diffBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream extraBytes = new ByteArrayOutputStream();
        DeflaterOutputStream ctrl = new DeflaterOutputStream(ctrlBytes);
        DeflaterOutputStream db = new DeflaterOutputStream(diffBytes);
        DeflaterOutputStream eb = new DeflaterOutputStream(extraBytes);
        byte[] num = new byte[8];

        // scan walks the new data and len is the current match length. lastScan and lastPos mark
        // where the previous region starts in the new and old data, and lastOffset is that
        // region's old-minus-new offset.
        int scan = 0;
        int len = 0;
        int lastScan = 0;
        int lastPos = 0;
        int lastOffset = 0;
        int[] pos = new int[1];
        while (scan < newSize) {
            int oldScore = 0;
            int scsc;
            // scan skips past the previous match, and scsc adds to oldScore each new byte in the
            // candidate match that also equals the old byte at lastOffset.
            for (scsc = scan += len; scan < newSize; scan++) {
                len = search(I, oldBuf, newBuf, scan, 0, oldSize, pos);
                for (; scsc < scan + len; scsc++) {
                    if (scsc + lastOffset < oldSize && oldBuf[scsc + lastOffset] == newBuf[scsc]) {
                        oldScore++;
                    }
                }
                // Break when the match is fully explained by the old offset (len == oldScore, then
                // absorbed without a new region) or beats it by more than 8 bytes; e.g. len 20
                // against oldScore 10 passes because 20 > 18.
                if ((len == oldScore && len != 0) || len > oldScore + 8) {
                    break;
                }
                // As the window slides one byte forward, the byte at scan leaves it, so its match
                // at the old offset stops counting.
                if (scan + lastOffset < oldSize && oldBuf[scan + lastOffset] == newBuf[scan]) {
                    oldScore--;
                }
            }

            // A region is written when a genuinely new alignment is found or the new data ends,
            // covering everything from lastScan up to scan.
            if (len != oldScore || scan == newSize) {
                // 向前延伸上一段匹配
                int s = 0;
                int sf = 0;
                int lenF = 0;
                // lenF is the prefix length that maximises 2*matches - length, so the extension
                // runs on while more than half the bytes agree; 3 matches in 4 bytes (score 2)
                // beats 1 match in 1 byte (score 1).
                for (int i = 0; lastScan + i < scan && lastPos + i < oldSize; ) {
                    if (oldBuf[lastPos + i] == newBuf[lastScan + i]) {
                        s++;
                    }
                    i++;
                    if (s * 2 - i > sf * 2 - lenF) {
                        sf = s;
                        lenF = i;
                    }
                }
                // 向后延伸这一段匹配
                int lenB = 0;
                if (scan < newSize) {
                    s = 0;
                    int sb = 0;
                    // The same scoring runs backwards from scan and pos[0], bounded by lastScan
                    // and the start of the old data.
                    for (int i = 1; scan >= lastScan + i && pos[0] >= i; i++) {
                        if (oldBuf[pos[0] - i] == newBuf[scan - i]) {
                            s++;
                        }
                        if (s * 2 - i > sb * 2 - lenB) {
                            sb = s;
                            lenB = i;
                        }
                    }
                }
                // 两段重叠时找最好的分界
                if (lastScan + lenF > scan - lenB) {
                    int overlap = (lastScan + lenF) - (scan - lenB);
                    s = 0;
                    int ss = 0;
                    int lenS = 0;
                    for (int i = 0; i < overlap; i++) {
                        if (newBuf[lastScan + lenF - overlap + i] == oldBuf[lastPos + lenF - overlap + i]) {
                            s++;
                        }
                        if (newBuf[scan - lenB + i] == oldBuf[pos[0] - lenB + i]) {
                            s--;
                        }
                        if (s > ss) {
                            ss = s;
                            lenS = i + 1;
                        }
                    }
                    lenF += lenS - overlap;
                    lenB -= lenS;
                }

                // write(int) keeps the low 8 bits, so the difference wraps: new 0x05 minus old
                // 0x07 stores 0xFE, and BSPatch adding 0x07 wraps back to 0x05.
                for (int i = 0; i < lenF; i++) {
                    db.write(newBuf[lastScan + i] - oldBuf[lastPos + i]);
                }
                // The bytes between the forward and backward extensions have no useful old match
                // and go to the extra block unchanged.
                int extraLen = (scan - lenB) - (lastScan + lenF);
                eb.write(newBuf, lastScan + lenF, extraLen);

                writeLong(ctrl, num, lenF);
                writeLong(ctrl, num, extraLen);
                // This is the jump in the old data from the end of the forward part to the start
                // of the backward part; it may be negative.
                writeLong(ctrl, num, (pos[0] - lenB) - (lastPos + lenF));

                lastScan = scan - lenB;
                lastPos = pos[0] - lenB;
                lastOffset = pos[0] - scan;
            }
        }
        // Closing the deflaters finishes each zlib stream, so the compressed sizes are final
        // before the header uses them.
        ctrl.close();
        db.close();
        eb.close();

        ByteArrayOutputStream patch = new ByteArrayOutputStream(HEADER_SIZE + ctrlBytes.size()
                + diffBytes.size() + extraBytes.size());
        patch.write(MAGIC);
        // The lengths written are compressed sizes, which BSPatch adds up to find where each block
        // starts.
        writeLong(patch, num, ctrlBytes.size());
        writeLong(patch, num, diffBytes.size());
        writeLong(patch, num, newSize);
        ctrlBytes.writeTo(patch);
        diffBytes.writeTo(patch);
        extraBytes.writeTo(patch);
        return patch.toByteArray();
    }

    /**
     * Sign-magnitude, not two's complement: -5 becomes 05 00 00 00 00 00 00 80.
     */
    static void writeLong(OutputStream out, byte[] buf, long value) throws IOException {
        long y = value < 0 ? -value : value;
        for (int i = 0; i < 8; i++) {
            buf[i] = (byte) (y & 0xff);
            y >>>= 8;
        }
        if (value < 0) {
            buf[7] |= (byte) 0x80;
        }
        out.write(buf, 0, 8);
    }

    // ---- 后缀数组（Larsson-Sadakane 倍增排序） ----

    private static void qsufsort(int[] I, int[] V, byte[] old) {
        // Bucket sort on the first byte comes first. After the prefix sums and shift, buckets[c]
        // counts bytes below c; the fill leaves it at the last slot of group c, with I[0] reserved
        // for the empty suffix. Example: after the fill, "ba" gives I = {2, 1, 0} and V = {2, 1,
        // 0}.
        int oldSize = old.length;
        int[] buckets = new int[256];
        for (byte b : old) {
            buckets[b & 0xff]++;
        }
        for (int i = 1; i < 256; i++) {
            buckets[i] += buckets[i - 1];
        }
        for (int i = 255; i > 0; i--) {
            buckets[i] = buckets[i - 1];
        }
        buckets[0] = 0;
        for (int i = 0; i < oldSize; i++) {
            I[++buckets[old[i] & 0xff]] = i;
        }
        I[0] = oldSize;
        for (int i = 0; i < oldSize; i++) {
            V[i] = buckets[old[i] & 0xff];
        }
        V[oldSize] = 0;
        // A bucket holding one suffix is already in its final place and is marked done with -1, as
        // is the empty suffix at I[0].
        for (int i = 1; i < 256; i++) {
            if (buckets[i] == buckets[i - 1] + 1) {
                I[buckets[i]] = -1;
            }
        }
        I[0] = -1;

        // Each pass sorts groups by their first 2h bytes, using the ranks of suffixes h bytes
        // further on. A negative I[i] = -n marks n finished slots to skip, and sorting ends when
        // one run covers all oldSize + 1 slots.
        for (int h = 1; I[0] != -(oldSize + 1); h += h) {
            int len = 0;
            int i = 0;
            while (i < oldSize + 1) {
                if (I[i] < 0) {
                    len -= I[i];
                    i -= I[i];
                } else {
                    if (len != 0) {
                        I[i - len] = -len;
                    }
                    // V[I[i]] is the last slot of this unsorted group, so len is its size.
                    len = V[I[i]] + 1 - i;
                    split(I, V, i, len, h);
                    i += len;
                    len = 0;
                }
            }
            if (len != 0) {
                I[i - len] = -len;
            }
        }
        // Turns the final ranks back into the sorted array, so I[r] is the start of the r-th
        // smallest suffix.
        for (int i = 0; i < oldSize + 1; i++) {
            I[V[i]] = i;
        }
    }

    /**
     * Ternary-partitions the group I[start, start+len) by the rank of each suffix h bytes further
     * on; each subgroup takes its last slot as its rank, and one-element subgroups are marked done
     * with -1.
     */
    private static void split(int[] I, int[] V, int start, int len, int h) {
        while (true) {
            // Small groups repeatedly gather all entries with the smallest key to the front, with
            // j counting them, and close them as one group.
            if (len < 16) {
                int j;
                for (int k = start; k < start + len; k += j) {
                    j = 1;
                    int x = V[I[k] + h];
                    for (int i = 1; k + i < start + len; i++) {
                        int v = V[I[k + i] + h];
                        if (v < x) {
                            x = v;
                            j = 0;
                        }
                        if (v == x) {
                            swap(I, k + j, k + i);
                            j++;
                        }
                    }
                    for (int i = 0; i < j; i++) {
                        V[I[k + i]] = k + j - 1;
                    }
                    if (j == 1) {
                        I[k] = -1;
                    }
                }
                return;
            }

            // The middle entry's key is the pivot; after counting, jj ends the less-than part and
            // kk ends the equal part.
            int x = V[I[start + len / 2] + h];
            int jj = 0;
            int kk = 0;
            for (int i = start; i < start + len; i++) {
                int v = V[I[i] + h];
                if (v < x) {
                    jj++;
                }
                if (v == x) {
                    kk++;
                }
            }
            jj += start;
            kk += jj;

            // Three-way partition in place, so less, equal and greater keys occupy [start, jj),
            // [jj, kk) and [kk, start+len).
            int i = start;
            int j = 0;
            int k = 0;
            while (i < jj) {
                int v = V[I[i] + h];
                if (v < x) {
                    i++;
                } else if (v == x) {
                    swap(I, i, jj + j);
                    j++;
                } else {
                    swap(I, i, kk + k);
                    k++;
                }
            }
            while (jj + j < kk) {
                if (V[I[jj + j] + h] == x) {
                    j++;
                } else {
                    swap(I, jj + j, kk + k);
                    k++;
                }
            }

            if (jj > start) {
                split(I, V, start, jj - start, h);
            }
            for (i = 0; i < kk - jj; i++) {
                V[I[jj + i]] = kk - 1;
            }
            // An equal part of one entry is final and marked -1.
            if (jj == kk - 1) {
                I[jj] = -1;
            }
            if (start + len > kk) {
                // 右半部分循环处理，减少递归深度
                len = start + len - kk;
                start = kk;
            } else {
                return;
            }
        }
    }

    private static void swap(int[] a, int i, int j) {
        int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }

    /**
     * Length of the common prefix, stopping at the end of either array.
     */
    private static int matchLen(byte[] old, int oldStart, byte[] nw, int newStart) {
        int i = 0;
        while (oldStart + i < old.length && newStart + i < nw.length && old[oldStart + i] == nw[newStart + i]) {
            i++;
        }
        return i;
    }

    /**
     * 在后缀数组 [st, en] 里二分查找与 nw[newStart..] 最长的匹配，位置写入 pos[0]，返回长度。
     */
    private static int search(int[] I, byte[] old, byte[] nw, int newStart, int st, int en, int[] pos) {
        // Bisection keeps the target between suffixes I[st] and I[en]; the longest match must be
        // one of these two neighbours in sorted order, so only they are measured.
        while (en - st >= 2) {
            int x = st + (en - st) / 2;
            if (compare(old, I[x], nw, newStart) < 0) {
                st = x;
            } else {
                en = x;
            }
        }
        int x = matchLen(old, I[st], nw, newStart);
        int y = matchLen(old, I[en], nw, newStart);
        if (x > y) {
            pos[0] = I[st];
            return x;
        }
        pos[0] = I[en];
        return y;
    }

    /** 按无符号字节比较 old[oldStart..] 与 nw[newStart..]，长度取两者较短者 */
    private static int compare(byte[] old, int oldStart, byte[] nw, int newStart) {
        int n = Math.min(old.length - oldStart, nw.length - newStart);
        for (int i = 0; i < n; i++) {
            int a = old[oldStart + i] & 0xff;
            int b = nw[newStart + i] & 0xff;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Presizes the buffer from the file length, clamped to the int range.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(0, Math.min(Integer.MAX_VALUE, file.length())));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
