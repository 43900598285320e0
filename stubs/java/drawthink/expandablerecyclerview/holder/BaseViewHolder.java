// Stand-in for drawthink's ExpandableRecyclerView holder (drawthink.expandablerecyclerview.holder.BaseViewHolder),
// which is not served by Maven Central. One holder class serves group rows and child rows; the
// subclass names the root view id of each kind, and clicks are taken on that view.
package drawthink.expandablerecyclerview.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE_PARENT = 1;
    public static final int VIEW_TYPE_CHILD = 2;

    public final View groupView;
    public final View childView;

    public BaseViewHolder(Context context, View itemView, int viewType) {
        super(itemView);
        View found = itemView.findViewById(viewType == VIEW_TYPE_PARENT ? getGroupViewResId() : getChildViewResId());
        if (viewType == VIEW_TYPE_PARENT) {
            groupView = found != null ? found : itemView;
            childView = null;
        } else {
            groupView = null;
            childView = found != null ? found : itemView;
        }
    }

    public abstract int getGroupViewResId();

    public abstract int getChildViewResId();
}
