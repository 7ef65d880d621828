/*
 * Names disk-cache files by the MD5 of the image URI. When the URI carries a sign= query, that
 * query is cut off first, so re-signed URIs map to one cached file.
 */
package com.tencent.easyearn.poi.controller.image;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/**
 * 图片文件生成策略
 */
public class PoiFileNameGenerator extends Md5FileNameGenerator {

    @Override
    public String generate(String imageUri) {
        String path = imageUri;
        if (path.contains("sign=")) {
            path = path.substring(0, path.indexOf("?"));
        }
        return super.generate(path);
    }
}
