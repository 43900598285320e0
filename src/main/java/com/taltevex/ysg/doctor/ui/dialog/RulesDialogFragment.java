/*
 * Shows a server-supplied agreement text in a centred card 90% of the screen wide. The request
 * starts as soon as the view is inflated, and its Disposable is kept in mDisposable until
 * onDestroyView disposes it. The text is filled in only when a response with non-null data and
 * text arrives; otherwise the layout's own text stays. The confirm listener is optional and is set
 * through setmListener.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.rest.response.QueryProtocolResponse;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

import app.helper.ToastUtils;
import app.network.api.ApiClient;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows an agreement text (user agreement / privacy policy) fetched from the server by its
 * protocol type, e.g. "7". The confirm button only calls the listener; the caller dismisses.
 */
public class RulesDialogFragment extends BaseDialogFragment {
    private OnRulesListener mListener;
    private TextView tv_content;
    /**
     * Set in onSubscribe and disposed in onDestroyView, so a response that arrives after the view
     * is gone is not written into tv_content.
     */
    private Disposable mDisposable;

    public static RulesDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        RulesDialogFragment fragment = new RulesDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(OnRulesListener mListener) {
        this.mListener = mListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rules, container);
        tv_content = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        // With no arguments the request goes out with an empty type rather than null.
        queryProtocol(getArguments() != null ? getArguments().getString("type") : "");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Multiplying before dividing keeps integer precision: for a width of 1085 px, 1085 * 9 /
        // 10 gives 976, whereas 1085 / 10 * 9 would give 972.
        getDialog().getWindow().setLayout(mScreenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The protocol text is rich text from the back office, so it is shown through HtmlCompat.
     */
    private void queryProtocol(String type) {
        ApiClient.getInstance().queryProtocol(type, new Observer<QueryProtocolResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposable = d;
            }

            @Override
            public void onNext(QueryProtocolResponse response) {
                // A missing data object or text leaves tv_content with whatever the layout set,
                // and no error is shown.
                if (response.data != null && response.data.text != null) {
                    tv_content.setText(HtmlCompat.fromHtml(response.data.text, HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
            }

            @Override
            public void onError(Throwable e) {
                // mContext can be null once the fragment is detached, so the error toast is
                // skipped in that case.
                if (mContext != null) {
                    ToastUtils.showError(mContext, e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Null if the request never subscribed; disposing before super.onDestroyView stops
        // delivery before the view is torn down.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroyView();
    }

    public interface OnRulesListener {
        void onConfirm();
    }
}
