/*
 * Prepares request text for the engine: it splits the text into chunks, picks out chunks with
 * nothing to pronounce, derives cache keys and builds the zero-terminated byte form. All methods
 * are static and keep no state.
 */
package com.tencent.btts.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Text handling around the synthesis engine: splitting a request's text into chunks the engine
 * takes one at a time, telling whether a chunk has anything to say, the audio-cache key of a
 * chunk, and the byte form of text the native engine reads.
 */
public final class TextCodec {
    /** Split option: at sentence ends. */
    public static final int SPLIT_SENTENCE = 0;
    /** Split option: at sentence ends and at commas. */
    public static final int SPLIT_CLAUSE = 1;
    /** Split option: no splitting (apart from the length limit). */
    public static final int SPLIT_NONE = 2;

    /** The longest chunk handed to the engine, in characters. */
    static final int MAX_CHUNK_CHARS = 120;

    /**
     * The sentence delimiters include the ellipsis and the newline; any one of them ends a chunk.
     */
    private static final String SENTENCE_ENDS = "。！？!?；;…\n";
    private static final String CLAUSE_ENDS = "，,、：:";

    private TextCodec() {
    }

    /**
     * Splits UTF-8 text into chunks; each delimiter stays at the end of its chunk, so the chunks
     * put together give the whole text back (the callers count text offsets by adding up chunk
     * lengths). With the cache on, text is also split at commas, so that repeated clauses can be
     * served from the cache.
     */
    public static Vector<String> splitText(byte[] text, int splitOption, boolean cacheEnabled) {
        Vector<String> chunks = new Vector<String>();
        if (text == null || text.length == 0) {
            return chunks;
        }
        String s = new String(text, StandardCharsets.UTF_8);
        boolean atSentences = splitOption != SPLIT_NONE;
        // Clauses are cut for SPLIT_CLAUSE, or when caching is on with sentence splitting;
        // SPLIT_NONE stays unsplit even with the cache on.
        boolean atClauses = splitOption == SPLIT_CLAUSE || (cacheEnabled && atSentences);
        StringBuilder chunk = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chunk.append(c);
            // Example with SPLIT_SENTENCE: "你好，世界。再见" gives ["你好，世界。", "再见"] with the cache off
            // and ["你好，", "世界。", "再见"] with it on.
            boolean end = (atSentences && SENTENCE_ENDS.indexOf(c) >= 0)
                    || (atClauses && CLAUSE_ENDS.indexOf(c) >= 0);
            // Don't cut a surrogate pair at the length limit.
            boolean full = chunk.length() >= MAX_CHUNK_CHARS && !Character.isHighSurrogate(c);
            // Holding the cut back after a high surrogate lets a chunk reach 121 chars, so the
            // pair stays together; the next chunk then starts empty.
            if (end || full) {
                chunks.add(chunk.toString());
                chunk.setLength(0);
            }
        }
        // Text after the last delimiter becomes a final chunk without one.
        if (chunk.length() > 0) {
            chunks.add(chunk.toString());
        }
        return chunks;
    }

    /** True when the chunk has a letter or digit to say (punctuation and spaces alone have not). */
    public static boolean isSpeakable(String chunk) {
        if (chunk == null) {
            return false;
        }
        // Steps by code point, so letters outside the BMP are tested whole rather than as two
        // surrogate halves.
        for (int i = 0; i < chunk.length(); ) {
            int cp = chunk.codePointAt(i);
            if (Character.isLetterOrDigit(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /** The audio-cache key of a chunk: its trimmed text, or null when nothing is left. */
    public static String toCacheKey(String chunk) {
        if (chunk == null) {
            return null;
        }
        // Trimming means " 好。" and "好。" share one cache entry.
        String key = chunk.trim();
        return key.isEmpty() ? null : key;
    }

    /**
     * UTF-8 text in the form the native engine reads: control characters become spaces and the
     * bytes end with a terminating zero. Null when the text is empty.
     */
    public static byte[] convert(byte[] text) {
        if (text == null || text.length == 0) {
            return null;
        }
        String s = new String(text, StandardCharsets.UTF_8);
        StringBuilder clean = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Newlines, tabs and other control characters become spaces before trimming.
            clean.append(Character.isISOControl(c) ? ' ' : c);
        }
        String trimmed = clean.toString().trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        byte[] utf8 = trimmed.getBytes(StandardCharsets.UTF_8);
        // The array is one byte longer than the UTF-8 data, and a new Java array is zero-filled,
        // so the last byte is the terminator. Example: "ab\n" trims to "ab" and yields three
        // bytes.
        byte[] out = new byte[utf8.length + 1];
        System.arraycopy(utf8, 0, out, 0, utf8.length);
        return out;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
