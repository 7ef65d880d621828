// Stand-in for the Tencent map SDK's PolygonInfo (a renderer's model class handed to the engine). Only the type is referenced by its callers.
package com.tencent.map.lib.models;

public class PolygonInfo {
}
