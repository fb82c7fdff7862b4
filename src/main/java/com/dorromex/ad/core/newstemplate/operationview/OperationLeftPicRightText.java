/*
 * Shows one operation ad with a picture on the left and its title and content text on the right.
 * It inflates its layout into this view and keeps the picture, title, content and close button
 * views. On renderData it passes them, with the first list item, to OperationRenderer through an
 * OperationViewHolder.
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
 * 左图右文排版
 */
public class OperationLeftPicRightText extends BaseOperationView {
    public View rootView;

    public ImageView closeButton;
    public ImageView image;
    public TextView title;
    /**
     * Bound as holder.contentView. Of the single-item layouts shown, only the two left/right
     * layouts fill this slot.
     */
    public TextView contentText;

    public OperationLeftPicRightText(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void renderData(List<OperationData> dataList) {
        // Null or empty input returns early and leaves the current content unchanged.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Only index 0 is rendered; any further items are ignored.
        OperationData operationData = dataList.get(0);
        if (operationData == null) {
            return;
        }

        OperationViewHolder holder = new OperationViewHolder();
        holder.rootView = rootView;
        holder.imageView = image;
        holder.titleView = title;
        holder.contentView = contentText;
        holder.closeView = closeButton;

        OperationRenderer.getInstance().render(operationData, holder);
    }

    public final void initView(Context context) {
        // The layout is attached to this view, and the returned rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_view_custom_template_left_pic_right_text, this);
        image = rootView.findViewById(R.id.img_custom_template_ad);
        closeButton = rootView.findViewById(R.id.img_close);
        title = rootView.findViewById(R.id.tv_custom_template_ad_title);
        contentText = rootView.findViewById(R.id.tv_custom_template_ad_content);
        // closeListener is read on each click, so it can be set at any time after construction.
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
