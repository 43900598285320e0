// Stand-in for Android-PickerView's OnTimeSelectListener (com.contrarywind:Android-PickerView, package
// com.bigkoo.pickerview.listener), which is not served by Maven Central: receives the confirmed date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
