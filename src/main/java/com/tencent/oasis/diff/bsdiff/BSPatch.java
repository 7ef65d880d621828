/*
 * Rebuilds a new file from an old file and a BSDiff patch without loading either file whole. The
 * 32-byte header is read and checked first. The patch is then opened three more times, each stream
 * skipped to one compressed block and inflated, and control triples are replayed until newSize
 * bytes are written. The old file is reached by seek and read, and patchLessMemory closes it on
 * every path, including failure.
 */
package com.tencent.oasis.diff.bsdiff;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.zip.InflaterInputStream;

/**
 * 用 {@link BSDiff} 生成的补丁从旧文件还原新文件。
 */
public class BSPatch {

    private static final int BUFFER_SIZE = 8192;

    private BSPatch() {
    }

    /**
     * 边读边写地打补丁：旧文件按需随机读取，不整个读进内存。
     *
     * @param oldFile  旧文件，调用后关闭
     * @param newFile  输出的新文件
     * @param diffFile 补丁文件
     * @param extLen   补丁文件开头、补丁数据之前的附加字节数，跳过不读
     */
    public static void patchLessMemory(RandomAccessFile oldFile, File newFile, File diffFile, int extLen)
            throws IOException {
        try {
            DataInputStream header = new DataInputStream(new FileInputStream(diffFile));
            byte[] head = new byte[BSDiff.HEADER_SIZE];
            try {
                // The extLen bytes before the patch are skipped, so a patch stored after other
                // data can be read in place.
                skipFully(header, extLen);
                header.readFully(head);
            } finally {
                header.close();
            }
            // Only the first 8 header bytes are compared with the magic.
            if (!Arrays.equals(Arrays.copyOf(head, BSDiff.MAGIC.length), BSDiff.MAGIC)) {
                throw new IOException("Corrupt patch: bad magic");
            }
            long ctrlLen = readLong(head, 8);
            long diffLen = readLong(head, 16);
            long newSize = readLong(head, 24);
            // readLong is sign-magnitude, so a set sign bit shows up as a negative length and is
            // rejected.
            if (ctrlLen < 0 || diffLen < 0 || newSize < 0) {
                throw new IOException("Corrupt patch: bad header");
            }
            // Example: with extLen 0, ctrlLen 100 and diffLen 40, the blocks start at 32, 132 and
            // 172.
            long base = (long) extLen + BSDiff.HEADER_SIZE;

            DataInputStream ctrl = open(diffFile, base);
            DataInputStream diff = open(diffFile, base + ctrlLen);
            DataInputStream extra = open(diffFile, base + ctrlLen + diffLen);
            OutputStream out = new BufferedOutputStream(new FileOutputStream(newFile));
            try {
                long oldSize = oldFile.length();
                long oldPos = 0;
                long newPos = 0;
                byte[] num = new byte[8];
                byte[] buf = new byte[BUFFER_SIZE];
                byte[] oldBuf = new byte[BUFFER_SIZE];
                while (newPos < newSize) {
                    ctrl.readFully(num);
                    long x = readLong(num, 0);
                    ctrl.readFully(num);
                    long y = readLong(num, 0);
                    ctrl.readFully(num);
                    long z = readLong(num, 0);
                    // This bounds x and y so that no triple writes beyond newSize; z may be
                    // negative and can move oldPos outside the old file, which readOld covers with
                    // zeros.
                    if (x < 0 || y < 0 || newPos + x + y > newSize) {
                        throw new IOException("Corrupt patch: bad control data");
                    }
                    // 差值部分：补丁字节 + 旧文件对应字节
                    long remaining = x;
                    while (remaining > 0) {
                        int n = (int) Math.min(BUFFER_SIZE, remaining);
                        diff.readFully(buf, 0, n);
                        readOld(oldFile, oldSize, oldPos, oldBuf, n);
                        for (int i = 0; i < n; i++) {
                            // Byte addition wraps modulo 256, undoing the subtraction that BSDiff
                            // stored.
                            buf[i] += oldBuf[i];
                        }
                        out.write(buf, 0, n);
                        oldPos += n;
                        newPos += n;
                        remaining -= n;
                    }
                    // 新增部分：原样复制
                    remaining = y;
                    while (remaining > 0) {
                        int n = (int) Math.min(BUFFER_SIZE, remaining);
                        extra.readFully(buf, 0, n);
                        out.write(buf, 0, n);
                        newPos += n;
                        remaining -= n;
                    }
                    // The extra bytes consume no old data, so only z moves oldPos after them.
                    oldPos += z;
                }
            } finally {
                ctrl.close();
                diff.close();
                extra.close();
                out.close();
            }
        } finally {
            oldFile.close();
        }
    }

    /** 读旧文件 [pos, pos+n)，超出旧文件范围的字节视为 0 */
    private static void readOld(RandomAccessFile oldFile, long oldSize, long pos, byte[] dst, int n)
            throws IOException {
        // Example: pos -3, n 8 and oldSize 100 read old[0, 5) into dst[3, 8) and leave dst[0, 3)
        // zero.
        Arrays.fill(dst, 0, n, (byte) 0);
        long start = Math.max(pos, 0);
        long end = Math.min(pos + n, oldSize);
        if (start >= end) {
            return;
        }
        oldFile.seek(start);
        oldFile.readFully(dst, (int) (start - pos), (int) (end - start));
    }

    private static DataInputStream open(File file, long offset) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            skipFully(in, offset);
        } catch (IOException e) {
            // Closes the file before rethrowing, so a failed skip does not leak it.
            in.close();
            throw e;
        }
        return new DataInputStream(new InflaterInputStream(in));
    }

    private static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                // skip may return 0 before the end, so a single read tells a stall apart from end
                // of file, which raises EOFException.
                if (in.read() == -1) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    private static long readLong(byte[] buf, int offset) {
        // Inverse of BSDiff.writeLong: the top bit of byte 7 is the sign and the other 63 bits are
        // the magnitude, so 05 00 00 00 00 00 00 80 reads as -5.
        long y = buf[offset + 7] & 0x7f;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xff);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }
}
