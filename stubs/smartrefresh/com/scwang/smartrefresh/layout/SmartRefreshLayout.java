// Stand-in for SmartRefreshLayout 1.x: a FrameLayout holding its content. Pulling down while the
// content is at its top starts a refresh, pulling up while it is at its bottom starts a load-more
// (autoRefresh/autoLoadMore do the same from code); the listeners are called and
// finishRefresh/finishLoadMore end the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.refreshListener = listener;
        this.loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading) {
            return false;
        }
        refreshing = true;
        if (refreshListener != null) {
            // In this stub the listener runs at once and synchronously, with no header animation
            // first, unlike SmartRefreshLayout.
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading) {
            return false;
        }
        loading = true;
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                } else if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // A release past the touch slop starts a refresh or load-more in this stub, unlike
                // SmartRefreshLayout, which starts one only when the header or footer was pulled
                // past its trigger height and otherwise springs back.
                if (dragging || Math.abs(dy) > touchSlop) {
                    if (dy > 0) {
                        autoRefresh();
                    } else {
                        autoLoadMore();
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
