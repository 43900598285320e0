// Stand-in for ShapeView's ShapeEditText (com.github.getActivity:ShapeView, package com.hjq.shape.view), which is not
// served by Maven Central: a plain AppCompatEditText. The library's app:shape_* attributes (solid colour, radius,
// stroke) are not read; the view keeps whatever background the layout gives it. Layout inflation
// uses the (Context, AttributeSet) constructor.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
