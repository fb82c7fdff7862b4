/*
 * Adapter for the side-menu city list. setData replaces the whole list and redraws it. The edit
 * flag decides at bind time whether each row shows its delete button. Tap, delete and long-press
 * events go to whichever listeners are set when the event happens.
 */
package com.lanberia.weather.module.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorromex.baselib.recycler.BaseViewHolder;
import com.lanberia.weather.R;

import java.util.ArrayList;
import java.util.List;

import lib.module.weather.data.home.menu.bean.MenuCityBean;

/**
 * 侧滑菜单的城市列表；编辑模式下每项显示删除按钮
 */
public class MenuCityAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The adapter's own copy of the cities. setData copies into it, so later changes to the
     * caller's list have no effect until setData is called again.
     */
    private final List<MenuCityBean> data = new ArrayList<>();
    private boolean editMode;
    private BaseViewHolder.OnItemClickListener<MenuCityBean> onItemClickListener;
    private BaseViewHolder.OnItemChildClickListener<MenuCityBean> onItemChildClickListener;
    private BaseViewHolder.OnItemLongClickListener<MenuCityBean> onItemLongClickListener;

    public void setData(List<MenuCityBean> cityList) {
        // A null list clears the menu instead of keeping the old rows.
        data.clear();
        if (cityList != null) {
            data.addAll(cityList);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseViewHolder.OnItemClickListener<MenuCityBean> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(BaseViewHolder.OnItemChildClickListener<MenuCityBean> listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(BaseViewHolder.OnItemLongClickListener<MenuCityBean> listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Redraws every row, because the delete button's visibility is only set in onBindViewHolder.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    /**
     * Toggles only while editing, so repeated calls never switch edit mode on.
     */
    public void exitEditMode() {
        if (editMode) {
            toggleEditMode();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        MenuCityBean cityBean = data.get(position);
        TextView nameText = holder.itemView.findViewById(R.id.tv_city_name);
        // An entry without a city shows an empty name rather than failing.
        nameText.setText(cityBean.getCity() == null ? "" : cityBean.getCity().getCityName());
        View deleteButton = holder.itemView.findViewById(R.id.img_weather_del);
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Listeners are read at click time, so setting them after binding still works. The
        // position is also read at click time and reflects any moves since binding.
        deleteButton.setOnClickListener(v -> {
            if (onItemChildClickListener != null) {
                onItemChildClickListener.onItemChildClick(v, cityBean, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(cityBean, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(cityBean, holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so a plain click does not also fire.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
