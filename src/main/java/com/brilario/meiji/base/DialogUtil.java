/*
 * Sets up a bottom option picker over a list of strings with a custom layout whose two buttons
 * drive it. Finish calls returnData and then dismisses the picker; cancel only dismisses it. The
 * picker is kept in a static field because the anonymous button handlers need the built object,
 * which exists only after build() returns. Each call replaces the stored picker.
 */
package com.brilario.meiji.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.brilario.meiji.R;
import com.brilario.meiji.view.pickerwheelview.builder.OptionsPickerBuilder;
import com.brilario.meiji.view.pickerwheelview.listener.CustomListener;
import com.brilario.meiji.view.pickerwheelview.listener.OnOptionsSelectListener;
import com.brilario.meiji.view.pickerwheelview.view.OptionsPickerView;

import java.util.List;

public class DialogUtil {
    private static OptionsPickerView<String> pvCustomOptions;

    public static void showBottomListDialog(Context context, List<String> list , OnOptionsSelectListener listener) {
        //条件选择器
        pvCustomOptions = new OptionsPickerBuilder(context, listener)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The static field is read when the button is tapped, not when the
                                // handler is created.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });

                    }
                })
                .setLineSpacingMultiplier(2.6f)
                .setContentTextSize(17)
                .setTextColorCenter(Color.parseColor(Constants.THEME_COLOR))
                .build();
        pvCustomOptions.setPicker( list,0, 0);
    }
}
