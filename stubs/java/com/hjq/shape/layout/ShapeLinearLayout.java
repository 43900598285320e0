// Stand-in for ShapeView's ShapeLinearLayout (com.github.getActivity:ShapeView, package com.hjq.shape.layout), which is not
// served by Maven Central: a plain LinearLayout. The library's app:shape_* attributes (solid colour, radius,
// stroke) are not read; the view keeps whatever background the layout gives it. Layout inflation
// uses the (Context, AttributeSet) constructor.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
