/*
 * Inflates the subclass's layout, records the host activity and binds views with ButterKnife. It
 * then calls initView before initData, so loading code can assume both the views and mContext
 * exist. The startActivity helpers add an optional Bundle of extras and play the slide-from-right
 * transition.
 */
package com.taltevex.ysg.doctor.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;

/**
 * Base of the tabs: inflates getLayoutResource, binds the views, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment {
    public Activity mContext;

    public abstract int getLayoutResource();

    public abstract void initView();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        mContext = getActivity();
        // Binding comes before initView so bound fields are already set there.
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // The transition is set on the host activity right after starting, so the new screen
        // slides in from the right.
        mContext.overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }
}
