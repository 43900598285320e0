/*
 * Connects an AtyAddCallPerson instance to its layout. The constructor looks up each required view
 * by id and stores it in the matching public field. It also attaches a debouncing click listener
 * that forwards to onViewClicked on each of the three delete views and the add view. unbind
 * reverses this by nulling every field and detaching the listeners, and it can run only once per
 * binding.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AtyAddCallPerson_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private AtyAddCallPerson target;

    /**
     * The four clickable views are kept here so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View viewDeleteOne;
    private View viewDeleteTwo;
    private View viewDeleteThree;
    private View viewAddCall;

    @UiThread
    public AtyAddCallPerson_ViewBinding(AtyAddCallPerson target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyAddCallPerson_ViewBinding(final AtyAddCallPerson target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the quoted field name if the id is missing under source or the
        // view is not the requested type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
        target.tvPhoneOne = Utils.findRequiredViewAsType(source, R.id.tv_phone_one, "field 'tvPhoneOne'", TextView.class);
        // Looked up as a plain view first, so the same reference serves both the field cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_delete_one, "field 'tvDeleteOne' and method 'onViewClicked'");
        target.tvDeleteOne = Utils.castView(view, R.id.tv_delete_one, "field 'tvDeleteOne'", TextView.class);
        viewDeleteOne = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on
        // the main thread. A quick double tap on delete therefore reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCallOne = Utils.findRequiredViewAsType(source, R.id.ll_call_one, "field 'llCallOne'", LinearLayout.class);
        target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", TextView.class);
        target.tvPhoneTwo = Utils.findRequiredViewAsType(source, R.id.tv_phone_two, "field 'tvPhoneTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_two, "field 'tvDeleteTwo' and method 'onViewClicked'");
        target.tvDeleteTwo = Utils.castView(view, R.id.tv_delete_two, "field 'tvDeleteTwo'", TextView.class);
        viewDeleteTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCallTwo = Utils.findRequiredViewAsType(source, R.id.ll_call_two, "field 'llCallTwo'", LinearLayout.class);
        target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", TextView.class);
        target.tvPhoneThree = Utils.findRequiredViewAsType(source, R.id.tv_phone_three, "field 'tvPhoneThree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete_three, "field 'tvDeleteThree' and method 'onViewClicked'");
        target.tvDeleteThree = Utils.castView(view, R.id.tv_delete_three, "field 'tvDeleteThree'", TextView.class);
        viewDeleteThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCallThree = Utils.findRequiredViewAsType(source, R.id.ll_call_three, "field 'llCallThree'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_call, "field 'tvAddCall' and method 'onViewClicked'");
        target.tvAddCall = Utils.castView(view, R.id.tv_add_call, "field 'tvAddCall'", TextView.class);
        viewAddCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyAddCallPerson target = this.target;
        // A second call throws instead of running against fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvNameOne = null;
        target.tvPhoneOne = null;
        target.tvDeleteOne = null;
        target.llCallOne = null;
        target.tvNameTwo = null;
        target.tvPhoneTwo = null;
        target.tvDeleteTwo = null;
        target.llCallTwo = null;
        target.tvNameThree = null;
        target.tvPhoneThree = null;
        target.tvDeleteThree = null;
        target.llCallThree = null;
        target.tvAddCall = null;

        // Listeners are detached through the stored views because the activity fields above are
        // already null.
        viewDeleteOne.setOnClickListener(null);
        viewDeleteOne = null;
        viewDeleteTwo.setOnClickListener(null);
        viewDeleteTwo = null;
        viewDeleteThree.setOnClickListener(null);
        viewDeleteThree = null;
        viewAddCall.setOnClickListener(null);
        viewAddCall = null;
    }
}
