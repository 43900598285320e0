// Stand-in for ShapeView's ShapeTextView (com.github.getActivity:ShapeView, package com.hjq.shape.view), which is not
// served by Maven Central: a plain AppCompatTextView. The library's app:shape_* attributes (solid colour, radius,
// stroke) are not read; the view keeps whatever background the layout gives it. Layout inflation
// uses the (Context, AttributeSet) constructor.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
