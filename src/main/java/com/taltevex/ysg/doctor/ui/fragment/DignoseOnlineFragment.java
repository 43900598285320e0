/*
 * Keeps one shared fragment that shows the fragment_registration layout and sets up nothing in
 * initView or initData. newInstance creates it on the first call and returns that same object
 * afterwards.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseFragment;

/**
 * 在线问诊
 */
public class DignoseOnlineFragment extends BaseFragment{
    private static DignoseOnlineFragment dignoseOnlineFragment;
    public static DignoseOnlineFragment newInstance(){
        if(dignoseOnlineFragment == null){
            dignoseOnlineFragment = new DignoseOnlineFragment();
        }
        return dignoseOnlineFragment;
    }
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_registration;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }



}
