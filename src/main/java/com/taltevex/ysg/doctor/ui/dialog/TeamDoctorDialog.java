/*
 * Shows a centered dialog that cannot be cancelled, with a search box whose text goes to
 * RemoteApi.searchDoctor and a RecyclerView that lists the doctors returned. The keyboard's search
 * action calls getDoctorByName. Its onNext replaces the contents of the shared list field and
 * refreshes MyAdapter, which reads that same list for its count and its rows. Tapping a row passes
 * the doctor at that position to the DoctorClickListener given through setOnItemClickListener, so
 * the listener must be set before a row is tapped.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.DoctorResponse;

import app.api.response.RemoteApi;
import app.helper.DensityUtils;
import app.helper.ToastUtils;
import app.helper.KeyboardUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TeamDoctorDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private RecyclerView recyclerView;
    public MyAdapter adapter;
    private DoctorClickListener mListener;
    /**
     * MyAdapter reads this list directly, and getDoctorByName clears and refills it in place, so
     * the adapter keeps no copy of its own.
     */
    public List<DoctorResponse.Doctor> list = new ArrayList<>();
    /**
     * Read from the "type" argument in onCreateView; newInstance stores no such key, so
     * Bundle.getInt returns 0 for dialogs made there.
     */
    public int type;
    private EditText edt_search;


    /**
     * The request's Disposable is not kept. On error the message goes to ToastUtils.showError and
     * the list shown stays as it was.
     */
    private void getDoctorByName(String dorctorName) {
        RemoteApi.getInstance().searchDoctor(dorctorName,new Observer<DoctorResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(DoctorResponse doctorResponse) {
                // Clearing before addAll makes each response replace the earlier results instead
                // of appending to them. notifyDataSetChanged is needed because the list is changed
                // outside the adapter.
                list.clear();
                list.addAll(doctorResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(getActivity(),e);
            }
            @Override
            public void onComplete() {

            }



        });
    }

    /**
     * The arguments are an empty Bundle, so any argument the dialog reads falls back to its
     * default value.
     */
    public static TeamDoctorDialog newInstance() {
        Bundle args = new Bundle();
        TeamDoctorDialog fragment = new TeamDoctorDialog();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns false until onCreateDialog has stored mDialog, and after that reports the dialog's
     * own state.
     */
    public boolean isShowing() {
        if (mDialog == null) {
            return false;
        } else {
            return mDialog.isShowing();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // With cancel turned off, back presses and outside taps do not dismiss the dialog;
        // onViewCreated also turns off outside-touch cancel on the dialog itself.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_item2, container, false);
        // The inherited mScreenWidth sets the minimum width, so the content spans the screen.
        view.setMinimumWidth(mScreenWidth);
        type = getArguments().getInt("type");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = view.findViewById(R.id.recyclerview);
        edt_search = view.findViewById( R.id.edt_search);
        recyclerView.setLayoutManager(manager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets a 1 dp gap below it, converted to pixels, which serves as the
                // divider; onDraw draws nothing of its own.
                outRect.bottom = DensityUtils.dp2px(getActivity(), 1.0F);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query, using the full text of the
                // box. Other actions fall through, and returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getDoctorByName(edt_search.getText().toString());
                    KeyboardUtils.hideKeyboard(getActivity());
                }
                return false;
            }
        });
        return view;
    }




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(false);


    }






    public void setOnItemClickListener(DoctorClickListener btnClickListener) {
        this.mListener = btnClickListener;
    }

    public interface DoctorClickListener {
        void onItemClick(DoctorResponse.Doctor doctor);
    }

    /**
     * Binds rows straight from the outer list field, so the item count always equals list.size().
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time when the row is tapped.
                    mListener.onItemClick(list.get(position));
                }
            });
            holder.tv_name.setText(list.get(position).docName);
            holder.tv_job.setText(list.get(position).jobTitleName);
            // A memberType of 0 labels the row 成员 and any other value labels it 负责人; the delete
            // icon is hidden in both cases.
            if (list.get(position).memberType == 0) {
                holder.tv_type.setText("成员");
                holder.btn_del.setVisibility(View.GONE);
            } else {
                holder.tv_type.setText("负责人");
                holder.btn_del.setVisibility(View.GONE);
            }

        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_team_doctor, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_job;
            public TextView tv_type;
            public ImageView btn_del;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_job = itemView.findViewById(R.id.tv_job);
                tv_type = itemView.findViewById(R.id.tv_type);
                btn_del = itemView.findViewById(R.id.btn_del);
            }
        }
    }
}
