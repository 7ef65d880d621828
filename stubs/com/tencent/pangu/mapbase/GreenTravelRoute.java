// Stand-in for the Tencent navigation engine's (pangu) GreenTravelRoute: one walking/cycling route. Only the type is referenced by its callers.
package com.tencent.pangu.mapbase;

public class GreenTravelRoute {
}
