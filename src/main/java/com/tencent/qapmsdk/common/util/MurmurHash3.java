package com.tencent.qapmsdk.common.util;

/**
 * MurmurHash3 hash functions: the 32-bit variant and the 128-bit variant.
 * <p>
 * All methods are static and take a byte array of the data to be hashed.
 */
public final class MurmurHash3 {
    /**
     * Hashes a byte array of data to a 32-bit value.
     *
     * @param data The byte array of data to be hashed.
     * @return The 32-bit hash value.
     */
    public static long murmurHash32(final byte[] data) {
        return murmurHash32(data, data.length, 0);
    }
    /**
     * This algorithm uses the Murmur3 32-bit hash algorithm to hash
     * the input byte data.
     *
     * @param data The byte data to hash.
     * @param length The length of the data to hash.
     * @param seed The seed for the hash function.
     * @return The unsigned 32-bit hash value for the given data.
     */
    public static long murmurHash32(final byte[] data, int length,
                                    int seed) {
        final int c1 = 0xcc9e2d51;
        final int c2 = 0x1b873593;
        final int r1 = 15;
        final int r2 = 13;
        final int m = 5;
        final int n = 0xe6546b64;

        int hash = seed;

        final int nBlocks = length >> 2;

        // body
        for (int i = 0; i < nBlocks; i++) {
            int offset = i << 2;
            int k = (data[offset] & 0xff)
                    | ((data[offset + 1] & 0xff) << 8)
                    | ((data[offset + 2] & 0xff) << 16)
                    | ((data[offset + 3] & 0xff) << 24);

            k *= c1;
            k = (k << r1) | (k >>> (32 - r1));
            k *= c2;

            hash ^= k;
            hash = (hash << r2) | (hash >>> (32 - r2));
            hash = hash * m + n;
        }

        // tail
        int tailIndex = nBlocks << 2;
        int k1 = 0;
        int tailSize = length - tailIndex;
        switch (tailSize) {
            case 3:
                k1 ^= (data[tailIndex + 2] & 0xff) << 16;
            case 2:
                k1 ^= (data[tailIndex + 1] & 0xff) << 8;
            case 1:
                k1 ^= (data[tailIndex] & 0xff);

                k1 *= c1;
                k1 = (k1 << r1) | (k1 >>> (32 - r1));
                k1 *= c2;
                hash ^= k1;
        }

        // finalization
        hash ^= length;
        hash ^= (hash >>> 16);
        hash *= 0x85ebca6b;
        hash ^= (hash >>> 13);
        hash *= 0xc2b2ae35;
        hash ^= (hash >>> 16);

        return hash & 0xFFFFFFFFL;
    }


    /**
     * Hashes a byte array of data to a 128-bit value.
     *
     * @param data The byte array of data to be hashed.
     * @return The 128-bit hash value.
     */
    public static long[] murmurHash128(final byte[] data) {
        return murmurHash128(data, data.length, 0);
    }
    /**
     * This algorithm uses the Murmur3 128-bit hash algorithm to hash
     * the input byte data.
     *
     * @param data The byte data to hash.
     * @param length The length of the data to hash.
     * @param seed The seed for the hash function.
     * @return The unsigned 128-bit hash value for the given data.
     */
    public static long[] murmurHash128(final byte[] data, int length,
                                       int seed) {
        final int m = 5;
        final int n1 = 0x52dce729;
        final int n2 = 0x38495ab5;

        final long c1 = 0x87c37b91114253d5L;
        final long c2 = 0x4cf5ad432745937fL;

        final int r1 = 27;
        final int r2 = 31;
        final int r3 = 33;

        long hash1 = seed;
        long hash2 = seed;

        final int nBlocks = length >> 4;

        // body
        for (int i = 0; i < nBlocks; i++) {
            int i16 = i << 4;
            long k1 = ((long) data[i16] & 0xff)
                    | (((long) data[i16 + 1] & 0xff) << 8)
                    | (((long) data[i16 + 2] & 0xff) << 16)
                    | (((long) data[i16 + 3] & 0xff) << 24)
                    | (((long) data[i16 + 4] & 0xff) << 32)
                    | (((long) data[i16 + 5] & 0xff) << 40)
                    | (((long) data[i16 + 6] & 0xff) << 48)
                    | (((long) data[i16 + 7] & 0xff) << 56);

            long k2 = ((long) data[i16 + 8] & 0xff)
                    | (((long) data[i16 + 9] & 0xff) << 8)
                    | (((long) data[i16 + 10] & 0xff) << 16)
                    | (((long) data[i16 + 11] & 0xff) << 24)
                    | (((long) data[i16 + 12] & 0xff) << 32)
                    | (((long) data[i16 + 13] & 0xff) << 40)
                    | (((long) data[i16 + 14] & 0xff) << 48)
                    | (((long) data[i16 + 15] & 0xff) << 56);

            k1 *= c1;
            k1 = Long.rotateLeft(k1, r2);
            k1 *= c2;
            hash1 ^= k1;

            hash1 = Long.rotateLeft(hash1, r1);
            hash1 += hash2;
            hash1 = hash1 * m + n1;

            k2 *= c2;
            k2 = Long.rotateLeft(k2, r3);
            k2 *= c1;
            hash2 ^= k2;

            hash2 = Long.rotateLeft(hash2, r2);
            hash2 += hash1;
            hash2 = hash2 * m + n2;
        }

        // tail
        long k1 = 0;
        long k2 = 0;

        int tailIndex = nBlocks << 4;
        int tailSize = length - tailIndex;
        switch (tailSize) {
            case 15:
                k2 ^= (long) (data[tailIndex + 14] & 0xff) << 48;
            case 14:
                k2 ^= (long) (data[tailIndex + 13] & 0xff) << 40;
            case 13:
                k2 ^= (long) (data[tailIndex + 12] & 0xff) << 32;
            case 12:
                k2 ^= (long) (data[tailIndex + 11] & 0xff) << 24;
            case 11:
                k2 ^= (long) (data[tailIndex + 10] & 0xff) << 16;
            case 10:
                k2 ^= (long) (data[tailIndex + 9] & 0xff) << 8;
            case 9:
                k2 ^= (long) (data[tailIndex + 8] & 0xff);

                k2 *= c2;
                k2 = Long.rotateLeft(k2, r3);
                k2 *= c1;
                hash2 ^= k2;
            case 8:
                k1 ^= (long) (data[tailIndex + 7] & 0xff) << 56;
            case 7:
                k1 ^= (long) (data[tailIndex + 6] & 0xff) << 48;
            case 6:
                k1 ^= (long) (data[tailIndex + 5] & 0xff) << 40;
            case 5:
                k1 ^= (long) (data[tailIndex + 4] & 0xff) << 32;
            case 4:
                k1 ^= (long) (data[tailIndex + 3] & 0xff) << 24;
            case 3:
                k1 ^= (long) (data[tailIndex + 2] & 0xff) << 16;
            case 2:
                k1 ^= (long) (data[tailIndex + 1] & 0xff) << 8;
            case 1:
                k1 ^= (long) (data[tailIndex] & 0xff);

                k1 *= c1;
                k1 = Long.rotateLeft(k1, r2);
                k1 *= c2;
                hash1 ^= k1;
        }

        // finalization
        hash1 ^= length;
        hash2 ^= length;

        hash1 += hash2;
        hash2 += hash1;

        hash1 = fmix64(hash1);
        hash2 = fmix64(hash2);

        hash1 += hash2;
        hash2 += hash1;

        return new long[]{hash1 & 0xFFFFFFFFFFFFFFFFL, hash2 & 0xFFFFFFFFFFFFFFFFL};
    }

    private static long fmix64(long k) {
        k ^= k >>> 33;
        k *= 0xff51afd7ed558ccdL;
        k ^= k >>> 33;
        k *= 0xc4ceb9fe1a85ec53L;
        k ^= k >>> 33;
        return k;
    }
}
