/*
 * Shows one operation ad with its title laid over its picture. The constructor inflates the layout
 * into this view and stores the image, title and close button. renderData passes them and the
 * first list item to OperationRenderer. Unlike the other single-item layouts shown, it renders
 * through renderWithListener, supplying its own click callback.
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

import feed.render.ad.format.operation.OnOperationClickListener;
import feed.render.ad.format.operation.OperationRenderer;
import feed.render.ad.format.operation.OperationViewHolder;

import java.util.List;

/**
 * 图片覆盖文字排版
 */
public class OperationPicCoverText extends BaseOperationView {

    public View rootView;

    public ImageView closeButton;
    public ImageView image;
    public TextView title;

    public OperationPicCoverText(@NonNull Context context) {
        super(context);
        initView(context);
    }

    @Override
    public void renderData(List<OperationData> dataList) {
        // Null or empty input returns early and keeps the previous content.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Only the first item is drawn; the rest of the list is not read.
        OperationData operationData = dataList.get(0);
        if (operationData == null) {
            return;
        }

        OperationViewHolder holder = new OperationViewHolder();
        holder.rootView = rootView;
        holder.imageView = image;
        holder.titleView = title;
        holder.closeView = closeButton;

        // The listener's onAdClick body is empty, so this view adds no action of its own when the
        // ad is clicked.
        OperationRenderer.getInstance().renderWithListener(operationData, holder, new OnOperationClickListener() {
            @Override
            public void onAdClick() {

            }
        });
    }

    public final void initView(Context context) {
        // With this as parent, the inflated layout becomes a child and rootView refers to this
        // view.
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_view_custom_template_pic_cover_text, this);
        image = rootView.findViewById(R.id.img_custom_template_ad);
        closeButton = rootView.findViewById(R.id.img_close);
        title = rootView.findViewById(R.id.tv_custom_template_ad_title);
        // Reads closeListener when tapped, so a listener set after construction still receives the
        // close.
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
