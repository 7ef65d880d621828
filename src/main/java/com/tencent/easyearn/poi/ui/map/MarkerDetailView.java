/*
 * Declares MarkerDetailView as an empty class holding no state or behaviour.
 */
package com.tencent.easyearn.poi.ui.map;

public class MarkerDetailView {
}
