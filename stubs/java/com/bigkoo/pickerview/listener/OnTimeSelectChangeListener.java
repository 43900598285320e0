// Stand-in for Android-PickerView's OnTimeSelectChangeListener (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview.listener), which is not served by Maven Central: told of each wheel change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
