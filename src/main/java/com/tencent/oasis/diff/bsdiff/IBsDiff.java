/*
 * Contract for producing a binary patch and applying it, returning status codes.
 */
package com.tencent.oasis.diff.bsdiff;

public interface IBsDiff {
    // diff
    int bsDiff(String oldfile, String newfile, String patchfile);

    // patch
    int bsPatch(String oldfile, String newfile, String patchfile);
}
