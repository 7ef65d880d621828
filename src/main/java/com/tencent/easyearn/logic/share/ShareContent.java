/*
 * Holds one share's fields as public strings that callers set directly, and normalizes them on
 * demand. isComplete fills the empty WeChat, QQ, link and image fields from the common ones and
 * reports whether a share can go out. getThumbUrl and getSmsText only pick values and change
 * nothing. Call isComplete before reading the wx and qq fields, because only it fills them.
 */
package com.tencent.easyearn.logic.share;

/**
 * What a share sends: the common title, text, link and picture, plus the WeChat, QQ and SMS
 * variants the share utilities read. Where a variant is left empty the common value stands in
 * for it (see {@link #isComplete()}).
 */
public class ShareContent {
    /** The link to share. */
    public String url;
    public String title;
    public String content;
    public String imageUrl;

    public String shareTitle;
    public String shareDescription;
    public String shareImageUrl;

    /** WeChat message fields. */
    public String wxTitle;
    public String wxDescription;
    /** The thumbnail picture as JPEG bytes, fetched from {@link #getThumbUrl()}. */
    public byte[] thumbData;

    /** QQ share fields. */
    public String qqTitle;
    public String qqSummary;
    public String targetUrl;

    public String smsContent;

    /**
     * True when there is a link and a title to share. Empty WeChat and QQ fields are filled from
     * the common ones on the way.
     */
    public boolean isComplete() {
        // A caller's own targetUrl always wins. With only url set, say "U", targetUrl ends as "U".
        if (isEmpty(targetUrl)) {
            targetUrl = url;
        }
        // The share-specific title and text win over the common ones. Both may come out null when
        // nothing is set.
        String anyTitle = firstNonEmpty(shareTitle, title);
        String anyText = firstNonEmpty(shareDescription, content);
        if (isEmpty(wxTitle)) {
            wxTitle = anyTitle;
        }
        if (isEmpty(wxDescription)) {
            wxDescription = anyText;
        }
        if (isEmpty(qqTitle)) {
            qqTitle = anyTitle;
        }
        if (isEmpty(qqSummary)) {
            qqSummary = anyText;
        }
        if (isEmpty(imageUrl)) {
            imageUrl = shareImageUrl;
        }
        // Both titles were filled from the same source, so either one is enough. With no title
        // anywhere the result is false, though the other fields are still filled.
        return !isEmpty(targetUrl) && !isEmpty(firstNonEmpty(wxTitle, qqTitle));
    }

    /**
     * The address of the picture to use as the thumbnail.
     */
    public String getThumbUrl() {
        return firstNonEmpty(shareImageUrl, imageUrl);
    }

    /**
     * The text of an SMS share: the SMS content when set, else the title and the link.
     */
    public String getSmsText() {
        if (!isEmpty(smsContent)) {
            return smsContent;
        }
        // Example: title "T" and url "U" give "T U", only "U" gives "U", and neither gives an
        // empty string, never null.
        String t = firstNonEmpty(shareTitle, title);
        String link = firstNonEmpty(targetUrl, url);
        StringBuilder sb = new StringBuilder();
        if (!isEmpty(t)) {
            sb.append(t);
        }
        if (!isEmpty(link)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(link);
        }
        return sb.toString();
    }

    /**
     * Null and zero-length count as empty; a string of spaces does not.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String firstNonEmpty(String a, String b) {
        return isEmpty(a) ? b : a;
    }
}
