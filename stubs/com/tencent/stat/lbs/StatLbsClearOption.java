// Stand-in for the Tencent MTA statistics SDK's StatLbsClearOption (options of clearing the stored
// location; none are used). Written from its caller, the tree's own StatLbsClient.
package com.tencent.stat.lbs;

public class StatLbsClearOption {
}
