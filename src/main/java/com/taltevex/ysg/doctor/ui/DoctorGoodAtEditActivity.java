/*
 * Lets the user pick entries from the "doc_good_at" dictionary and save the chosen codes. initData
 * splits the comma-separated "goodAtCode" extra into listCode and requests the dictionary. The
 * dictionary response fills list in place, and the adapter highlights every entry whose code is in
 * listCode. Tapping an item toggles its code in listCode and restyles that row at once. Save sends
 * StringUtils.join(listCode) to updateDoctorProfile; on success it returns the same string as
 * "editData" with RESULT_OK and finishes. listCode is the selection state shared by the adapter,
 * the tap handler and save.
 */
package com.taltevex.ysg.doctor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.widget.FlowLayoutManager;
import com.taltevex.ysg.doctor.ui.widget.SpaceItemDecoration;
import com.rest.response.BaseResponse;
import com.rest.response.DicResponse;

import app.helper.ToastUtils;
import app.helper.StringUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DoctorGoodAtEditActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Created in initViews; the dictionary response redraws through it.
     */
    private FlowAdapter flowAdapter;

    /**
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * replaced.
     */
    public List<DicResponse.Dic> list = new ArrayList<>();
    /**
     * Current selection; seeded from the intent extra, grown and shrunk by taps, and must be
     * non-empty to save.
     */
    public List<String> listCode = new ArrayList<>();
    /**
     * Holds the codes passed in; it stays null when none were given.
     */
    private List<String> stringList;
    private String goodAtCode;
    /**
     * Scratch flag for the tap handler; it is reset to false after each toggle so the next tap
     * starts clean.
     */
    public boolean isContain = false;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_nurse_base_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {


        goodAtCode = getIntent().getStringExtra("goodAtCode");

        if (!StringUtils.isEmpty(goodAtCode)) {
            // Example: "a,b" becomes ["a", "b"]. Arrays.asList gives a fixed-size list, so the
            // codes are copied into listCode, which must grow and shrink.
            stringList = Arrays.asList(goodAtCode.split(","));
            listCode.addAll(stringList);
            Log.e("擅长回显---", listCode.toString());
        }

        // The dictionary is requested whether or not codes were passed in.
        getDictLists();
    }

    @Override
    public void initViews() {

        tvTitle.setText("擅长");
        tvSave.setVisibility(View.VISIBLE);

        FlowLayoutManager manager = new FlowLayoutManager();
        // Item spacing is 10dp converted to pixels by dp2px.
        recyclerView.addItemDecoration(new SpaceItemDecoration(dp2px()));
        recyclerView.setLayoutManager(manager);

        flowAdapter = new FlowAdapter(this, list);
        recyclerView.setAdapter(flowAdapter);


    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {

        // With an empty selection only a toast is shown and nothing is sent.
        if (listCode.size() <= 0) {
            ToastUtils.showToast(mContext, "请选择擅长");
        } else {

            Log.e("擅长字符串---", StringUtils.join(listCode));

            RemoteApi.getInstance().updateDoctorProfile(3, StringUtils.join(listCode), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    try {

                        Intent intent = new Intent();
                        // The caller gets back exactly the string that was sent to the server.
                        intent.putExtra("editData", StringUtils.join(listCode));
                        setResult(RESULT_OK, intent);
                        finish();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the activity stays open with its selection intact, so the user
                    // can tap save again.
                    ToastUtils.showError(DoctorGoodAtEditActivity.this, e);
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }


    private int dp2px() {
        // Converts 10dp using the display density; for example, a density of 2.0 gives 20 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }


    private void getDictLists() {
        RemoteApi.getInstance().queryDicts("", "doc_good_at", new Observer<DicResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DicResponse dicResponse) {

                try {

                    list.clear();
                    list.addAll(dicResponse.data);
                    // A full redraw marks the codes that were passed in as selected once their
                    // entries arrive.
                    flowAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(DoctorGoodAtEditActivity.this, e);

            }

            @Override
            public void onComplete() {

            }
        });


    }


    /**
     * It is an inner class, so it reads the activity's listCode and isContain directly.
     */
    public class FlowAdapter extends RecyclerView.Adapter<FlowAdapter.ViewHolder> {

        public Context mContext;
        public List<DicResponse.Dic> mList;

        public FlowAdapter(Context mContext, List<DicResponse.Dic> newColorList) {

            this.mContext = mContext;
            this.mList = newColorList;
        }

        @Override
        public int getItemCount() {
            // Counts the activity's list, which is the same object as mList when the adapter is
            // built in initViews.
            return list.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            holder.flowText.setText(mList.get(position).name);
            // Highlights an entry whose code is in the current selection; other rows are greyed.
            if (listCode.contains(mList.get(position).code)) {
                holder.flowText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_bg_green));
                holder.flowText.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen));
            } else {
                holder.flowText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_bg_grey_login));
                holder.flowText.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
            }

            // A new listener is attached on every bind, capturing this row's holder and position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Example: with listCode ["a"], tapping "a" sets isContain, removes "a" and
                    // greys the row; tapping "b" instead appends "b" and turns it green.
                    if (listCode.size() > 0) {

                        for (int i = 0; i < listCode.size(); i++) {

                            if (listCode.get(i).equals(mList.get(position).code)) {
                                isContain = true;
                            }
                        }

                        if (isContain) {
                            // remove(Object) deletes the first matching code.
                            listCode.remove(mList.get(position).code);
                            holder.flowText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_bg_grey_login));
                            holder.flowText.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
                        } else {
                            listCode.add(mList.get(position).code);
                            holder.flowText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_bg_green));
                            holder.flowText.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen));
                        }

                        isContain = false;
                        Log.e("擅长list---", listCode.size() + "");

                    } else {

                        // With nothing selected, a tap can only select, so no scan is needed.
                        holder.flowText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.item_bg_green));
                        holder.flowText.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen));
                        listCode.add(mList.get(position).code);
                    }


                }


            });


        }


        public class ViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.flow_text)
            public TextView flowText;


            public ViewHolder(View view) {

                super(view);
                // The binding fills flowText from this item view.
                ButterKnife.bind(this, view);//绑定到ViewHolder.

            }
        }


        @NotNull
        @Override
        public ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
            // The view is inflated without attaching it, because RecyclerView adds it to the
            // parent itself.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.flow_item, viewGroup, false));
        }
    }

}
