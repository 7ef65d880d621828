/*
 * Holds the fields of one share. isComplete fills each channel field left null or empty from a
 * more general one, changing the object in place. Callers fill what they have, call isComplete
 * before sending and read the per-channel fields afterwards; getImageUrl and getContent only
 * compute values.
 */
package com.tencent.easyearn.common.logic.share.share;

import android.text.TextUtils;

/**
 * What a share sends: a link with a title, text and picture, plus the variants for the WeChat
 * circle, WeChat, QQ and SMS. A variant left empty takes the common value when the share starts
 * (isComplete).
 */
public class ShareContent {
    /** The page shared. */
    public String url;
    public String title;
    public String content;
    public String imageUrl;
    public String thumbUrl;

    /** WeChat circle (timeline) texts. */
    public String circleTitle;
    public String circleContent;

    /** WeChat message texts, picture address and thumbnail (JPEG bytes). */
    public String wxTitle;
    public String wxContent;
    public String wxImageUrl;
    public byte[] wxBitmap;

    /** QQ texts and picture. */
    public String qqTitle;
    public String qqContent;
    public String qqImageUrl;
    public String qqBitmapUrl;

    /** The link the share utilities send. */
    public String detailUrl;
    /** The thumbnail loaded for the share, as JPEG bytes. */
    public byte[] thumbData;

    /** The SMS text. */
    public String smsText;

    private static String first(String a, String b) {
        // Null and empty both count as missing, so b is returned for either.
        return TextUtils.isEmpty(a) ? b : a;
    }

    /**
     * Fills the empty variants from the common values; true when there is a link and a title to
     * share.
     */
    public boolean isComplete() {
        detailUrl = first(detailUrl, url);
        wxTitle = first(wxTitle, title);
        wxContent = first(wxContent, content);
        // Runs after wxTitle is filled, so with only title = "A" set, wxTitle and then circleTitle
        // both become "A".
        circleTitle = first(circleTitle, wxTitle);
        circleContent = first(circleContent, wxContent);
        qqTitle = first(qqTitle, title);
        qqContent = first(qqContent, content);
        // Takes the first non-empty of qqBitmapUrl, qqImageUrl, imageUrl, wxImageUrl and thumbUrl.
        qqBitmapUrl = first(qqBitmapUrl, first(qqImageUrl, getImageUrl()));
        if (wxBitmap == null) {
            wxBitmap = thumbData;
        }
        // Both titles fall back to title, so a title in any of title, wxTitle or qqTitle suffices,
        // together with a link in detailUrl or url.
        return !TextUtils.isEmpty(detailUrl) && !TextUtils.isEmpty(first(wxTitle, qqTitle));
    }

    /** The picture of the share: the common one, else the WeChat one, else the thumbnail's. */
    public String getImageUrl() {
        return first(imageUrl, first(wxImageUrl, thumbUrl));
    }

    /** The SMS body: its own text, else the common text with the link. */
    public String getContent() {
        if (!TextUtils.isEmpty(smsText)) {
            return smsText;
        }
        String link = first(detailUrl, url);
        // Example: content "Hi" and url "u" give "Hi u"; null content gives just the link; without
        // a link content is returned as is, possibly null.
        return TextUtils.isEmpty(link) ? content : (content == null ? "" : content + " ") + link;
    }
}
