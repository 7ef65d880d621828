/*
 * Douglas–Peucker line simplification that treats latitude/longitude values as flat coordinates.
 * simplifyList copies a range of input points into the shared points list and numbers them.
 * compress then splits the span between a first and last point at its farthest middle point,
 * recursing on both halves and marking points within the threshold with index -1. Every unmarked
 * point is finally emitted as a new LatLng; the two end points are never marked, so both always
 * survive.
 */
package com.tencent.easyearn.maputils.util;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Douglas-Peucker 算法压缩
 */
public class DouglasPeuckerSimplify {
	// 阈值
	private static final double D = 9e-5;
	/**
	 * Working list for one simplifyList call; compress finds span ends in it with indexOf, and
	 * each Point's index field serves as its drop flag.
	 */
	private List<Point> points;

	public DouglasPeuckerSimplify() {
		points = new ArrayList<Point>();
	}

	// compress过程是采用递归的方式对分割出来的集合进行压缩
	public void compress(Point first, Point last, double d) {
		// 下面这几步是求取线段一般方程的系数A,B,C
		double A = (first.getLng() - last.getLng())
				/ Math.sqrt(Math.pow((first.getLng() - last.getLng()), 2)
						+ Math.pow(first.getLat() - last.getLat(), 2));
		// A, B, C are the normalised line through first and last; if both points coincide the
		// divisor is 0 and they become NaN, so such a span is measured from first below.
		double B = (last.getLat() - first.getLat())
				/ Math.sqrt(Math.pow((first.getLng() - last.getLng()), 2)
						+ Math.pow(first.getLat() - last.getLat(), 2));
		double C = (first.getLat() * last.getLng() - last.getLat()
				* first.getLng())
				/ Math.sqrt(Math.pow((first.getLng() - last.getLng()), 2)
						+ Math.pow(first.getLat() - last.getLat(), 2));

		// first与last的位置序号
		int a = points.indexOf(first);
		int b = points.indexOf(last);

		// Adjacent points leave no middle point, and this return also guarantees that dist below
		// holds at least one entry.
		if (b == a + 1) {
			//相接，已是最优
			return;
		}
		if (first.getLat() == last.getLat() && first.getLng() == last.getLng()) {
			// A closed span: split it at the point farthest from first, or drop the span when that
			// point lies within the threshold.
			Point far = points.get(a + 1);
			for (int i = a + 2; i < b; i++) {
				if (Math.hypot(points.get(i).getLat() - first.getLat(), points.get(i).getLng() - first.getLng())
						> Math.hypot(far.getLat() - first.getLat(), far.getLng() - first.getLng())) {
					far = points.get(i);
				}
			}
			if (Math.hypot(far.getLat() - first.getLat(), far.getLng() - first.getLng()) <= d) {
				for (int i = a + 1; i < b; i++) {
					points.get(i).setIndex(-1);
				}
				return;
			}
			compress(first, far, d);
			compress(far, last, d);
			return;
		}

		// 存放各个中间点到直线距离的集合
		List<Double> dist = new ArrayList<Double>();
		// 中间点到直线距离的最大值
		double Dmax;
		// 到直线距离最大的Point
		Point PMax;

		// A and B are normalised, so the divisor is 1 and dis is the perpendicular distance in
		// degrees.
		for (int i = a + 1; i < b; i++) {
			// 下面这几步是求取中间点到直线的距离，并加入到dist集合中
			double dis = Math.abs(A * points.get(i).getLat() + B
					* points.get(i).getLng() + C)
					/ Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2));
			dist.add(dis);
		}
		// 取到直线距离最大的距离值给Dmax
		Dmax = dist.get(0);
		// 下面的循环是求得到直线的最大距离
		for (int i = 1; i < dist.size(); i++) {
			if (dist.get(i) > Dmax) {
				Dmax = dist.get(i);
			}
		}

		// 如果Dmax超过阈值，则将这个点保存，否则，剔除这批点
		if (Dmax > d) {
			// 保存距离在从first到last这条直线上距离最大的Point
			PMax = null;
			// 取到直线距离最大的Point，保存为PMax

			for (int i = a + 1; i < b; i++) {
				// The same expression is recomputed, so exact equality with Dmax finds the
				// farthest point; on a tie the last such point wins.
				if (Math.abs(A * points.get(i).getLat() + B
						* points.get(i).getLng() + C)
						/ Math.sqrt(Math.pow(A, 2) + Math.pow(B, 2)) == Dmax) {
					PMax = points.get(i);
				}
			}
			// 进行递归调用，以first与PMax，PMax与last为first与last，递归调用做压缩
			compress(first, PMax, d);
			compress(PMax, last, d);
		} else {
			// 将这批中间点的索引置为-1，作为剔除标记
			for (int i = a + 1; i < b; i++) {
				points.get(i).setIndex(-1);
			}
		}
	}

	/**
	 * Takes the half-open range [min_size, max_size) and renumbers it from 0; these are the
	 * caller's Point objects, so their index field is overwritten.
	 */
	private void setPoints(List<Point> temp_points, int min_size, int max_size) {
		Point p;
		int ix = 0;
		for (int i = min_size; i < max_size; i++) {
			p = temp_points.get(i);
			p.setIndex(ix++);
			points.add(p);
		}
	}

	public List<LatLng> simplifyList(List<Point> seg_point, int min_size,
			int max_size, double d) {

		// Reset so that repeated calls on one instance do not mix points from earlier calls.
		this.points = new ArrayList<Point>();

		List<LatLng> lseg_point = new ArrayList<LatLng>();
		setPoints(seg_point, min_size, max_size);

		// 我们可以这样认为，一段线路的首尾点必是保留点
		// 压缩首点和尾点之前的集合
		if (this.points.size() > 1) {
			this.compress(this.points.get(0),
					this.points.get(this.points.size() - 1), d);
		}
		// 从整个路线点中抽选取保存点，索引为-1的点被剔除
		int to_size = points.size();
		Point p;
		for (int i = 0; i < to_size; i++) {
			p = this.points.get(i);
			// Example: with three points whose middle one lies 1e-4 degrees off the chord, 1e-4 >
			// 9e-5, so it stays; at 5e-5 it is marked -1 and only the two ends are returned.
			if (p.getIndex() > -1) {
				lseg_point.add(new LatLng(p.lat, p.lng));
			}
		}
		return lseg_point;
	}
	
	public List<LatLng> simplifyList(List<Point> seg_point, int min_size, int max_size) {
		return simplifyList( seg_point, min_size, max_size, D);
	}
}
