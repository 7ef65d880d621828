/*
 * Walks a file tree depth-first and passes every regular file, never a directory, to the visitor.
 * Siblings are sorted by path before descending, so repeated runs over an unchanged tree visit
 * files in the same order.
 */
package com.tencent.oasis.common;

import java.io.File;
import java.util.Arrays;

/**
 * 递归遍历目录下的所有文件（不含目录本身），按文件名顺序访问。
 */
public class FileTraversal {

    public interface Visitor {
        void onVisit(File file);
    }

    private FileTraversal() {
    }

    public static void traversal(File root, Visitor visitor) {
        if (root == null || visitor == null || !root.exists()) {
            return;
        }
        if (root.isFile()) {
            visitor.onVisit(root);
            return;
        }
        File[] children = root.listFiles();
        // listFiles gives null for an unreadable directory; that subtree is skipped without error.
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            traversal(child, visitor);
        }
    }
}
