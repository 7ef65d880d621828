/*
 * Adds a filled polygon, built from a list of outline points, to the given map, either on the
 * caller's thread or on an RxJava io scheduler. Both paths use the same polygon options: z-index
 * 0, stroke width 5 and fixed fill and stroke colours.
 */
package com.tencent.routebase.ui;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OutlineDrawer {

  public void draw(TencentMap tencentMap, List<LatLng> outlines) {
    tencentMap.addPolygon(new PolygonOptions().zIndex(0).add(outlines).zIndex(0).fillColor(0x19FF8400).strokeColor(0x00FFFFFF).strokeWidth(5));
  }

  public void drawAsync(final TencentMap tencentMap, final List<LatLng> outlines) {
    // One item is emitted; doOnNext adds the polygon on an io thread, the success callback is
    // empty and errors are only printed.
    Observable.just("")
        .doOnNext(new Action1<String>() {
          @Override
          public void call(String s) {
            tencentMap.addPolygon(new PolygonOptions().zIndex(0).add(outlines).zIndex(0).fillColor(0x19FF8400).strokeColor(0x00FFFFFF).strokeWidth(5));
          }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Action1<String>() {
          @Override
          public void call(String o) {
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            throwable.printStackTrace();
          }
        });
  }
}
