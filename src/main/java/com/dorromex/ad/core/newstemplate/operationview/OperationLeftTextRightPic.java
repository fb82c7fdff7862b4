/*
 * Shows one operation ad with title and content text on the left and a picture on the right.
 * Construction inflates the layout into this view and stores the picture, the two text views and
 * the close button. renderData puts them in an OperationViewHolder and lets OperationRenderer fill
 * them from the first list item.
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
 * 左文右图排版
 */
public class OperationLeftTextRightPic extends BaseOperationView {

    public View rootView;

    public ImageView closeButton;
    public ImageView image;
    public TextView title;
    /**
     * Goes into holder.contentView, alongside the title, so this layout shows two text fields.
     */
    public TextView contentText;

    public OperationLeftTextRightPic(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void renderData(List<OperationData> dataList) {
        // A null or empty list returns at once, with nothing re-rendered.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // A list of several items still shows only the first.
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
        // Using this as the inflate parent attaches the layout and returns this view as rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_view_custom_template_left_text_right_pic, this);
        image = rootView.findViewById(R.id.img_custom_template_ad);
        closeButton = rootView.findViewById(R.id.img_close);
        title = rootView.findViewById(R.id.tv_custom_template_ad_title);
        contentText = rootView.findViewById(R.id.tv_custom_template_ad_content);
        // The listener field is checked at click time, so a listener registered later, or one
        // reset to null, is respected.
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
