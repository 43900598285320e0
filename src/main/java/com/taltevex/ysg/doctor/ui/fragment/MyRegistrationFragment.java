/*
 * Supplies the fragment_registration layout to BaseFragment and leaves its data and view setup
 * hooks empty.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseFragment;

public class MyRegistrationFragment extends BaseFragment {
    private static MyRegistrationFragment myRegistrationFragment;
    public MyRegistrationFragment() {
    }
    /**
     * Lazily creates one instance in a static field and returns that same object on every later
     * call.
     */
    public static MyRegistrationFragment newInstance() {
        if (myRegistrationFragment == null) {
            myRegistrationFragment = new MyRegistrationFragment();
        }
        return myRegistrationFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_registration;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

}
