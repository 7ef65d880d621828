/*
 * Caches GL texture ids by string key, up to 100 entries, and evicts the oldest key in insertion
 * order once full. Evicted ids are queued in a direct IntBuffer and passed to glDeleteTextures in
 * one batch by deleteTextures. RingQueue records insertion order next to the Hashtable of ids.
 * release queues every cached id and deletes the whole batch, so it needs the thread that holds
 * the GL context. Every cache method that touches this state is synchronized on the instance.
 */
package com.tencent.mapsdk.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

/**
 * 纹理Id缓存
 */
public final class TextureCache {

    /**
     * GL never returns 0 as a generated texture name, so 0 also serves as the miss value.
     */
    public static final int NO_TEXTURE = 0;

    /**
     * Holds ids waiting for deletion; its position is the number pending.
     */
    private IntBuffer idBuffer;

    private int capacity = 100;

    private RingQueue<String> recentKeys = new RingQueue<>();
    private Hashtable<String, Integer> textureIds = new Hashtable<>();

    public TextureCache() {
        ensureBuffer();
    }

    private synchronized void ensureBuffer() {
        if (idBuffer == null) {
            final ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity * 4);
            byteBuffer.order(ByteOrder.nativeOrder());
            idBuffer = byteBuffer.asIntBuffer();
        }
    }

    /**
     * 放入缓存新的纹理id, 缓存已满时淘汰最早放入的纹理
     *
     * @param key 缓存key
     * @param id  纹理id
     */
    private synchronized void put(String key, int id) {
        // Eviction happens only when the map is exactly at capacity, and before the new entry is
        // stored.
        if (textureIds.size() == capacity) {
            ensureBuffer();
            if (idBuffer == null) {
                return;
            }
            String pkey = recentKeys.poll();
            Integer pid = textureIds.remove(pkey);
            // The pending buffer holds at most 100 ids; once it is full, further evicted ids are
            // not queued.
            if (idBuffer.position() < capacity) {
                idBuffer.put(pid);
            }
        }

        // Records the key order so the oldest key can be polled on the next eviction.
        recentKeys.offer(key);
        textureIds.put(key, id);
    }

    /**
     * 获取缓存中的纹理id 如果命中
     *
     * @param key 缓存key
     * @return 纹理id, 未命中时为{@link #NO_TEXTURE}
     */
    private synchronized int getId(String key) {
        final Integer id = textureIds.get(key);
        if (id != null) {
            return id;
        }
        return NO_TEXTURE;
    }

    /**
     * 删除待释放的纹理
     */
    private synchronized void deleteTextures(GL10 gl) {
        if (idBuffer == null) {
            return;
        }
        // The position counts the ids queued since the last clear. Rewinding lets GL read from the
        // first id, and the clear afterwards empties the batch.
        final int count = idBuffer.position();
        if (count > 0) {
            idBuffer.rewind();
            gl.glDeleteTextures(count, idBuffer);
            idBuffer.clear();
        }
    }

    /**
     * Forgets all keys and drops the pending deletes without calling GL, so it needs no GL
     * context.
     */
    public final synchronized void clear2() {
        textureIds.clear();
        recentKeys.clear3();

        if (idBuffer != null) {
            idBuffer.clear();
        }
    }

    /**
     * 释放全部相关内存
     */
    public final synchronized void release(GL10 gl) {
        if (idBuffer != null) {
            // Queues each cached id behind any pending evictions, then deletes them all in one
            // glDeleteTextures call.
            for (final String key : textureIds.keySet()) {
                final int id = textureIds.get(key);
                idBuffer.put(id);
            }
            deleteTextures(gl);
        }

        textureIds.clear();
        recentKeys.clear3();
    }

    /**
     * A fixed array of 100 slots used as a first-in, first-out queue of keys. offer writes at tail
     * and poll reads at head, each index wrapped modulo capacity before use; equal head and tail
     * means the queue is empty.
     */
    public static final class RingQueue<E> {

        int capacity = 100;
        Object[] items = new Object[100];
        int tail = 0;
        int head = 0;

        private void reset() {
            tail = head = 0;
        }

        private boolean offer(E e) {
            int newTail = tail + 1;
            // One slot stays unused so that a full queue can be told apart from an empty one.
            if (newTail % capacity == head) {
                return false;
            }
            tail = tail % capacity;
            items[tail++] = e;
            return true;
        }

        private E poll() {
            if (tail == head) {
                return null;
            }
            head = head % this.capacity;
            E r = (E) this.items[head];
            // Clears the slot so the polled key is no longer referenced by the array.
            this.items[head] = null;
            head += 1;
            return r;
        }

        public final void clear3() {
            reset();
            for (int i = 0; i < items.length; i++) {
                items[i] = null;
            }
        }

        private boolean isFull() {
            return (tail + 1) % capacity == head;
        }

        private boolean isEmpty() {
            return tail == head;
        }
    }

}
