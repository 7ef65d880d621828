// Stand-in for the Tencent MTA statistics SDK's StatLbsRegisterOption (options of registering a user;
// none are used). Written from its caller, the tree's own StatLbsClient.
package com.tencent.stat.lbs;

public class StatLbsRegisterOption {
}
