/*
 * Shows a bottom-aligned dialog for picking one medicine and filling in how it is to be taken,
 * then hands the result to a callback. onCreateView runs a search using the "type" argument and
 * fills the list. Tapping a row swaps the search panel for the detail panel and records the drug
 * id and units, either from the row itself or from a detail request. The option rows open
 * ItemDialog, and confirm checks the fields, copies them into the shared prescription and asks for
 * a price. The price reply sets the expense, invokes the callback and dismisses the dialog.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.BaseStringResponse;
import com.rest.response.MedicineDetailResponse;
import com.rest.response.MedicineResponse;
import com.rest.response.PrescriptionResponse;

import app.helper.DensityUtils;
import app.helper.KeyboardUtils;
import app.helper.ToastUtils;
import app.helper.StringUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class MedicineDialog extends BaseDialogFragment {
    public AddMedicineAdapter adapter;
    /**
     * Backs the adapter directly; each search reply clears and refills this same list object
     * rather than replacing it.
     */
    public List<MedicineResponse.Medicine> list = new ArrayList<MedicineResponse.Medicine>();
    private EditText edt_medicine_dose;
    private EditText edt_medicine_num;
    private EditText edt_medicine_name;
    private TextView tv_medicine_num;
    private TextView tv_medicine_dose;
    private TextView tv_where;
    private TextView tv_use;
    private TextView tv_frequent;
    private EditText edt_search;
    private LinearLayout first;
    private LinearLayout second;
    private RelativeLayout rl_where;
    private RelativeLayout rl_use;
    private RelativeLayout rl_frequent;
    /**
     * One instance for the dialog's lifetime: onItemSelected fills id, name and dosage unit,
     * onConfirmClicked fills the usage fields, and queryPrice adds expense before passing this
     * same object to the callback.
     */
    public PrescriptionResponse.Prescription prescription = new PrescriptionResponse.Prescription();
    /**
     * Assigned in onCreateDialog and read only by isShowing, so before that call isShowing returns
     * false.
     */
    private Dialog mDialog;

    /**
     * 数据回调，将处方数据传出去
     */
    private PrescriptionCallback mListener;
    private RecyclerView recyclerView;

    /**
     * The codes 0 (frequency), 1 (usage) and 5 (site) are passed to ItemDialog and mapped back to
     * the matching text view in showItemDialog's listener, so the three values must stay in step.
     */
    private void onFrequentClicked(View view) {
        showItemDialog(0);
    }

    private void onUseClicked(View view) {
        showItemDialog(1);
    }

    private void onWhereClicked(View view) {
        showItemDialog(5);
    }

    public interface PrescriptionCallback {
        void onPrescriptionChosen(PrescriptionResponse.Prescription prescription);
    }

    private ImageView btn_cancel;


    /**
     * Checks run in a fixed order (dose, frequency, site, usage, quantity, quantity above zero),
     * and only the first failing one shows a toast; nothing is stored unless every check passes.
     */
    private void onConfirmClicked(View view) {
        String num = edt_medicine_num.getText().toString().trim();
        String dose = edt_medicine_dose.getText().toString().trim();
        String frequency = tv_frequent.getText().toString().trim();
        String where = tv_where.getText().toString().trim();
        String use = tv_use.getText().toString().trim();

        if (StringUtils.isEmpty(dose)) {
            ToastUtils.showToast(mContext, "药品计量不能为空");
        } else if (StringUtils.isEmpty(frequency)) {
            ToastUtils.showToast(mContext, "使用频率不能为空");
        } else if (StringUtils.isEmpty(where)) {
            ToastUtils.showToast(mContext, "用药部位不能为空");
        } else if (StringUtils.isEmpty(use)) {
            ToastUtils.showToast(mContext, "药品用法不能为空");
        } else if (StringUtils.isEmpty(num)) {
            ToastUtils.showToast(mContext, "药品数量不能为空");
        } else if (StringUtils.parseIntOrZero(num) <= 0) {
            ToastUtils.showToast(mContext, "药品数量必须大于0");
        } else {
            // The checks used trimmed copies, but the prescription receives the raw field text, so
            // leading or trailing spaces are stored as typed.
            this.prescription.drugChannel = tv_use.getText().toString();
            this.prescription.drugDose = edt_medicine_dose.getText().toString();
            // Comes from the selected row when isGuoYao is true, otherwise from the detail
            // request; it is null if neither has run.
            this.prescription.specialUnit = specialUnit;
            this.prescription.drugFrequency = tv_frequent.getText().toString();
            this.prescription.drugNumber = edt_medicine_num.getText().toString();
            this.prescription.drugPosition = tv_where.getText().toString();
            // The dialog stays open here; it closes only after the price reply arrives in
            // queryPrice.
            queryPrice(num);
        }

    }

    private String drugId;
    private String specialUnit;
    /**
     * Set once in onCreateView from the "type" argument; it selects where the unit comes from in
     * onItemSelected and is passed on to ItemDialog.
     */
    private Boolean isGuoYao = false;

    /**
     * Sends an empty first argument, the current search text and the type as a string; the reply
     * replaces the list contents in place.
     */
    private void getMedicineList(int type) {
        RemoteApi.getInstance().searchTCM("", edt_search.getText().toString(), "" + type, new Observer<MedicineResponse>() {


            @Override
            public void onSubscribe(Disposable d) {
            }


            @Override
            public void onNext(MedicineResponse medicineResponse) {
                try {
                    list.clear();
                    // A reply with null data leaves the list empty, so the adapter shows no rows.
                    if (medicineResponse.data != null) {
                        list.addAll(medicineResponse.data);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure the list keeps its previous contents and only an error toast is
                // shown.
                ToastUtils.showError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Hides the keyboard before dismissing so it does not stay up over the host activity.
     */
    private void onCancelClicked(View view) {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        KeyboardUtils.hideKeyboard(activity);
        dismiss();
    }

    /**
     * The type is stored in the arguments under "type", where onCreateView and onSearchAction read
     * it back; the same value also survives fragment re-creation.
     */
    public static MedicineDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MedicineDialog fragment = new MedicineDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Prices the selected drugId for the given quantity; a null reply does nothing, so the dialog
     * stays open.
     */
    private void queryPrice(String num) {
        RemoteApi.getInstance().queryPrice(drugId, num, new Observer<BaseStringResponse>() {


            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseStringResponse o) {
                if (o != null) {
                    try {
                        prescription.expense = o.data;
                        // Requires setOnItemClickListener to have been called; otherwise this
                        // throws, the catch below logs it and the dialog is not dismissed.
                        mListener.onPrescriptionChosen(prescription);

                        // The keyboard is hidden from whichever quantity or dose field holds text
                        // before dismissing.
                        if (!StringUtils.isEmpty(edt_medicine_num.getText().toString().trim())) {
                            KeyboardUtils.hideKeyboard(edt_medicine_num);
                        }
                        if (!StringUtils.isEmpty(edt_medicine_dose.getText().toString().trim())) {
                            KeyboardUtils.hideKeyboard(edt_medicine_dose);
                        }
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Reacts only to the keyboard's search action; returning false lets the editor carry on with
     * its default handling as well.
     */
    private boolean onSearchAction(TextView editView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Without arguments no search is made, but the keyboard is still hidden.
            if (getArguments() != null) {
                getMedicineList(getArguments().getInt("type"));
            }
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            KeyboardUtils.hideKeyboard(activity);
        }
        return false;
    }

    /**
     * Fills the detail panel from the server's defaults, overwriting a field only when the reply
     * supplies a non-empty value for it.
     */
    private void queryWesternById(String id,int position) {
        RemoteApi.getInstance().getWesternMedicineDetail(id, new Observer<MedicineDetailResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(MedicineDetailResponse medicineDetailResponse) {
                if (medicineDetailResponse != null) {
                    try {
                        // If data is null this throws, the catch logs it, and every field keeps
                        // its earlier value.
                        if (!StringUtils.isEmpty(medicineDetailResponse.data.useNumber)) {
                            edt_medicine_dose.setText(medicineDetailResponse.data.useNumber);
                        }
                        // The unit label falls back to useUnit when specialUnit is empty, e.g.
                        // useUnit "mg" gives the label "mg/次" and specialUnit becomes "mg".
                        if (!StringUtils.isEmpty(medicineDetailResponse.data.specialUnit)) {
                            tv_medicine_dose.setText(medicineDetailResponse.data.specialUnit + "/次");
                            specialUnit = medicineDetailResponse.data.specialUnit;
                        } else {
                            tv_medicine_dose.setText(medicineDetailResponse.data.useUnit + "/次");
                            specialUnit = medicineDetailResponse.data.useUnit;
                        }
                        if (!StringUtils.isEmpty(medicineDetailResponse.data.frequencyCode)) {
                            tv_frequent.setText(medicineDetailResponse.data.frequencyCode);
                        }
                        if (!StringUtils.isEmpty(medicineDetailResponse.data.medSiteSettings)) {
                            tv_where.setText(medicineDetailResponse.data.medSiteSettings);
                        }
                        if (!StringUtils.isEmpty(medicineDetailResponse.data.drugUsing)) {
                            tv_use.setText(medicineDetailResponse.data.drugUsing);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private ItemDialog mItemDialog = null;

    /**
     * A new ItemDialog is built for each tap, using the current drugId and isGuoYao; only the
     * chosen name is written back, and the code argument is ignored.
     */
    private void showItemDialog(int type) {
        mItemDialog = ItemDialog.newInstance(type, drugId, isGuoYao);
        mItemDialog.setOnItemClickListener((name, code) -> {

            if (type == 1) {
                tv_use.setText(name);
            } else if (type == 0) {
                tv_frequent.setText(name);
            } else if (type == 5) {
                tv_where.setText(name);
            }
        });
        mItemDialog.show(getChildFragmentManager(), "mItemDialog");
    }

    /**
     * Reports whether the Dialog created by onCreateDialog is currently on screen.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the created dialog so its window can be aligned to the bottom here and isShowing
        // can query it later.
        mDialog = super.onCreateDialog(savedInstanceState);

        //禁止点击后退键隐藏dialog
        setCancelable(false);

        Window window = mDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM); //底部对齐
        }

        return mDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_medicine, container, false);
        // Forces the content to at least mScreenWidth so the bottom dialog spans the screen width.
        view.setMinimumWidth(mScreenWidth);
        edt_search = view.findViewById(R.id.edt_search);
        edt_medicine_name = view.findViewById(R.id.edt_medicine_name);
        edt_medicine_dose = view.findViewById(R.id.edt_medicine_dose);
        edt_medicine_num = view.findViewById(R.id.edt_medicine_num);
        tv_where = view.findViewById(R.id.tv_where);
        tv_medicine_dose = view.findViewById(R.id.tv_medicine_dose);
        tv_medicine_num = view.findViewById(R.id.tv_medicine_num);
        first = view.findViewById(R.id.first);
        second = view.findViewById(R.id.second);
        TextView btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_use = view.findViewById(R.id.tv_use);
        tv_frequent = view.findViewById(R.id.tv_frequent);
        rl_frequent = view.findViewById(R.id.rl_frequent);
        rl_use = view.findViewById(R.id.rl_use);
        rl_where = view.findViewById(R.id.rl_where);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddMedicineAdapter();
        recyclerView.setAdapter(adapter);
        // Adds a 1 dp gap below each row; onDraw only delegates, so the gap shows the background
        // behind it.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(activity);
                outRect.bottom = DensityUtils.dp2px(activity, 1.0F);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Type 1 sets isGuoYao, which makes onItemSelected take the unit from the row instead of
        // requesting details.
        if (getArguments().getInt("type") == 1) {
            isGuoYao = true;
        }
        // The first search runs with the search box still empty.
        getMedicineList(getArguments().getInt("type"));
        rl_frequent.setOnClickListener(this::onFrequentClicked);
        rl_use.setOnClickListener(this::onUseClicked);
        rl_where.setOnClickListener(this::onWhereClicked);
        btn_confirm.setOnClickListener(this::onConfirmClicked);
        btn_cancel.setOnClickListener(this::onCancelClicked);
        edt_search.setOnEditorActionListener(this::onSearchAction);
        // getDialog is already set here because a DialogFragment creates its dialog before its
        // view; this keeps the keyboard hidden when the dialog opens.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        Objects.requireNonNull(window);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return view;

    }


    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with setCancelable(false), this leaves the cancel button and a successful
        // confirm as the only ways to close the dialog.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    /**
     * 设置数据回调
     */
    public void setOnItemClickListener(PrescriptionCallback mListener) {
        this.mListener = mListener;
    }

    /**
     * Inner class, so its rows read the outer list and write the outer fields and views directly.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {
        private void onItemSelected(int position, View view) {
            // Selecting a row hides the search panel and shows the detail panel, with no path
            // shown here back to the search panel.
            first.setVisibility(View.GONE);
            second.setVisibility(View.VISIBLE);
            prescription.westernId = list.get(position).id;
            // drugId is the selected medicine's id. It is the key for the price query and for the
            // option lists in ItemDialog, so confirming or opening an option list before selecting
            // an item sends a null id.
            drugId = list.get(position).id;
            prescription.name = list.get(position).name;
            prescription.dosageUnit = list.get(position).dosageUnit;
            edt_medicine_name.setText(list.get(position).name);
            tv_medicine_num.setText(list.get(position).outPatientUnit);
            // For isGuoYao the unit label comes straight from the row; otherwise the detail
            // request fills the label and the defaults later, asynchronously.
            if (isGuoYao) {
                tv_medicine_dose.setText(list.get(position).specialUnit + "/次");
                specialUnit = list.get(position).specialUnit;
            } else {
                queryWesternById(list.get(position).id,position);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            // Each row is given the RecyclerView's current width so it fills the list
            // horizontally.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(recyclerView.getWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);
            // The click handler captures the position passed to this bind and looks up the row by
            // that index.
            holder.itemView.setOnClickListener(view -> onItemSelected(position, view));
            // Shows the name and the specification joined by a single space, e.g. name "A" and
            // specification "10mg" give "A 10mg".
            holder.tv_name.setText(list.get(position).name + " " + list.get(position).drugSpecification);
            holder.tv_make.setText(list.get(position).manufacturer);

        }

        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name;
            public TextView tv_make;

            public Holder(View v) {
                super(v);
                tv_name = v.findViewById(R.id.tv_name);
                tv_make = v.findViewById(R.id.tv_make);
            }
        }

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_medicine, parent, false));
        }
    }
}
