/*
 * Shows one operation ad with its title above its picture. The constructor inflates the layout
 * into this view and stores the image, title and close button. renderData wraps these views in an
 * OperationViewHolder and lets OperationRenderer fill them from the first list item.
 */
package com.dorromex.ad.core.newstemplate.operationview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalladex.adshell.http.AdBean.OperationData;
import com.dorromex.ad.R;

import feed.render.ad.format.operation.OperationRenderer;
import feed.render.ad.format.operation.OperationViewHolder;

import java.util.List;

/**
 * 上文下图排版
 */
public class OperationAboveTextBelowPic extends BaseOperationView {

    public View rootView;

    public ImageView closeButton;
    public ImageView image;
    public TextView title;

    public OperationAboveTextBelowPic(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void renderData(List<OperationData> dataList) {
        // Null or empty input returns without touching the views.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Items after index 0 are never read; for example, a list of two shows only the first.
        OperationData operationData = dataList.get(0);
        if (operationData == null) {
            return;
        }

        OperationViewHolder holder = new OperationViewHolder();
        holder.rootView = rootView;
        holder.imageView = image;
        holder.titleView = title;
        holder.closeView = closeButton;

        OperationRenderer.getInstance().render(operationData, holder);
    }

    public final void initView(Context context) {
        // Inflating with this as parent adds the layout as a child and returns this view, which
        // becomes the holder's root.
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_view_custom_template_above_text_below_pic, this);
        image = rootView.findViewById(R.id.img_custom_template_ad);
        closeButton = rootView.findViewById(R.id.img_close);
        title = rootView.findViewById(R.id.tv_custom_template_ad_title);
        // The field is checked on every click, so a close listener set later or cleared to null is
        // honoured.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }
}
