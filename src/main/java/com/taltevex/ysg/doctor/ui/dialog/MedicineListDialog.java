/*
 * A bottom-anchored dialog that lets the user search medicines, pick one, fill in dose, frequency,
 * site, usage and count, and hand a completed prescription back to a PermissionListener-style
 * callback (PrescriptionListener). onCreateView loads the first result list using the "type"
 * argument. Tapping an enabled row swaps the search panel for the detail panel and copies the
 * medicine into the shared prescription object. The unit then comes either from the row itself
 * (type 1) or from an asynchronous detail query that also prefills defaults. The three picker rows
 * open ItemDialog and write the chosen name back through applySelectedItem. Confirm validates the
 * form, copies it into prescription, and delivers it only after the price query returns.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.KeyboardUtils;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.BaseStringResponse;
import com.rest.response.MedicineDetailResponse;
import com.rest.response.MedicineResponse;
import com.rest.response.PrescriptionListResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MedicineListDialog extends BaseDialogFragment {

    /**
     * Assigned in onCreateDialog; isShowing reads it and reports false until then.
     */
    private Dialog mDialog;
    private EditText edt_search, edt_medicine_name, edt_medicine_dose, edt_medicine_num;
    private LinearLayout first, second;
    private TextView tv_frequent, tv_where, tv_use, tv_medicine_dose, tv_medicine_num;
    /**
     * Backs the adapter directly; each search response clears it and refills it.
     */
    private List<MedicineResponse.Medicine> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private AddMedicineAdapter adapter;
    private PrescriptionListener mListener;
    /**
     * One instance is filled in two stages: row tap sets id, name and dosage unit, and confirm
     * sets the dosing fields. The listener receives this same object.
     */
    private PrescriptionListResponse.Prescription prescription = new PrescriptionListResponse().new Prescription();
    /**
     * True only when the "type" argument is 1. It decides where the dose unit comes from and is
     * passed on to ItemDialog.
     */
    private Boolean isGuoYao = false;
    /**
     * Holds the id of the tapped medicine. It is sent with the price query and to ItemDialog.
     */
    private String drugId;
    /**
     * Set either from the list row (when isGuoYao is true) or from the detail response's useUnit,
     * then copied into the prescription on confirm.
     */
    private String specialUnit;

    /**
     * Picker codes are 0 for frequency, 1 for usage and 5 for site; they must match the cases in
     * applySelectedItem.
     */
    private void onFrequentClick(View view) {
        showItemDialog(0);
    }

    private void onUseClick(View view) {
        showItemDialog(1);
    }

    private void onWhereClick(View view) {
        showItemDialog(5);
    }

    /**
     * Checks run in a fixed order (dose, frequency, site, usage, count). The first empty field
     * shows a toast and stops, so only one message appears per tap.
     */
    private void onConfirmClick(View view) {

        String num = edt_medicine_num.getText().toString().trim();
        String does = edt_medicine_dose.getText().toString().trim();
        String frequent = tv_frequent.getText().toString().trim();
        String where = tv_where.getText().toString().trim();
        String use = tv_use.getText().toString().trim();

        if (StringUtils.isEmptyOrNull(does)) {
            ToastUtils.showToast(mContext, "药品计量不能为空");
            return;
        }

        if (StringUtils.isEmptyOrNull(frequent)) {
            ToastUtils.showToast(mContext, "使用频率不能为空");
            return;
        }

        if (StringUtils.isEmptyOrNull(where)) {
            ToastUtils.showToast(mContext, "用药部位不能为空");
            return;
        }

        if (StringUtils.isEmptyOrNull(use)) {
            ToastUtils.showToast(mContext, "药品用法不能为空");
            return;
        }

        if (StringUtils.isEmptyOrNull(num)) {
            ToastUtils.showToast(mContext, "药品数量不能为空");
            return;
        }

        // The count must parse as an int above zero: "3" passes and "0" is rejected.
        if (StringUtils.parseIntOrZero(num) <= 0) {
            ToastUtils.showToast(mContext, "药品数量必须大于0");
            return;
        }

        // Copies the untrimmed view text, although the checks above ran on trimmed copies.
        prescription.drugChannel = tv_use.getText().toString();
        prescription.drugDose = edt_medicine_dose.getText().toString();
        prescription.specialUnit = specialUnit;
        prescription.drugFrequency = tv_frequent.getText().toString();
        prescription.drugNumber = edt_medicine_num.getText().toString();
        prescription.drugPosition = tv_where.getText().toString();
        // Nothing reaches the listener yet; delivery waits for the price response.
        queryPrice(num);
    }

    /**
     * Sends the current search text and the type as a string. A successful response replaces the
     * whole list.
     */
    private void getMedicineList(int type) {
        ApiClient.getInstance().searchWesternMedicine("", edt_search.getText().toString(), type + "", new Observer<MedicineResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MedicineResponse medicineResponse) {
                // Clearing before adding makes each response replace the previous results rather
                // than append to them.
                list.clear();
                if (medicineResponse.data != null) {
                    list.addAll(medicineResponse.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // On failure the list keeps its previous contents and an error toast is shown.
                ToastUtils.showError(getActivity(), e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Closes without calling the listener, so no prescription is delivered.
     */
    private void onCancelClick(View view) {
        KeyboardUtils.hideKeyboard(mContext);
        dismiss();
    }

    /**
     * Only the IME search action triggers a query. Returning false leaves the editor's default
     * handling in place.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getMedicineList(getArguments().getInt("type"));
            KeyboardUtils.hideKeyboard(mContext);
        }
        return false;
    }

    /**
     * Shows the keyboard for the count field, not the dose field, and only when the count field
     * already has text.
     */
    private void onDoseClick(View view) {
        if (!StringUtils.isEmptyOrNull(edt_medicine_num.getText().toString().trim())) {
            KeyboardUtils.showKeyboard(edt_medicine_num);
        }
    }

    /**
     * The stored "type" is read in onCreateView and onSearchAction; a value of 1 sets isGuoYao.
     */
    public static MedicineListDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MedicineListDialog fragment = new MedicineListDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The value argument is not used. An index other than 0, 1 or 5 changes nothing.
     */
    private void applySelectedItem(int type, String name, String value) {
        switch (type) {
            case 1:
                tv_use.setText(name);
                break;
            case 0:
                tv_frequent.setText(name);
                break;
            case 5:
                tv_where.setText(name);
                break;
        }
    }

    // Fetches the price for the chosen quantity, then hands the prescription to the listener
    private void queryPrice(String num) {
        // The response's data string becomes prescription.expense before the listener is called.
        ApiClient.getInstance().queryPrice(drugId, num, new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse baseStringResponse) {
                // A null response is ignored, and the dialog stays open.
                if (baseStringResponse != null) {
                    try {
                        prescription.expense = baseStringResponse.data;
                        // If mListener was never set, this call throws inside the try block. The
                        // exception is only printed, and dismiss is skipped.
                        mListener.onPrescriptionSelected(prescription);

                        if (!StringUtils.isEmptyOrNull(edt_medicine_num.getText().toString().trim())) {
                            KeyboardUtils.showKeyboard(edt_medicine_num);
                        }
                        if (!StringUtils.isEmptyOrNull(edt_medicine_dose.getText().toString().trim())) {
                            KeyboardUtils.showKeyboard(edt_medicine_dose);
                        }

                        // Reached only if every step above succeeded, so a failed delivery leaves
                        // the form open.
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

    // Prefills dose, frequency, site and usage from the medicine's defaults
    private void queryWesternById(String id, int index) {
        // The index argument is not used. Each default overwrites its field only when it is
        // non-empty, so an earlier picker choice survives a blank default.
        ApiClient.getInstance().getWesternById(id, new Observer<MedicineDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(MedicineDetailResponse medicineDetailResponse) {
                if (medicineDetailResponse != null) {
                    try {
                        if (!StringUtils.isEmptyOrNull(medicineDetailResponse.data.useNumber)) {
                            // The raw useNumber goes through StringUtils.formatThreeDecimals
                            // before it is shown.
                            edt_medicine_dose.setText(StringUtils.formatThreeDecimals(medicineDetailResponse.data.useNumber));
                        }
                        if (!StringUtils.isEmptyOrNull(medicineDetailResponse.data.useUnit)) {
                            // The unit label gets a per-dose suffix, while specialUnit keeps the
                            // bare unit sent with the prescription.
                            tv_medicine_dose.setText(medicineDetailResponse.data.useUnit + "/次");
                            specialUnit = medicineDetailResponse.data.useUnit;
                        }

                        if (!StringUtils.isEmptyOrNull(medicineDetailResponse.data.frequencyCode)) {
                            tv_frequent.setText(medicineDetailResponse.data.frequencyCode);
                        }

                        if (!StringUtils.isEmptyOrNull(medicineDetailResponse.data.medSiteSettings)) {
                            tv_where.setText(medicineDetailResponse.data.medSiteSettings);
                        }
                        if (!StringUtils.isEmptyOrNull(medicineDetailResponse.data.drugUsing)) {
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

    /**
     * Builds a fresh ItemDialog on every tap with the current drugId and isGuoYao. It is shown
     * through the child fragment manager, and the chosen item is routed back with the same index.
     */
    private void showItemDialog(int index) {
        ItemDialog mItemDialog = ItemDialog.newInstance(index, drugId, isGuoYao);
        mItemDialog.setOnItemClickListener((name, value) -> {
            applySelectedItem(index, name, value);
        });
        mItemDialog.show(getChildFragmentManager(), "mItemDialog");
    }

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

        // Non-cancelable, so the back key does not close it; only the cancel button or a
        // successful confirm does.
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }

        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_medicine, container, false);

        // mScreenWidth comes from BaseDialogFragment and makes the sheet span the screen.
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
        ImageView btn_cancel = view.findViewById(R.id.btn_cancel);
        tv_use = view.findViewById(R.id.tv_use);
        tv_frequent = view.findViewById(R.id.tv_frequent);
        RelativeLayout rl_frequent = view.findViewById(R.id.rl_frequent);
        RelativeLayout rl_use = view.findViewById(R.id.rl_use);
        RelativeLayout rl_where = view.findViewById(R.id.rl_where);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        adapter = new AddMedicineAdapter();
        recyclerView.setAdapter(adapter);

        // Set before the first load and before any row tap, both of which depend on it.
        if (getArguments().getInt("type") == 1) {
            isGuoYao = true;
        }

        // Loads immediately with whatever text the search box holds, so the list is filled before
        // the user types.
        getMedicineList(getArguments().getInt("type"));
        rl_frequent.setOnClickListener(v -> onFrequentClick(v));
        rl_use.setOnClickListener(v -> onUseClick(v));
        rl_where.setOnClickListener(v -> onWhereClick(v));
        btn_confirm.setOnClickListener(v -> onConfirmClick(v));
        btn_cancel.setOnClickListener(v -> onCancelClick(v));
        edt_search.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        edt_medicine_dose.setOnClickListener(v -> onDoseClick(v));
        // Keeps the soft keyboard hidden when the dialog opens.
        Objects.requireNonNull(mContext.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here because the dialog exists once the view is created; together with
        // setCancelable(false) it blocks dismissal by outside taps.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    /**
     * Must be called before confirm, because queryPrice calls the listener without a null check.
     */
    public void setOnItemClickListener(PrescriptionListener listener) {
        mListener = listener;
    }

    /**
     * Reads and renders the outer list field directly, so notifyDataSetChanged in getMedicineList
     * is enough to refresh it.
     */
    public class AddMedicineAdapter extends RecyclerView.Adapter<AddMedicineAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_search_medicine, parent, false));
        }


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Sizes each row to the RecyclerView's current width every time it is bound.
            holder.itemView.setLayoutParams(new RelativeLayout.LayoutParams(recyclerView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
            // The click handler captures the position at bind time.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            holder.tv_name.setText(list.get(position).name + " " + list.get(position).drugSpecification);
            holder.tv_make.setText(list.get(position).manufacturer);
            // A record flag of "0" shows the red tip; onItemClick applies the same check to block
            // selection.
            if (list.get(position).isRecord.equals("0")) {
                holder.red_tip.setVisibility(View.VISIBLE);
            } else {
                holder.red_tip.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private void onItemClick(int position, View v) {
            // Medicines whose record flag is "0" cannot be selected
            if (list.get(position).isRecord.equals("0")) {
                ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.red_tip));
            } else {
                // Switches from the search panel to the detail panel. Nothing shown here switches
                // it back.
                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
                prescription.westernId = list.get(position).id;
                drugId = list.get(position).id;
                prescription.name = list.get(position).name;
                prescription.dosageUnit = list.get(position).dosageUnit;
                edt_medicine_name.setText(list.get(position).name);
                tv_medicine_num.setText(list.get(position).outPatientUnit);
                // In the type-1 case the unit is available at once. Otherwise queryWesternById
                // fills the unit and the defaults when its response arrives.
                if (isGuoYao) {

                    tv_medicine_dose.setText(list.get(position).specialUnit + "/次");
                    specialUnit = list.get(position).specialUnit;
                } else {
                    queryWesternById(list.get(position).id, position);
                }
            }
        }

        /**
         * Caches the three text views of one row so onBindViewHolder does not look them up again.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_make, red_tip;

            public Holder(@NonNull View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_make = itemView.findViewById(R.id.tv_make);
                red_tip = itemView.findViewById(R.id.red_tip);
            }
        }
    }

    /**
     * Receives the filled prescription once the price query succeeds.
     */
    public interface PrescriptionListener {

        void onPrescriptionSelected(PrescriptionListResponse.Prescription prescription);
    }
}
