// Stand-in for drawthink's ExpandableRecyclerView listeners
// (drawthink.expandablerecyclerview.listener.OnRecyclerViewListener), which are not served by Maven Central.
// position is the row's position in the list; groupPosition/childPosition index the adapter's data.
package drawthink.expandablerecyclerview.listener;

import android.view.View;

public interface OnRecyclerViewListener {

    interface OnItemClickListener {
        void onGroupItemClick(int position, int groupPosition, View view);

        void onChildItemClick(int position, int groupPosition, int childPosition, View view);
    }

    interface OnItemLongClickListener {
        void onGroupItemLongClick(int position, int groupPosition, View view);

        void onChildItemLongClick(int position, int groupPosition, int childPosition, View view);
    }
}
