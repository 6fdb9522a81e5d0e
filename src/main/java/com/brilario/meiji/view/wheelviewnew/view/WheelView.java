/*
 * A scroll wheel that draws adapter items in a seven-row window and records scrolling as one
 * offset, totalScrollY, measured from the item at initPosition. Dragging changes the offset
 * directly. A fling schedules an InertiaTimerTask on a single daemon thread every 5 ms, and the
 * public accessors and getHandler exist for that task. Releasing without a fling, or a
 * WHAT_SMOOTH_SCROLL message, snaps the offset to a whole row and then posts WHAT_ITEM_SELECTED.
 * The listener is called only when the resulting index differs from the last one reported.
 * setCurrentItem and setAdapter reset the offset and stop any running scroll.
 */
package com.brilario.meiji.view.wheelviewnew.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brilario.meiji.view.wheelviewnew.adapter.WheelAdapter;
import com.brilario.meiji.view.wheelviewnew.interfaces.IPickerViewData;
import com.brilario.meiji.view.wheelviewnew.listener.OnItemSelectedListener;
import com.brilario.meiji.view.wheelviewnew.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮控件：上下拖动或快速滑动选择条目，停下时对齐到最近的条目
 */
public class WheelView extends View {

    /**
     * 消息：重绘
     */
    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    /**
     * 消息：惯性滚动结束，对齐条目
     */
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    /**
     * 消息：选中条目回调
     */
    public static final int WHAT_ITEM_SELECTED = 3000;

    /**
     * The fixed delay, in milliseconds, between runs of the inertia task.
     */
    private static final int VELOCITY_FLING = 5;

    /**
     * Bound to the main looper, so redraws, snapping and listener calls run on the UI thread,
     * whichever thread posts the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_INVALIDATE_LOOP_VIEW:
                    invalidate();
                    break;
                case WHAT_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case WHAT_ITEM_SELECTED:
                    onItemSelected();
                    break;
            }
        }
    };

    /**
     * A single thread runs inertia steps one at a time; the daemon flag keeps it from holding the
     * process open.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WheelView");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> mFuture;
    private GestureDetector gestureDetector;
    private OnItemSelectedListener onItemSelectedListener;

    private WheelAdapter adapter;
    private boolean isLoop = false;

    private Paint paintOuterText;
    private Paint paintCenterText;
    private Paint paintIndicator;

    private int textSize;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private float lineSpacingMultiplier = 1.6f;
    private int textXOffset;

    private float itemHeight;
    /**
     * onMeasure makes the view seven rows tall, and onDraw draws four rows on each side of the
     * center.
     */
    private final int itemsVisible = 7;

    /**
     * 滚动总距离，向上滚动为正
     */
    private float totalScrollY;
    /**
     * initPosition is the index at offset zero; selectedItem is the index last reported, used to
     * suppress repeated callbacks.
     */
    private int initPosition;
    private int selectedItem;

    private float previousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default text size is 18sp, converted to pixels.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        // Long press is off so that a finger held still is not taken as a long press.
        gestureDetector.setIsLongpressEnabled(false);
        initPaints();
    }

    private void initPaints() {
        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);

        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);

        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(dividerColor);
        paintIndicator.setStrokeWidth(2);

        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // A fallback for when font metrics give no height, so itemHeight never ends up zero from
        // this step.
        if (textHeight <= 0) textHeight = textSize;
        // Example: a text height of 24px times 1.6 gives 38.4px per row.
        itemHeight = lineSpacingMultiplier * textHeight;
    }

    // ---------------------------------------------------------------- 设置

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter always starts at its first item.
        setCurrentItem(0);
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * @param size 字号（sp）
     */
    public final void setTextSize(float size) {
        if (size > 0) {
            textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            // initPaints also recomputes itemHeight, so the view is measured again for the new
            // height.
            initPaints();
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        // Only the center text changes color; the outer rows keep textColorOut.
        paintCenterText.setColor(color);
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            this.lineSpacingMultiplier = multiplier;
            initPaints();
            requestLayout();
        }
    }

    /**
     * 文字水平偏移（dp）
     */
    public void setTextXOffset(int offset) {
        // The offset arrives in dp and is stored in pixels; onDraw adds it to the horizontal
        // center.
        this.textXOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, getResources().getDisplayMetrics());
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        // selectedItem is set as well, so the listener is not called for this change of position.
        this.initPosition = currentItem;
        this.selectedItem = currentItem;
        totalScrollY = 0;
        // Stops a running fling so its later steps cannot move the new position.
        cancelFuture();
        invalidate();
    }

    /**
     * 当前选中的位置
     */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        // Example: itemHeight 40, totalScrollY 70 rounds to 2 rows, and with initPosition 3 the
        // index is 5. In loop mode -1 among 12 items wraps to 11; otherwise the index is clamped
        // to the ends.
        int change = itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0;
        int index = initPosition + change;
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    // ---------------------------------------------------------------- InertiaTimerTask 使用

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) also interrupts a step that is running; mFuture is cleared only in this
            // branch.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    // ---------------------------------------------------------------- 滚动

    /**
     * 惯性滚动
     */
    private void scrollBy(float velocityY) {
        cancelFuture();
        // Any earlier fling is cancelled, and the first inertia step runs with no delay.
        mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, VELOCITY_FLING, TimeUnit.MILLISECONDS);
    }

    /**
     * 对齐到最近的条目并回调选中
     */
    private void smoothScroll() {
        cancelFuture();
        if (itemHeight > 0) {
            // Snaps to the nearest row: 70 with rows of 40 becomes 80.
            totalScrollY = Math.round(totalScrollY / itemHeight) * itemHeight;
        }
        if (!isLoop) {
            // The bounds put the first or the last item at the center. Example: initPosition 3, 12
            // items and rows of 40 give -120 to 320.
            float top = -initPosition * itemHeight;
            float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
            totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
        }
        invalidate();
        // The selection callback goes through the handler, so it runs after this method returns
        // and after the redraw is queued.
        handler.sendEmptyMessage(WHAT_ITEM_SELECTED);
    }

    private void onItemSelected() {
        int current = getCurrentItem();
        // Snapping back to the same item calls nothing.
        if (current != selectedItem) {
            selectedItem = current;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(current);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees each event first, so on release the code knows whether a fling has
        // taken over.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Raw screen Y is used, so the delta does not depend on where the view is.
                previousY = event.getRawY();
                // Stops a scrolling parent from taking over the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dy positive, so the offset grows, which matches the
                // sign rule of totalScrollY.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    // A drag may go a quarter row past either end; smoothScroll pulls it back
                    // within the bounds.
                    totalScrollY = Math.max(top - itemHeight * 0.25f, Math.min(bottom + itemHeight * 0.25f, totalScrollY));
                }
                invalidate();
                break;
            default:
                // The default branch covers release and cancel. After a fling the inertia task
                // owns the offset, so no snap happens here.
                if (!fling) {
                    smoothScroll();
                }
                break;
        }
        // Every event is consumed so the view receives the whole gesture.
        return true;
    }

    // ---------------------------------------------------------------- 测量与绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height always asks for seven rows; with no width limit the width is six text sizes.
        int height = (int) (itemHeight * itemsVisible);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = textSize * 6;
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) return;
        float centerY = getHeight() / 2f;
        float firstLine = centerY - itemHeight / 2f;
        float secondLine = centerY + itemHeight / 2f;
        canvas.drawLine(0, firstLine, getWidth(), firstLine, paintIndicator);
        canvas.drawLine(0, secondLine, getWidth(), secondLine, paintIndicator);

        // floor keeps offset within [0, itemHeight): totalScrollY -50 with rows of 40 gives change
        // -2 and offset 30.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        int centerIndex = initPosition + change;
        // half is 4, one row more than the three visible on each side, so rows that are partly
        // visible at the edges are drawn while scrolling.
        int half = itemsVisible / 2 + 1;
        float x = getWidth() / 2f + textXOffset;
        Rect bounds = new Rect();
        for (int i = -half; i <= half; i++) {
            int index = centerIndex + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            float itemCenterY = centerY + i * itemHeight - offset;
            // The row within half a row of the center is drawn with the center paint.
            boolean isCenter = Math.abs(itemCenterY - centerY) < itemHeight / 2f;
            Paint paint = isCenter ? paintCenterText : paintOuterText;
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Text is drawn on its baseline, so adding half the text bound height places the
            // glyphs around itemCenterY.
            canvas.drawText(text, x, itemCenterY + bounds.height() / 2f, paint);
        }
    }

    /**
     * A null item shows as empty text; IPickerViewData items supply their own text, and all other
     * items use toString.
     */
    private String getContentText(Object item) {
        if (item == null) return "";
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scheduled inertia task once the view leaves the window.
        cancelFuture();
    }
}
