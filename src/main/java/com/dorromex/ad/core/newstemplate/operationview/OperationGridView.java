/*
 * Shows several operation ads in a grid by placing a RecyclerView with a GridLayoutManager inside
 * this view. renderData gives the whole data list to an OperationGridAdAdapter. The column count
 * comes from the constructor, which the factory fills with its group count.
 */
package com.dorromex.ad.core.newstemplate.operationview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalladex.adshell.http.AdBean.OperationData;
import com.dorromex.ad.R;
import com.dorromex.ad.core.newstemplate.operationview.adapter.OperationGridAdAdapter;

import java.util.List;

/**
 * 宫格排版
 */
public class OperationGridView extends BaseOperationView {

    public RecyclerView recyclerView;
    public OperationGridAdAdapter adapter;
    /**
     * A value of 0 means no count was given. initView then uses 4 columns, so groupCount 3 gives 3
     * columns and 0 gives 4.
     */
    public int columns;

    public OperationGridView(@NonNull Context context, int columns) {
        super(context);
        this.columns = columns;
        initView(context);
    }

    @Override
    public void renderData(List<OperationData> dataList) {
        // The adapter is created in initView during construction. The whole list is passed on, so
        // every item can appear, not just the first.
        if (adapter != null) {
            adapter.setData(dataList);
        }
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ad_view_custom_template_grid, this);
        recyclerView = rootView.findViewById(R.id.recycler_operation_grid);

        // 列数未指定时默认 4 列
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns == 0 ? 4 : columns));
        adapter = new OperationGridAdAdapter();
        recyclerView.setAdapter(adapter);
    }
}
