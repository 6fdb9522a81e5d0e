// Stand-in for XPopup: its Builder carries the dismiss options and makes loading, confirm and
// custom popups, which the caller then show()s.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            this.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            this.dismissOnTouchOutside = dismiss;
            return this;
        }

        /**
         * Typed as BasePopupView in this stub; XPopup's own asLoading returns a LoadingPopupView.
         */
        public BasePopupView asLoading(String title) {
            return asCustom(new LoadingPopupView(context, title));
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return asCustom(new ConfirmPopupView(context, title, content, confirmListener));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyOptions(dismissOnBackPressed, dismissOnTouchOutside);
            return popupView;
        }
    }
}
