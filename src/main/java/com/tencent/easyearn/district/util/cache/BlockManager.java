/*
 * Supplies a region's boundary for a task code as an Observable, preferring the edge stored in the
 * BlockCache and otherwise requesting it from BlockTaskNetwork. Edges travel as "lat,lng;" strings
 * built by Converter.pointsToEdge and are turned into LatLng arrays by parseEdge. Cache hits emit
 * one value and complete on each subscription; misses hand back the network Observable.
 */
package com.tencent.easyearn.district.util.cache;

import com.qq.jce.wup.UniPacket;
import com.tencent.easyearn.common.util.LogUtils;
import com.tencent.easyearn.common.util.StringUtil;
import com.tencent.easyearn.district.repository.BlockTaskNetwork;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import iShare.getRegionEdge_rsp;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class BlockManager {
	private static final String logTag = BlockManager.class.getSimpleName();

	private static class Holder {
		static BlockManager instance = new BlockManager();
	}

	public static BlockManager getInstance() {
		return Holder.instance;
	}

	/**
	 * 先从缓存中获取边界，如果没有，则发起请求进行获取
	 */
	public Observable<String> getEdge2(String code) {
		final BlockCache cache = BlockCacheManager.getInstance().loadCache(code);

		// A null cache, a null edge or an empty edge all count as a miss.
		if (cache == null || cache.getEdge() == null
				|| cache.getEdge().equals("")) {
			return requestEdge(code);
		}

		return Observable.create(new Observable.OnSubscribe<String>() {
			@Override
			public void call(Subscriber<? super String> t) {
				t.onNext(cache.getEdge());
				t.onCompleted();
			}
		});
	}

	public Observable<LatLng[]> getEdgePoints(String code) {
		// -------------- 先从缓存取边界信息 --------------
		final BlockCache cache = BlockCacheManager.getInstance().loadCache(code);

		if (cache == null || cache.getEdge() == null
				|| cache.getEdge().equals("")) {
			return requestEdge(code).map(new Func1<String, LatLng[]>() {
				@Override
				public LatLng[] call(String edge) {
					return parseEdge(edge);
				}
			});
		}

		return Observable.create(new Observable.OnSubscribe<LatLng[]>() {
			@Override
			public void call(Subscriber<? super LatLng[]> t) {
				t.onNext(parseEdge(cache.getEdge()));
				t.onCompleted();
			}
		});
	}

	/**
	 * Example: "39.9,116.3;40.0,116.4;" splits on ";" into two entries because split drops the
	 * trailing empty piece, giving LatLng(39.9,116.3) and LatLng(40.0,116.4). A piece without a
	 * comma or with a non-number throws, and the catch returns an empty array for the whole edge.
	 */
	private LatLng[] parseEdge(String edge) {
		// --------------- 解析边界 -------------
		LatLng points[] = new LatLng[0];
		if (StringUtil.isEmpty(edge)) {
			return points;// 此时直接返回
		} else {
			try {
				String sep1[] = edge.split(";");
				points = new LatLng[sep1.length];
				for (int i = 0; i < sep1.length; i++) {
					String sep2[] = sep1[i].split(",");
					points[i] = new LatLng(Double.parseDouble(sep2[0]),
							Double.parseDouble(sep2[1]));
				}
			} catch (Exception e) {
				points = new LatLng[0];
				e.printStackTrace();
			}
		}

		return points;
	}

	// ----------------------------------------------- 以下为私有方法 ----------------------------------------------
	private Observable<String> requestEdge(String code) {
		return BlockTaskNetwork.getInstance().getRegionEdge(code)
				.map(new Func1<UniPacket, String>() {
					@Override
					public String call(UniPacket uniPacket) {
						// A nonzero status makes the map emit null instead of an edge; only status
						// 0 reads the "respond" object and converts its point list.
						int result = uniPacket
								.get("", 1);
						if (result != 0) {
							LogUtils.log(logTag, "请求失败-获取签名失败");
							return null;
						} else {
							LogUtils.log("请求成功-获取边界成功");
							getRegionEdge_rsp rsp = (getRegionEdge_rsp) uniPacket
									.get("respond");
							return Converter.pointsToEdge(rsp.getEdge());
						}
					}
				});
	}
}
