package com.taltevex.ysg.doctor.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rest.response.DrugResponse;
import com.taltevex.ysg.doctor.R;

import java.util.List;

/**
 * Rows of the drug catalogue: name, common name, specification and manufacturer. It keeps the
 * caller's list, so the caller changes that list and notifies.
 */
public class DrugDirectoryAdapter extends BaseQuickAdapter<DrugResponse.Drug, BaseViewHolder> {

    public DrugDirectoryAdapter(List<DrugResponse.Drug> data) {
        super(R.layout.item_drug_directory, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DrugResponse.Drug item) {
        holder.setText(R.id.tv_name, text(item.name))
                .setText(R.id.tv_currency_name, "通用名：" + text(item.currencyName))
                .setText(R.id.tv_specification, "规格：" + text(item.drugSpecification))
                .setText(R.id.tv_manufacturer, "生产厂家：" + text(item.manufacturer));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
