/*
 * Exit confirmation built on AlertDialog. The caller sets a listener that runs when the exit
 * button is pressed.
 */
package lib.app.main.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * 退出确认弹窗：确定时关闭弹窗并回调，取消只关闭弹窗
 */
public class ExitDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener onConfirmListener;

    public ExitDialog(Context context) {
        super(context);
        setMessage("确定要退出万年历吗？");
        // The empty handler still shows the button, and AlertDialog closes itself after any button
        // click.
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> {
        });
        setButton(BUTTON_POSITIVE, "退出", (dialog, which) -> {
            // Read at click time, so the listener can be set after construction.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        });
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
