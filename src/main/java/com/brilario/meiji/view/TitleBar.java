/*
 * Builds a title bar with a centered title, a left button, two right buttons and an optional
 * bottom divider. The constructor copies the XML attributes into fields, inflates the layout into
 * this RelativeLayout and finds the child views; initView then applies the stored values once.
 * After that, the public setters change the child views directly. A left click goes through
 * onClick, which finishes the hosting Activity unless a listener has been set, while title and
 * right clicks go straight to the listeners set on those views. By default the bar grows by the
 * status bar height and pads its content below it.
 */
package com.brilario.meiji.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilario.meiji.R;

/**
 * @describe: 一个水平风格的标题栏。
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private View rootView;
    private TextView tvTitle;
    private TextView tvLeft, tvRight, tvRight2;
    private int centerTitleColor;
    private int rightTitleColor;
    private View viewBottomLine;

    private String strTitle, strLeft, strRight;
    private int colorBg;
    private boolean showLeft, showRight, showBottomLine;//是否显示左边返回、右边按钮和底部分割线
    private Drawable leftDrawable, rightDrawable, rightDrawable2;
    private boolean isIncludeStatusBar;
    private OnClickListener onLeftClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Defaults when an attribute is absent: the left button is shown, the right button is
        // hidden, there is no bottom line, the status bar is included, and both text colors come
        // from app_title_txt_color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        strTitle = typedArray.getString(R.styleable.TitleBar_titleText);
        centerTitleColor = typedArray.getColor(R.styleable.TitleBar_centerTitleColor, getResources().getColor(R.color.app_title_txt_color));
        strLeft = typedArray.getString(R.styleable.TitleBar_leftText);
        strRight = typedArray.getString(R.styleable.TitleBar_rightText);
        rightTitleColor = typedArray.getColor(R.styleable.TitleBar_rightTitleColor, getResources().getColor(R.color.app_title_txt_color));

        // Read as a resource id, not as a color; 0 means the attribute is absent, and initView
        // then uses the default background drawable.
        colorBg = typedArray.getResourceId(R.styleable.TitleBar_bgColor, 0);
        showLeft = typedArray.getBoolean(R.styleable.TitleBar_showLeft, true);
        showRight = typedArray.getBoolean(R.styleable.TitleBar_showRight, false);
        showBottomLine = typedArray.getBoolean(R.styleable.TitleBar_showBottomLine, false);

        leftDrawable = typedArray.getDrawable(R.styleable.TitleBar_leftStartDrawable);
        rightDrawable = typedArray.getDrawable(R.styleable.TitleBar_rightEndDrawable);
        rightDrawable2 = typedArray.getDrawable(R.styleable.TitleBar_rightEndDrawable2);
        isIncludeStatusBar = typedArray.getBoolean(R.styleable.TitleBar_isIncludeStatusBar, true);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);

        tvTitle = rootView.findViewById(R.id.tv_title_bar_center);
        tvLeft = rootView.findViewById(R.id.tv_title_bar_left);
        tvRight = rootView.findViewById(R.id.tv_title_bar_right);
        tvRight2 = rootView.findViewById(R.id.tv_title_bar_right_2);
        viewBottomLine = rootView.findViewById(R.id.view_bottom_line);

        // Called before recycle, once every attribute value, including the drawables, has already
        // been copied into a field.
        initView();
        typedArray.recycle();
    }

    /**
     * @describe 初始化布局的一些属性
     */
    private void initView() {
        // A set bgColor removes the default drawable and paints a plain color resolved from the
        // stored resource id.
        if (colorBg == 0) {
            setBackground(mContext.getResources().getDrawable(R.drawable.shape_title_bar_bg));
        } else {
            setBackground(null);
            setBackgroundColor(getResources().getColor(colorBg));
        }

        // The title_bar_height dimension is read in pixels, cast to int and passed through dp2px,
        // and the status bar height is then added. For example, a value of 48 at density 2.0 gives
        // 96, and a 50 px status bar makes the bar 146 px tall. The 50 px top padding keeps the
        // child views below the status bar.
        if (isIncludeStatusBar) {
            int statusBarHeight = getStatusBarHeight();
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px(mContext, (int) mContext.getResources().getDimension(R.dimen.title_bar_height)) + statusBarHeight);
            rootView.setLayoutParams(params);
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
        viewBottomLine.setVisibility(showBottomLine?VISIBLE:GONE);
        if (strTitle != null) tvTitle.setText(strTitle);
        //中间栏颜色
        tvTitle.setTextColor(centerTitleColor);

        // Hidden buttons use GONE rather than INVISIBLE, so they take no space in the layout.
        tvLeft.setVisibility(showLeft ? VISIBLE : GONE);

        tvRight.setVisibility(showRight ? VISIBLE : GONE);
        tvRight.setTextColor(rightTitleColor);


        if (strLeft != null) tvLeft.setText(strLeft);
        if (strRight != null) tvRight.setText(strRight);

        //设置左边图片显示
        if (leftDrawable != null) {
            // The bounds must be set first, because setCompoundDrawables draws each drawable with
            // the bounds it already has.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            tvLeft.setCompoundDrawables(leftDrawable, null, null, null);
        }
        //设置右边图片显示
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tvRight.setCompoundDrawables(null, null, rightDrawable, null);
        }
        //设置右边第2个图片显示
        if (rightDrawable2 != null) {
            rightDrawable2.setBounds(0, 0, rightDrawable2.getMinimumWidth(), rightDrawable2.getMinimumHeight());
            tvRight2.setCompoundDrawables(null, null, rightDrawable2, null);
        }
        // Only the left button routes through onClick; the other clickable views get their
        // listeners from the setters below.
        tvLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_bar_left:
                // Without a custom listener the context must be an Activity, and any other context
                // makes this cast throw.
                if (onLeftClickListener == null) {
                    ((Activity) mContext).finish();
                } else {
                    onLeftClickListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Takes a color value, unlike the bgColor attribute, which takes a resource id.
     */
    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setLeftText(String left) {
        tvLeft.setText(left);
    }

    public void setRightText(String right) {
        tvRight.setText(right);
    }

    /**
     * @param color
     * @describe 设置右边标题栏的颜色
     */
    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }


    /**
     * Expects a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setShowLeft(int visible) {
        tvLeft.setVisibility(visible);
    }

    public void setShowRight(int visible) {
        tvRight.setVisibility(visible);
    }

    public void setLeftDrawable(Drawable drawable) {
        setLeftDrawable(drawable, 1.0f);
    }

    /**
     * Scales the drawable's minimum size, so a 24x24 drawable at scale 1.5 gets 36x36 bounds. A
     * null drawable clears the field but leaves the image already shown on the view.
     */
    public void setLeftDrawable(Drawable drawable, float scale) {
        leftDrawable = drawable;
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, Math.round(leftDrawable.getMinimumWidth() * scale), Math.round(leftDrawable.getMinimumHeight() * scale));
            tvLeft.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }

    public void setRightDrawable(Drawable drawable) {
        setRightDrawable(drawable, 1.0f);
    }

    public void setRightDrawable(Drawable drawable, float scale) {
        rightDrawable = drawable;
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, Math.round(rightDrawable.getMinimumWidth() * scale), Math.round(rightDrawable.getMinimumHeight() * scale));
            tvRight.setCompoundDrawables(null, null, rightDrawable, null);
        }
    }

    public void setRightDrawable2(Drawable drawable, float scale) {
        rightDrawable2 = drawable;
        if (rightDrawable2 != null) {
            rightDrawable2.setBounds(0, 0, Math.round(rightDrawable2.getMinimumWidth() * scale), Math.round(rightDrawable2.getMinimumHeight() * scale));
            tvRight2.setCompoundDrawables(null, null, rightDrawable2, null);
        }
    }

    public String getCenterText() {
        return tvTitle.getText().toString();
    }

    /**
     * Replaces the default finish behavior of the left button; passing null brings it back.
     */
    public void setOnLeftClickListener(OnClickListener listener) {
        this.onLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    /**
     * Sets the listener directly on the second right view; it does not go through onClick.
     */
    public void serOnRight2ClickListener(OnClickListener listener) {
        tvRight2.setOnClickListener(listener);
    }

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dp      dp值
     * @return px值
     */
    public int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8.
        return (int) (dp * density + 0.5);
    }

    /**
     * 通过Resources得到系统dimens中status_bar_height属性值，作为状态栏的高度
     */
    public int getStatusBarHeight() {
        Resources resources = mContext.getResources();
        // getIdentifier returns 0 when no such dimen exists, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
