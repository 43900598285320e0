/*
 * Shows photo thumbnails in item_photo2 rows, loading each thumbnailUrl through ImageLoader.
 * Tapping a row starts BigImageActivity with the photo's full url under "url" and 1 under "type".
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.ui.BigImageActivity;
import com.rest.response.RegistrationDetailResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {


    /**
     * Declared as AppCompatActivity. The constructor casts the Activity it receives, so passing
     * any other kind of Activity throws ClassCastException.
     */
    private AppCompatActivity mContext;
    private List<RegistrationDetailResponse.Photo> mList;

    public PhotoAdapter(Activity context, List<RegistrationDetailResponse.Photo> list) {
        mContext = (AppCompatActivity) context;
        this.mList = list;
    }

    /***
     * 获取列表长度
     */

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /***
     * 初始化View
     */

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, final int i) {

        // The click reads the photo at the bind-time position, so the full-size url, not the
        // thumbnail, is what gets opened.
        viewHolder.itemView.setOnClickListener(view -> openBigImage(i, view));
        // Only the thumbnail URL is loaded into the row.
        ImageLoader.getInstance().loadImage(mContext, mList.get(i).thumbnailUrl, viewHolder.image);
    }


    private void openBigImage(int i, View view) {

        Intent in = new Intent(mContext, BigImageActivity.class);
        in.putExtra("url", mList.get(i).url);
        in.putExtra("type", 1);
        mContext.startActivity(in);
    }

    /***
     * 创建View
     */

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        //绑定布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo2, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Binds both the image and the delete-icon views. Binding leaves the delete icon as the layout
     * defines it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.btn_del_photo)
        public ImageView btnDelPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
