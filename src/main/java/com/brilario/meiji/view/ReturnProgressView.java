/*
 * Draws a five-step return progress bar: the constructor inflates a layout into this LinearLayout,
 * and initView caches its five dot images, five labels and four connecting lines.
 * setReturnProgress then highlights every step up to the given one by coloring the dots, the
 * labels and the lines that lead into them. The constants are the step values it accepts; they run
 * 0, 2, 3, 4, 5. Calls only turn steps on, so the bar's state builds up across calls.
 */
package com.brilario.meiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilario.meiji.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @describe:退货进度条的自定义view
 */
public class ReturnProgressView extends LinearLayout {

    /**
     * Kept so setReturnProgress can turn color resource ids into color ints.
     */
    private Context mContext;
    private View rootView;
    /**
     * Dots, labels and lines are numbered left to right; viewN is colored together with step N+1,
     * so it is the line leading into that step.
     */
    private ImageView iv1, iv2, iv3, iv4, iv5;
    private TextView tv1, tv2, tv3, tv4, tv5;
    private View view1, view2, view3, view4;
    /**
     * 提交申请
     */
    public final static int PROGRESS_1_COMMIT = 0;
    /**
     * 商家审核
     */
    public final static int PROGRESS_2_CHECKING = 2;
    /**
     * 寄件中
     */
    public final static int PROGRESS_3_POSTING = 3;
    /**
     * 审核通过，退款中
     */
    public final static int PROGRESS_4_REFUND = 4;
    /**
     * 退款成功
     */
    public final static int PROGRESS_5_SUCCESS = 5;

    /**
     * Source-only marker for setReturnProgress's argument; it is dropped at compile time and lists
     * no values of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Progress {
    }


    public ReturnProgressView(Context context) {
        this(context, null);
    }

    public ReturnProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // With a parent given and attachToRoot set to true, inflate adds the layout's views as
        // children of this view and returns this view, so rootView is this instance.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_return_progress, this, true);
        initView();

    }

    /**
     * Must run after inflation, because every setReturnProgress call dereferences these fields.
     */
    private void initView() {
        iv1 = (ImageView) rootView.findViewById(R.id.iv_1);
        iv2 = (ImageView) rootView.findViewById(R.id.iv_2);
        iv3 = (ImageView) rootView.findViewById(R.id.iv_3);
        iv4 = (ImageView) rootView.findViewById(R.id.iv_4);
        iv5 = (ImageView) rootView.findViewById(R.id.iv_5);

        tv1 = (TextView) rootView.findViewById(R.id.tv_1);
        tv2 = (TextView) rootView.findViewById(R.id.tv_2);
        tv3 = (TextView) rootView.findViewById(R.id.tv_3);
        tv4 = (TextView) rootView.findViewById(R.id.tv_4);
        tv5 = (TextView) rootView.findViewById(R.id.tv_5);

        view1 = rootView.findViewById(R.id.view_1);
        view2 = rootView.findViewById(R.id.view_2);
        view3 = rootView.findViewById(R.id.view_3);
        view4 = rootView.findViewById(R.id.view_4);


    }

    /**
     * Drawable resource ids for the dots: steps 2 to 4 receive imgChecked, and step 5 receives
     * imgSuccess.
     */
    private int imgChecked = R.mipmap.ic_progress_selected;//选中的进度点
    private int imgNotChecked = R.mipmap.ic_progress_not_selected;//没选中的进度点
    private int imgSuccess = R.mipmap.ic_progress_success;//退款成功的进度点
    private int imgNotSuccess = R.mipmap.ic_progress_success_not;//退款成功的时候，最后一个点的未选中状态
    private int imgFailure = R.mipmap.ic_progress_failure;//退款失败

    /**
     * Color resource ids: text colors go through getColor before setTextColor, while line colors
     * are passed as ids to setBackgroundResource.
     */
    private int colorTextChecked = R.color.text_black;//选中的文本颜色
    private int colorTextNotChecked = R.color.text_gray;//没选中的文本颜色
    private int colorLineChecked = R.color.return_progress_green_checked;//选中的颜色
    private int colorLineNotChecked = R.color.return_progress_green_normal;//没选中的颜色

    /**
     * @param progress
     * @describe 选择进度条进行的步骤
     */
    public void setReturnProgress(@Progress int progress) {


        // Each case repeats the work of the cases below it instead of falling through. For
        // example, 4 highlights steps 2, 3 and 4 and lines view1 to view3, and leaves step 5 and
        // view4 as they were. Step 1 is never touched, and values outside the cases, such as 1 or
        // 6, change nothing. Nothing is reset, so calling with 5 and then with 2 still shows all
        // five steps highlighted.
        switch (progress) {
            case PROGRESS_1_COMMIT:
                break;
            case PROGRESS_2_CHECKING:
                //第二个，商家审核
                iv2.setImageResource(imgChecked);
                tv2.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view1.setBackgroundResource(colorLineChecked);

                break;
            case PROGRESS_3_POSTING:
                //第二个，商家审核
                iv2.setImageResource(imgChecked);
                tv2.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view1.setBackgroundResource(colorLineChecked);
                //第三个，商家寄件
                iv3.setImageResource(imgChecked);
                tv3.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view2.setBackgroundResource(colorLineChecked);
                break;
            case PROGRESS_4_REFUND:
                //第二个，商家审核
                iv2.setImageResource(imgChecked);
                tv2.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view1.setBackgroundResource(colorLineChecked);
                //第三个，商家寄件
                iv3.setImageResource(imgChecked);
                tv3.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view2.setBackgroundResource(colorLineChecked);
                //第四个，审核通过，退款中
                iv4.setImageResource(imgChecked);
                tv4.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view3.setBackgroundResource(colorLineChecked);
                break;
            // The last step uses the success dot instead of the plain checked dot, while its label
            // and line take the same checked colors as the other steps.
            case PROGRESS_5_SUCCESS:
                //第二个，商家审核
                iv2.setImageResource(imgChecked);
                tv2.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view1.setBackgroundResource(colorLineChecked);
                //第三个，商家寄件
                iv3.setImageResource(imgChecked);
                tv3.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view2.setBackgroundResource(colorLineChecked);
                //第四个，审核通过，退款中
                iv4.setImageResource(imgChecked);
                tv4.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view3.setBackgroundResource(colorLineChecked);
                //第五个，退款成功
                iv5.setImageResource(imgSuccess);
                tv5.setTextColor(mContext.getResources().getColor(colorTextChecked));
                view4.setBackgroundResource(colorLineChecked);
                break;
        }

    }

}
