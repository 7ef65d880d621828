/*
 * Feeds an expandable list of modules in which each group is a ModuleItem and its children are the
 * ModuleV2Item list at the same index. update replaces both lists together, and every child lookup
 * indexes mChildren by group position, so the two lists need the same length. A group with no
 * children is drawn as a full count row like ModuleListAdapter's. A group with children becomes a
 * header with a name and an arrow that turns with expansion. Child rows show their own name and
 * counts.
 */
package com.tencent.easyearn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.easyearn.module.R;
import com.tencent.easyearn.ui.entity.ModuleItem;
import com.tencent.easyearn.ui.entity.ModuleV2Item;

import java.util.ArrayList;
import java.util.List;

public class ModulesAdapter extends BaseExpandableListAdapter {
    /**
     * mChildren.get(i) holds the children of mGroups.get(i), and an empty inner list marks a group
     * drawn as a plain count row.
     */
    private List<List<ModuleV2Item>> mChildren;
    private List<ModuleItem> mGroups;
    private Context context;

    public ModulesAdapter(Context context) {
        this.context = context;
        mChildren = new ArrayList<>();
        mGroups = new ArrayList<>();
    }

    /**
     * Contents are copied into the adapter's own lists, so later changes to the arguments do not
     * reach it until the next update.
     */
    public void update(List<ModuleItem> groupList, List<List<ModuleV2Item>> childrens) {
        mGroups.clear();
        mChildren.clear();
        mGroups.addAll(groupList);
        mChildren.addAll(childrens);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs a children list at every group index; an empty one gives 0 and makes the group
        // unexpandable in effect.
        return mChildren.get(groupPosition).size();
    }

    @Override
    public ModuleItem getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public ModuleV2Item getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions and child ids are child positions only, so the same child id
        // appears under every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ModuleItem item = mGroups.get(groupPosition);
        // The layout depends on whether the group has children, so a recycled view may come from
        // the other layout.
        if (mChildren.get(groupPosition).size() <= 0) {
            // 如果没有二主类，则展示旧样式
            ViewHolder viewHolder;
            // The instanceof check on the tag tells which layout a recycled view holds, and a view
            // of the other kind is discarded for a fresh inflation.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.module_list_group_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tvModuleName = (TextView) convertView.findViewById(R.id.tv_module_name);
                viewHolder.tvAcceptSize = (TextView) convertView.findViewById(R.id.tv_acceptSize);
                viewHolder.tvWaitSize = (TextView) convertView.findViewById(R.id.tv_waitSize);
                viewHolder.tvUploadSize = (TextView) convertView.findViewById(R.id.tv_uploadSize);
                viewHolder.redPoint = convertView.findViewById(R.id.red_point);
                convertView.setTag(viewHolder);
            }
            viewHolder.tvModuleName.setText(item.getName());
            // The same label rule as ModuleListAdapter: the two named modules use the to shoot, to
            // edit and to submit labels.
            if ("扫街".equals(item.getName()) || "地点".equals(item.getName())) {
                viewHolder.tvAcceptSize.setText("待拍摄:" + item.getAcceptSize() + "个");
                viewHolder.tvWaitSize.setText("待编辑:" + item.getWaitSize() + "个");
                viewHolder.tvUploadSize.setText("待提交:" + item.getUploadSize() + "个");
            } else {
                viewHolder.tvAcceptSize.setText("已领取:" + item.getAcceptSize() + "个");
                viewHolder.tvWaitSize.setText("待提交:" + item.getWaitSize() + "个");
                viewHolder.tvUploadSize.setText("已提交:" + item.getUploadSize() + "个");
            }
            // INVISIBLE keeps the dot's space so the counts do not move.
            viewHolder.redPoint.setVisibility(item.hasNew() ? View.VISIBLE : View.INVISIBLE);

        } else {
            // 如果含有二主类，则展示不同样式
            GroupViewHolder groupViewHolder;
            if (convertView != null && convertView.getTag() instanceof GroupViewHolder) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            } else {
                LayoutInflater layoutInflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Headers inflate module_list_item, but only its name and arrow views are read
                // here.
                convertView = layoutInflater.inflate(R.layout.module_list_item, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.tvModuleName = (TextView) convertView.findViewById(R.id.tv_module_name);
                groupViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(groupViewHolder);
            }
            groupViewHolder.tvModuleName.setText(item.getName());
            // Expanded sets the arrow to 270 degrees and collapsed to 90; both cases are set
            // because the view can be recycled.
            if (isExpanded) {
                groupViewHolder.ivArrow.setRotation(270);
            } else {
                groupViewHolder.ivArrow.setRotation(90);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ModuleV2Item child = mChildren.get(groupPosition).get(childPosition);

        ChildViewHolder viewHolder;

        // Child rows use a single layout, so a non-null convertView is taken to carry a
        // ChildViewHolder without a type check.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.module_list_child_item, null);
            viewHolder = new ChildViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_module_name);
            viewHolder.tvAcceptSize = (TextView) convertView
                    .findViewById(R.id.tv_acceptSize);
            viewHolder.tvWaitSize = (TextView) convertView
                    .findViewById(R.id.tv_waitSize);
            viewHolder.tvUploadSize = (TextView) convertView
                    .findViewById(R.id.tv_uploadSize);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(child.getName());
        viewHolder.tvAcceptSize.setText("已领取:" + child.getAcceptSize() + "个");
        viewHolder.tvWaitSize.setText("待提交:" + child.getWaitSize() + "个");
        viewHolder.tvUploadSize.setText("已提交:" + child.getUploadSize() + "个");
        // A child with this name hides its received count. INVISIBLE keeps the space, and the else
        // branch shows it again for recycled rows.
        if ("地点".equals(child.getName())) {
            viewHolder.tvAcceptSize.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvAcceptSize.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child click listeners on the list receive the clicks.
        return true;
    }

    /**
     * Holder for a header row of a group that has children.
     */
    class GroupViewHolder {
        TextView tvModuleName;
        ImageView ivArrow;
    }

    /**
     * Holder for a group without children, with the same count views as a child row plus the
     * new-item dot.
     */
    class ViewHolder {
        TextView tvModuleName;
        TextView tvAcceptSize;
        TextView tvWaitSize;
        TextView tvUploadSize;
        View redPoint;
    }

    class ChildViewHolder {
        TextView tvName;
        TextView tvAcceptSize;
        TextView tvWaitSize;
        TextView tvUploadSize;
    }
}
