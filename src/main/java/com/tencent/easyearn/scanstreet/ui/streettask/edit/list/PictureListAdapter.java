/*
 * Adapts a list of collected street pictures to rows, reusing each row's views through a
 * ViewHolder kept as the view's tag. Each row gets its picture from Glide, a checkbox drawn from
 * the DTO's editStatus and, unless showNames is set, a caption chosen from the entity's isfront
 * value. setItems only swaps the backing list, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.tencent.easyearn.scanstreet.ui.streettask.edit.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.easyearn.common.util.ListUtil;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideOptions;
import com.tencent.easyearn.streetbasev2.controller.glide.GlideUtil;
import com.tencent.easyearn.scanstreet.R;
import com.tencent.easyearn.scanstreet.entity.streettask.StreetTaskCollectPicDTO;

import ralsaRix.roadPicture;

import java.util.ArrayList;
import java.util.List;

public class PictureListAdapter extends BaseAdapter
{
	/**
	 * Starts empty, so getCount is 0 until setItems is called.
	 */
	private List<StreetTaskCollectPicDTO> items = new ArrayList<>();
	private Context context;
	/**
	 * When true, bindHolder skips the whole caption switch and leaves contentText as it is.
	 */
	private boolean showNames = false;

	public PictureListAdapter(Context context)
	{
		this.context = context;
	}

	private void bindHolder(ViewHolder holder, StreetTaskCollectPicDTO dto)
	{
		roadPicture entity = dto.getEntity();

		/** 通过Glide加载图片 */
		GlideOptions.Builder builderOption = new GlideOptions.Builder(holder.pictureImage, entity.getUrl());
		GlideUtil.loadImage(builderOption.build());

		/** 根据是否在编辑模式而显示选择框 */
		switch (dto.editStatus) {
		case -1://编辑模式，未选中
			holder.selectLayout.setVisibility(View.VISIBLE);
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.selectImage.setImageResource(R.drawable.unselect_chechbox);
			break;
		case 1://编辑模式，已选中
			holder.selectLayout.setVisibility(View.VISIBLE);
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.selectImage.setImageResource(R.drawable.select_chechbox_checked);
			break;
		case 0://非编辑模式，隐藏
			holder.selectLayout.setVisibility(View.GONE);
			holder.selectImage.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		if(!showNames){
			// isfront -1 gives the no-shop text in black, 0 gives the waiting-for-edit text in
			// theme blue, and 1 gives the first shop name.
			switch (entity.getIsfront()) {
				case -1://无店
					holder.contentText.setText(context.getResources().getString(R.string.scanstree_picture_list_category_noshop));
					holder.contentText.setTextColor(context.getResources().getColor(R.color.black));
					break;
				case 0://待编辑
					holder.contentText.setText(context.getString(R.string.scanstree_picture_list_waitedit));
					holder.contentText.setTextColor(context.getResources().getColor(R.color.bg_themeblue));
					break;
				case 1: {//已编辑

					String moreShop = "";
					// Example: with names ["A","B","C"] the caption is "A" plus a space and the
					// suffix string, while a single name shows just "A".
					if (entity.getNamelist() != null && entity.getNamelist().size() > 1) {
						moreShop = " " + context.getResources().getString(R.string.scanstree_picture_list_shop_suffix);
					}
					// With isfront 1 but a null or empty namelist, the caption keeps its previous
					// text.
					if (!ListUtil.isEmpty(entity.namelist)) {
						holder.contentText.setText(entity.namelist.get(0).getName() + moreShop);
						holder.contentText.setTextColor(context.getResources().getColor(R.color.black));
					}
				}
					break;
				default:
					break;
			}
		}
	}

	public StreetTaskCollectPicDTO getPicture(int index)
	{
		// An index at or past the end returns null instead of throwing; for example, index 5 with
		// 5 items gives null.
		if(index < items.size())
		{
			return this.items.get(index);
		}

		return null;
	}

	public void setItems(@NonNull List<StreetTaskCollectPicDTO> items)
	{
		this.items = items;
	}

	public void setShowNames(boolean showNames)
	{
		this.showNames = showNames;
	}

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return getPicture(position);
	}

	@Override
	public long getItemId(int position)
	{
		// IDs follow the row position, not the picture.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if(convertView == null)
		{
			holder = new ViewHolder();
			// Passing the parent with false gives the row its layout params without attaching it;
			// the ListView attaches it.
			convertView = LayoutInflater.from(context).inflate(R.layout.scanstreet_picture_list_item, parent, false);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.img_select);
			holder.selectLayout = (LinearLayout)convertView.findViewById(R.id.layout_select);
			holder.pictureImage = (ImageView) convertView.findViewById(R.id.img_picture);
			holder.contentText = (TextView) convertView.findViewById(R.id.txt_content);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Within getCount, getPicture always returns a DTO, so bindHolder receives a non-null
		// value.
		bindHolder(holder, getPicture(position));

		return convertView;
	}

	/**
	 * 图片列表显示模板
	 */
	class ViewHolder
	{
		private ImageView selectImage;
		private LinearLayout selectLayout;
		private ImageView pictureImage;
		private TextView contentText;
	}
}
