/*
 * Shows a centred XPopup confirmation dialog for one of four order actions, cancel, confirm
 * receipt, revoke a return/refund request, or delete, each picked by an int constant. showDialog
 * builds the dialog, attaches the OnConfirmListener and shows it through XPopup.Builder. When the
 * popup is created, onCreate sets the image and prompt text for the type and wires the two
 * buttons: cancel only closes the dialog, while confirm calls the listener, if one is set, and
 * then closes it.
 */
package com.brilario.meiji.ui.order.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.brilario.meiji.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderDialog extends CenterPopupView {
    public static final int DIALOG_CANCEL = 1;
    public static final int DIALOG_RECEIVE = 2;
    public static final int DIALOG_RESCIND = 3;
    public static final int DIALOG_DELETE = 4;

    /**
     * The annotation has source retention, so only lint checks the constants; at run time any int
     * is accepted and falls to the default branch.
     */
    @IntDef({DIALOG_CANCEL, DIALOG_RECEIVE, DIALOG_RESCIND, DIALOG_DELETE})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {
    }

    private int dialogType;
    private OnConfirmListener onConfirmListener;

    /**
     * The listener is attached before show, so it is already in place when the confirm button is
     * wired up.
     */
    public static OrderDialog showDialog(Context context, @DialogType int dialogType, OnConfirmListener onConfirmListener) {
        OrderDialog dialog = new OrderDialog(context, dialogType).setOnConfirmListener(onConfirmListener);
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCustom(dialog).show();
        return dialog;
    }

    public OrderDialog(@NonNull Context context, @DialogType int dialogType) {
        super(context);
        this.dialogType = dialogType;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView imageView = findViewById(R.id.iv_image);
        TextView tvContent = findViewById(R.id.tv_content);

        // Cancel only dismisses; the confirm listener is not called.
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, and a null listener still lets the dialog
                // close.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dismiss();
            }
        });

        // The prompts ask, in turn, whether to cancel the order, confirm receipt, revoke the
        // return and refund request, or delete the order; an unknown type keeps the layout's own
        // image and text.
        switch (dialogType) {
            case DIALOG_CANCEL:
                imageView.setImageResource(R.mipmap.img_order_dialog_cancel);
                tvContent.setText("是否确认取消订单");
                break;
            case DIALOG_RECEIVE:
                imageView.setImageResource(R.mipmap.img_order_dialog_receive);
                tvContent.setText("是否确定已收货");
                break;
            case DIALOG_RESCIND:
                imageView.setImageResource(R.mipmap.img_order_dialog_rescind);
                tvContent.setText("是否确定撤销退货退款申请");
                break;
            case DIALOG_DELETE:
                // Delete reuses the cancel image.
                imageView.setImageResource(R.mipmap.img_order_dialog_cancel);
                tvContent.setText("是否确认删除订单");
                break;
            default:
                break;
        }
    }

    /**
     * Returns this so it can be chained after the constructor, as showDialog does.
     */
    public OrderDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_order;
    }
}
