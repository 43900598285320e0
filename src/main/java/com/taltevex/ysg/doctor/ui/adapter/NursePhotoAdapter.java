/*
 * Each cell is drawn from its item alone. An empty string becomes the add cell, and anything else
 * is loaded as a photo with the delete icon shown or hidden by editable.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevex.ysg.doctor.R;

import java.util.List;

import app.helper.ImageLoader;

/**
 * 护理照片网格（结束护理、医废处置、历史订单详情）：每项是本地路径或网络地址，空字符串是“添加”格。
 * 可编辑时照片上显示删除按钮（iv_delete），只展示时隐藏
 */
public class NursePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final boolean editable;

    public NursePhotoAdapter(List<String> list) {
        this(list, true);
    }

    public NursePhotoAdapter(List<String> list, boolean editable) {
        super(R.layout.item_nurse_photo, list);
        this.editable = editable;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ImageView ivImage = holder.getView(R.id.iv_image);
        // TextUtils.isEmpty treats both null and "" as the add cell.
        if (TextUtils.isEmpty(item)) {
            // Clearing first cancels a photo load left over from the recycled cell's earlier item,
            // so it cannot replace the add icon.
            Glide.with(getContext()).clear(ivImage);
            ivImage.setImageResource(R.mipmap.btn_add_photo);
            holder.setGone(R.id.iv_delete, true);
        } else {
            ImageLoader.getInstance().load(getContext(), item, ivImage);
            // If editable is false, as the two-argument constructor allows, the delete icon stays
            // hidden on every photo.
            holder.setGone(R.id.iv_delete, !editable);
        }
    }
}
