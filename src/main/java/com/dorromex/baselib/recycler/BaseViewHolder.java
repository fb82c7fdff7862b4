/*
 * Plain view holder that exposes itemView to adapters, plus the callback interfaces they use for
 * item taps, taps on a child view and long presses, each given the bound item and its position.
 */
package com.dorromex.baselib.recycler;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表 ViewHolder 基类，以及适配器使用的点击监听
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(View view, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item, int position);
    }
}
