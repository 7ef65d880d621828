/*
 * Bundles seven values: a CommonInfo, FilterItems, RegionTypeParam, SortParam, RegionPhotoOption,
 * a Point user_location and an int page_num. writeTo writes them under JCE tags 0 to 6, and
 * readFrom reads them back from the same tags. Every tag is written without a null check and read
 * with the required flag. The static cache instances, created once in the static blocks, are the
 * templates the decoder fills for each nested struct.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getRegionList_req extends JceStruct implements Cloneable {

	/**
	 * One template per nested struct field, shared by all instances and passed to
	 * JceInputStream.read by readFrom to select the type to decode.
	 */
	static CommonInfo cache_common;
	static FilterItems cache_filter_items;
	static RegionTypeParam cache_type;
	static SortParam cache_sort;
	static RegionPhotoOption cache_photo_option;
	static Point cache_user_location;
	public CommonInfo common = null;
	public FilterItems filter_items = null;
	public RegionTypeParam type = null;
	public SortParam sort = null;
	public RegionPhotoOption photo_option = null;
	public Point user_location = null;
	/**
	 * Starts at 0, but because readFrom reads tag 6 as required, a successfully decoded object
	 * always takes page_num from the stream.
	 */
	public int page_num = 0;

	public getRegionList_req() {

	}

	/**
	 * Stores all seven arguments by reference, without copies or null checks.
	 */
	public getRegionList_req(CommonInfo common, FilterItems filter_items,
			RegionTypeParam type, SortParam sort,
			RegionPhotoOption photo_option, Point user_location, int page_num) {
		this.common = common;
		this.filter_items = filter_items;
		this.type = type;
		this.sort = sort;
		this.photo_option = photo_option;
		this.user_location = user_location;
		this.page_num = page_num;
	}

	public CommonInfo getCommon() {
		return common;
	}

	public void setCommon(CommonInfo common) {
		this.common = common;
	}

	public FilterItems getFilter_items() {
		return filter_items;
	}

	public void setFilter_items(FilterItems filter_items) {
		this.filter_items = filter_items;
	}

	public RegionTypeParam getType() {
		return type;
	}

	public void setType(RegionTypeParam type) {
		this.type = type;
	}

	public SortParam getSort() {
		return sort;
	}

	public void setSort(SortParam sort) {
		this.sort = sort;
	}

	public RegionPhotoOption getPhoto_option() {
		return photo_option;
	}

	public void setPhoto_option(RegionPhotoOption photo_option) {
		this.photo_option = photo_option;
	}

	public Point getUser_location() {
		return user_location;
	}

	public void setUser_location(Point user_location) {
		this.user_location = user_location;
	}

	public int getPage_num() {
		return page_num;
	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

	/**
	 * Equal only when all seven fields match under JceUtil.equals, checked in declaration order; a
	 * null argument is never equal.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		iShare.getRegionList_req t = (iShare.getRegionList_req) o;
		return (JceUtil.equals(this.common, t.common)
				&& JceUtil.equals(this.filter_items, t.filter_items)
				&& JceUtil.equals(this.type, t.type)
				&& JceUtil.equals(this.sort, t.sort)
				&& JceUtil.equals(this.photo_option, t.photo_option)
				&& JceUtil.equals(this.user_location, t.user_location) && JceUtil
					.equals(this.page_num, t.page_num));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy through Object.clone, so the clone shares every nested struct, including
	 * user_location, with the original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	/**
	 * Unlike the optional fields in the response structs, none of these fields is guarded, so a
	 * null nested struct is passed straight to the stream. The tag order 0 to 6 must stay aligned
	 * with readFrom.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(common, 0);
		_os.write(filter_items, 1);
		_os.write(type, 2);
		_os.write(sort, 3);
		_os.write(photo_option, 4);
		_os.write(user_location, 5);
		_os.write(page_num, 6);
	}

	static {
		cache_common = new iShare.CommonInfo();
	}

	static {
		cache_filter_items = new iShare.FilterItems();
	}

	static {
		cache_type = new iShare.RegionTypeParam();
	}

	static {
		cache_sort = new iShare.SortParam();
	}

	static {
		cache_photo_option = new iShare.RegionPhotoOption();
	}

	static {
		cache_user_location = new iShare.Point();
	}

	/**
	 * Reads follow tag order 0 to 6, and every read carries the required flag. The int overload
	 * takes this.page_num as its default argument, alongside the tag and flag.
	 */
	public void readFrom(JceInputStream _is) {
		this.common = (CommonInfo) _is.read(cache_common, 0, true);
		this.filter_items = (FilterItems) _is
				.read(cache_filter_items, 1, true);
		this.type = (RegionTypeParam) _is.read(cache_type, 2, true);
		this.sort = (SortParam) _is.read(cache_sort, 3, true);
		this.photo_option = (RegionPhotoOption) _is.read(cache_photo_option, 4,
				true);
		this.user_location = (Point) _is.read(cache_user_location, 5, true);
		this.page_num = _is.read(this.page_num, 6, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common, "common");
		_ds.display(filter_items, "filter_items");
		_ds.display(type, "type");
		_ds.display(sort, "sort");
		_ds.display(photo_option, "photo_option");
		_ds.display(user_location, "user_location");
		_ds.display(page_num, "page_num");
	}

	/**
	 * Writes values only, in field order. The flag is false only on page_num, the last field, so
	 * no separator follows it.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common, true);
		_ds.displaySimple(filter_items, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(sort, true);
		_ds.displaySimple(photo_option, true);
		_ds.displaySimple(user_location, true);
		_ds.displaySimple(page_num, false);
	}

	/**
	 * Both name methods return this same literal, which must be edited if the class is renamed.
	 */
	public String className() {
		return "iShare.getRegionList_req";
	}

	public String fullClassName() {
		return "iShare.getRegionList_req";
	}
}
