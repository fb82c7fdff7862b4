/*
 * Holds the common base for operation-slot ad views and a factory that picks a concrete layout
 * from a style code. A caller gets a view from OperationViewFactory.create, can register a close
 * listener, and then calls bindData, which hands the list to the subclass's renderData. Each
 * subclass's close button reads the shared close listener field when it is clicked, so the
 * listener can be set before or after the layout is built.
 */
package com.dorromex.ad.core.newstemplate.operationview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalladex.adshell.http.AdBean;

import java.util.List;

import feed.render.ad.format.operation.OnOperationClickListener;

/**
 * 运营位广告父类
 */
public abstract class BaseOperationView extends FrameLayout {
    /**
     * Read by the subclasses' close buttons on each click; while it is null, a click does nothing.
     */
    public OnCloseClickListener closeListener;


    public BaseOperationView(@NonNull Context context) {
        super(context);
    }

    public BaseOperationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public static class OperationViewFactory {
        /**
         * Maps type to a subclass. groupCount is used only as the grid's column count, and
         * showCloseBtn only by the big and small picture views.
         */
        public static BaseOperationView create(Context context, int type, int groupCount, boolean showCloseBtn) {
            switch (type) {
                case AdBean.AdSource.OPERATION_STYLE_ABOVE_TEXT_BELOW_PIC:
                    return new OperationAboveTextBelowPic(context);
                case AdBean.AdSource.OPERATION_STYLE_ABOVE_PIC_BELOW_TEXT:
                    return new OperationAbovePicBelowText(context);
                case AdBean.AdSource.OPERATION_STYLE_PIC_COVER_TEXT:
                    return new OperationPicCoverText(context);
                case AdBean.AdSource.OPERATION_STYLE_LEFT_PIC_RIGHT_TEXT:
                    return new OperationLeftPicRightText(context);
                case AdBean.AdSource.OPERATION_STYLE_LEFT_TEXT_RIGHT_PIC:
                    return new OperationLeftTextRightPic(context);
                case AdBean.AdSource.OPERATION_STYLE_GRID_BIG:
                    return null;
                case AdBean.AdSource.OPERATION_STYLE_GRID_SMALL:
                    return new OperationGridView(context, groupCount);
                case AdBean.AdSource.OPERATION_STYLE_BIG_PIC:
                    return new OperationBigPicView(context, showCloseBtn);
                case AdBean.AdSource.OPERATION_STYLE_SMALL_PIC:
                    return new OperationSmallPicView(context, showCloseBtn);
                default:
                    // Any style code not listed falls back to OperationEmptyView.
                    return new OperationEmptyView(context);
            }
        }
    }

    /**
     * Each layout decides how many items it uses: the single-item layouts read only the first
     * element, while the grid gives the whole list to its adapter.
     */
    public abstract void renderData(List<AdBean.OperationData> dataList);


    public void bindData(List<AdBean.OperationData> dataList) {
        renderData(dataList);
    }

    /**
     * 点击监听，默认不处理
     */
    public void setOnOperationClickListener(OnOperationClickListener listener) {
    }

    /**
     * 监听关闭按钮
     */
    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * 关闭按钮点击回调
     */
    public interface OnCloseClickListener {
        void onClose();
    }
}
