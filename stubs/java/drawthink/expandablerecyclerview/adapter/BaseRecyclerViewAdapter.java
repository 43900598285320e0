// Stand-in for drawthink's ExpandableRecyclerView adapter
// (drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter), which is not served by Maven Central.
// Shows each group row followed by its children when the group is expanded; a click on a group row
// toggles it (closing the others when canExpandAll() is false) and is reported to the listener.
package drawthink.expandablerecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

public abstract class BaseRecyclerViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context ctx;
    protected final List<RecyclerViewData> datas;
    private OnRecyclerViewListener.OnItemClickListener itemClickListener;
    private OnRecyclerViewListener.OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> datas) {
        this.ctx = ctx;
        this.datas = datas;
    }

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    public abstract void onBindGroupHolder(VH holder, int groupPos, int position, T groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPos, int childPos, int position, S childData);

    /** false: expanding one group closes the others. */
    public boolean canExpandAll() {
        return true;
    }

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewListener.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /** Call after changing the data list: the rows are derived from it again. */
    public void notifyRecyclerViewData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerViewData data : datas) {
            count += 1 + (data.isExpand() ? data.getChildCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        int[] location = locate(position);
        final int groupPos = location[0];
        final int childPos = location[1];
        RecyclerViewData data = datas.get(groupPos);
        if (childPos < 0) {
            onBindGroupHolder(holder, groupPos, position, (T) data.getGroupData());
            holder.groupView.setOnClickListener(v -> {
                int flat = holder.getAdapterPosition();
                toggle(groupPos);
                if (itemClickListener != null) {
                    itemClickListener.onGroupItemClick(flat, groupPos, v);
                }
            });
            holder.groupView.setOnLongClickListener(itemLongClickListener == null ? null : v -> {
                itemLongClickListener.onGroupItemLongClick(holder.getAdapterPosition(), groupPos, v);
                return true;
            });
        } else {
            onBindChildpHolder(holder, groupPos, childPos, position, (S) data.getChild(childPos));
            holder.childView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onChildItemClick(holder.getAdapterPosition(), groupPos, childPos, v);
                }
            });
            holder.childView.setOnLongClickListener(itemLongClickListener == null ? null : v -> {
                itemLongClickListener.onChildItemLongClick(holder.getAdapterPosition(), groupPos, childPos, v);
                return true;
            });
        }
    }

    private void toggle(int groupPos) {
        RecyclerViewData data = datas.get(groupPos);
        boolean expand = !data.isExpand();
        if (expand && !canExpandAll()) {
            for (RecyclerViewData other : datas) {
                other.setExpand(false);
            }
        }
        data.setExpand(expand);
        notifyDataSetChanged();
    }

    /** {group index, child index or -1 for the group row} of a list position. */
    private int[] locate(int position) {
        int row = 0;
        for (int group = 0; group < datas.size(); group++) {
            RecyclerViewData data = datas.get(group);
            if (row == position) {
                return new int[]{group, -1};
            }
            row++;
            if (data.isExpand()) {
                if (position < row + data.getChildCount()) {
                    return new int[]{group, position - row};
                }
                row += data.getChildCount();
            }
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + row);
    }
}
