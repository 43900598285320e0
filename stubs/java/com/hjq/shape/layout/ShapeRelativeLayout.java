// Stand-in for ShapeView's ShapeRelativeLayout (com.github.getActivity:ShapeView, package com.hjq.shape.layout), which is not
// served by Maven Central: a plain RelativeLayout. The library's app:shape_* attributes (solid colour, radius,
// stroke) are not read; the view keeps whatever background the layout gives it. Layout inflation
// uses the (Context, AttributeSet) constructor.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShapeRelativeLayout extends RelativeLayout {

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
