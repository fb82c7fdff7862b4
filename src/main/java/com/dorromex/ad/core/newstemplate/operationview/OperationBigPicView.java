/*
 * Shows a single operation ad as one large picture with an optional close button and no text
 * views. The layout is inflated into this view, and the inner root_view layout, the image and the
 * close button are handed to OperationRenderer together with the first list item. The close
 * button's visibility is decided once, at construction, from showClose.
 */
package com.dorromex.ad.core.newstemplate.operationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.adshell.http.AdBean.OperationData;
import com.dorromex.ad.R;

import feed.render.ad.format.operation.OperationRenderer;
import feed.render.ad.format.operation.OperationViewHolder;

import java.util.List;

/**
 * 大图
 */
public class OperationBigPicView extends BaseOperationView {

    public RelativeLayout rootLayout;
    public ImageView image;
    public ImageView closeButton;

    /**
     * Only the boolean constructor sets this. Through the AttributeSet constructor it keeps its
     * default false, so the close button is hidden.
     */
    public boolean showClose;

    public OperationBigPicView(@NonNull Context context, boolean showClose) {
        super(context);
        // Must be assigned before initView, because initView reads it to set the close button's
        // visibility.
        this.showClose = showClose;
        initView(context);
    }

    public OperationBigPicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void renderData(List<OperationData> dataList) {
        // Null or empty input leaves the view as it was.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        OperationData operationData = dataList.get(0);
        if (operationData == null) {
            return;
        }

        OperationViewHolder holder = new OperationViewHolder();
        holder.rootView = rootLayout;
        holder.imageView = image;
        // Only the root, image and close button are bound; no title or content view is given to
        // the renderer.
        holder.closeView = closeButton;

        OperationRenderer.getInstance().render(operationData, holder);
    }

    public final void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ad_view_custom_template_big_pic, this);
        rootLayout = rootView.findViewById(R.id.root_view);
        image = rootView.findViewById(R.id.img_custom_template_ad);
        closeButton = rootView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        // Evaluated once here; changing showClose afterwards does not update the button.
        closeButton.setVisibility(showClose ? VISIBLE : GONE);
    }
}
