// Stand-in for drawthink's ExpandableRecyclerView bean (drawthink.expandablerecyclerview.bean.RecyclerViewData),
// which is not served by Maven Central: one group's data, its children and whether it is expanded.
package drawthink.expandablerecyclerview.bean;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewData<T, S> {

    private final T groupData;
    private final List<S> childList;
    private boolean expand;

    public RecyclerViewData(T groupData, List<S> childList, boolean isExpand) {
        this.groupData = groupData;
        this.childList = childList != null ? childList : new ArrayList<S>();
        this.expand = isExpand;
    }

    public S getChild(int childPosition) {
        return childList.get(childPosition);
    }

    public T getGroupData() {
        return groupData;
    }

    public int getChildCount() {
        return childList.size();
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
