/*
 * Runs as a repeated timer task that carries a fling on a WheelView. Each run shifts the wheel's
 * total scroll by the current speed and slows that speed by 20 toward zero. It then posts a redraw
 * message to the wheel's handler. In non-loop mode it holds the scroll at the first or last item.
 * The fling ends on the first run whose speed is within ±20.
 */
package com.brilario.meiji.view.wheelviewnew.timer;

import com.brilario.meiji.view.wheelviewnew.view.WheelView;

import java.util.TimerTask;

public final class InertiaTimerTask extends TimerTask {

    private final float mFirstVelocityY;
    private final WheelView mWheelView;

    private float mCurrentVelocityY;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
        // Integer.MAX_VALUE marks that no run has happened yet; the first run replaces it with a
        // speed of at most ±2000, so it can never match again.
        this.mCurrentVelocityY = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            // first
            if (Math.abs(mFirstVelocityY) > 2000F) {
                // For example, a fling of -3500 starts at -2000, while 1500 is kept as it is.
                mCurrentVelocityY = mFirstVelocityY > 0 ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        // Once the speed is within ±20 the fling ends: the timer is cancelled and
        // WHAT_SMOOTH_SCROLL goes to the wheel's handler.
        if (Math.abs(mCurrentVelocityY) >= 0F && Math.abs(mCurrentVelocityY) <= 20F) {

            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(WheelView.WHAT_SMOOTH_SCROLL);
            return;
        }
        // Casting to int truncates, so a speed of 2000 shifts the scroll by 20 per run and any
        // speed from -99 to 99 shifts it by 0.
        int move = (int) (mCurrentVelocityY / 100F);
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - move);

        //非循环模式下，滚动到边界时回弹
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            // top and bottom are the scroll offsets of the first and last item, measured from the
            // initial position; with initPosition 2, 10 items and itemHeight 50, top is -100 and
            // bottom is 350.
            float top = (-mWheelView.getInitPosition()) * itemHeight;
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an edge, that edge becomes the offset held before this run
            // (current plus move), so the check below can hold the wheel there.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + move;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + move;
            }

            if (mWheelView.getTotalScrollY() <= top) {
                // 40 drops to 20 after the slowing below, so the next run ends the fling.
                mCurrentVelocityY = 40F; //move up a bit
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F; //move down a bit
            }
        }
        // Starting from 2000, it takes 99 runs to come down to 20.
        if (mCurrentVelocityY < 0F) {
            mCurrentVelocityY = mCurrentVelocityY + 20F;
        } else {
            mCurrentVelocityY = mCurrentVelocityY - 20F;
        }
        // WHAT_INVALIDATE_LOOP_VIEW is posted on every step that keeps going.
        mWheelView.getHandler().sendEmptyMessage(WheelView.WHAT_INVALIDATE_LOOP_VIEW);
    }
}
