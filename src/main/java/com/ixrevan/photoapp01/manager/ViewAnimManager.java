/*
 * Keeps one shared set of view animations loaded from resources and plays hide-then-show
 * transitions between views. Each transition method clears running animations and starts the out
 * animation on the first view to hide. That animation's end listener calls the same method again
 * on the remaining views, so views leave one after another before the shown view plays the in
 * animation. The animation objects are shared, so for each kind the listener set by the latest
 * call is the one that fires. startValAnim and startZoomAnim animate integers, here used to resize
 * a view's width and height.
 */
package com.ixrevan.photoapp01.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.ixrevan.photoapp01.R;

/**
 * View动画管理类
 */
public class ViewAnimManager {
    private static ViewAnimManager mViewAnimManager;
    /**
     * After getInstance this is the application context; the public constructor alone stores the
     * given context unchanged.
     */
    private Context mContext;

    // 位移、渐隐、Tab和相册的进出动画
    private Animation mAnimTranslateIn, mAnimTranslateOut, mAnimAlphaIn, mAnimAlphaOut,
            mTabTranslateIn, mTabTranslateOut, mAnimGalleryIn, mAnimGalleryOut;

    /**
     * One shared instance. Each call reloads all eight animations; only the application context
     * of the given one is kept, so the shared instance holds no closed screen.
     */
    public static ViewAnimManager getInstance(Context mContext) {
        if (mViewAnimManager == null) {
            mViewAnimManager = new ViewAnimManager(mContext);
        }
        mViewAnimManager.setContext(mContext);
        return mViewAnimManager;
    }

    /**
     * Animations are loaded in setContext, not here, so an instance built directly with new has
     * null animations until setContext or initAnimObject runs.
     */
    public ViewAnimManager(Context mContext) {
        this.mContext = mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        initAnimObject();
    }

    /**
     * 初始化动画
     */
    public void initAnimObject() {
        // Each loaded Animation object is reused by every later transition of its kind until the
        // next reload replaces it.
        mAnimTranslateIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_view_in);
        mAnimTranslateOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_view_out);
        mTabTranslateIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_tab_in);
        mTabTranslateOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_tab_out);
        mAnimAlphaIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_in);
        mAnimAlphaOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_alpha_out);
        mAnimGalleryIn = AnimationUtils.loadAnimation(mContext, R.anim.anim_album_choice_in);
        mAnimGalleryOut = AnimationUtils.loadAnimation(mContext, R.anim.anim_album_choice_out);
    }

    /**
     * 清理动画
     *
     * @param views 视图对象
     */
    private void clearAnim(View... views) {
        // A null array and null entries are both ignored, so callers may pass views that do not
        // exist.
        if (views == null) return;
        for (View v : views) {
            if (v == null) continue;
            v.clearAnimation();
        }
    }

    /**
     * 位移进出动画
     */
    public void showAndGoneLayoutTranslate(View showView, View... goneView) {
        // 清空几个动画
        clearAnim(showView);
        clearAnim(goneView);
        // 清理各个监听状态
        mAnimTranslateOut.setAnimationListener(null);
        mAnimTranslateIn.setAnimationListener(null);
        // With nothing to hide, the shown view appears at once. showView must be non-null here,
        // while the end listener below checks it.
        if (goneView == null || goneView.length == 0) {
            // 没有需要消失的界面，直接执行显示界面的显示动画
            showView.setVisibility(View.VISIBLE);
            showView.startAnimation(mAnimTranslateIn);
            return;
        }
        // 为消失的view设置监听
        mAnimTranslateOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 当消失的界面执行完动画，清理消除动画资源
                goneView[0].clearAnimation();
                // 当消失也无递归执行消失动画，否则等全部消失后执行显示，显示时再递归
                if (goneView.length > 1) {
                    // 递归次数，移除之前动画的View数
                    View[] views = new View[goneView.length - 1];
                    // Copies all but the first view, for example [A, B, C] becomes [B, C]. Each
                    // end callback shortens the list by one until the last hidden view starts the
                    // in animation of showView.
                    System.arraycopy(goneView, 1, views, 0, goneView.length - 1);
                    // The recursive call clears animations and registers a fresh out listener for
                    // the shorter list.
                    showAndGoneLayoutTranslate(showView, views);
                } else if (showView != null) {
                    showView.setVisibility(View.VISIBLE);
                    // 当消失的界面执行完动画，动画执行显示界面的显示动画
                    showView.startAnimation(mAnimTranslateIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 执行消失动画
        goneView[0].setVisibility(View.GONE);
        // The view is marked GONE first, then given the out animation whose end callback drives
        // the next step.
        goneView[0].startAnimation(mAnimTranslateOut);
    }

    /**
     * Tab位移动画
     */
    public void showAndGoneTabTranslate(View showView, View... goneView) {
        // 清空几个动画
        clearAnim(showView);
        clearAnim(goneView);
        mTabTranslateOut.setAnimationListener(null);
        mTabTranslateIn.setAnimationListener(null);
        // Unlike the other transitions, the tab version never changes visibility, so callers must
        // set whether views are visible.
        if (goneView == null || goneView.length == 0) {
            // 没有需要消失的界面，直接执行显示界面的显示动画
            showView.startAnimation(mTabTranslateIn);
            return;
        }
        // 为消失的view设置监听
        mTabTranslateOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 当消失的界面执行完动画，清理消除动画资源
                goneView[0].clearAnimation();
                // 当消失也无递归执行消失动画，否则等全部消失后执行显示，显示时再递归
                if (goneView.length > 1) {
                    // 递归次数，移除之前动画的View数
                    View[] views = new View[goneView.length - 1];
                    System.arraycopy(goneView, 1, views, 0, goneView.length - 1);
                    // Same stepwise chain as the layout version, using the tab in and out
                    // animations.
                    showAndGoneTabTranslate(showView, views);
                } else if (showView != null) {
                    showView.startAnimation(mTabTranslateIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 执行消失动画
        goneView[0].startAnimation(mTabTranslateOut);
    }

    /**
     * 渐隐进出动画
     */
    public void showAndGoneLayoutAlpha(View showView, View... goneView) {
        // 清空几个动画
        clearAnim(showView);
        clearAnim(goneView);
        // 清理各个监听状态
        mAnimAlphaOut.setAnimationListener(null);
        mAnimAlphaIn.setAnimationListener(null);
        // Same chain as the translate version, with fade animations.
        if (goneView == null || goneView.length == 0) {
            showView.setVisibility(View.VISIBLE);
            // 没有需要消失的界面，直接执行显示界面的显示动画
            showView.startAnimation(mAnimAlphaIn);
            return;
        }
        // 为消失的view设置监听
        mAnimAlphaOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Unlike the other three transitions, this end callback does not call clearAnimation
            // on the view that just finished.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 当消失也无递归执行消失动画，否则等全部消失后执行显示，显示时再递归
                if (goneView.length > 1) {
                    // 递归次数，移除之前动画的View数
                    View[] views = new View[goneView.length - 1];
                    System.arraycopy(goneView, 1, views, 0, goneView.length - 1);
                    showAndGoneLayoutAlpha(showView, views);
                } else if (showView != null) {
                    showView.setVisibility(View.VISIBLE);
                    // 当消失的界面执行完动画，动画执行显示界面的显示动画
                    showView.startAnimation(mAnimAlphaIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 执行消失动画
        goneView[0].setVisibility(View.GONE);
        goneView[0].startAnimation(mAnimAlphaOut);
    }

    /**
     * 相册渐显隐动画
     */
    public void showAndGoneLayoutGallery(View showView, View... goneView) {
        // 清空几个动画
        clearAnim(showView);
        clearAnim(goneView);
        // 清理各个监听状态
        mAnimGalleryOut.setAnimationListener(null);
        mAnimGalleryIn.setAnimationListener(null);
        // Same chain again, using the album-choice in and out animations.
        if (goneView == null || goneView.length == 0) {
            showView.setVisibility(View.VISIBLE);
            // 没有需要消失的界面，直接执行显示界面的显示动画
            showView.startAnimation(mAnimGalleryIn);
            return;
        }
        // 为消失的view设置监听
        mAnimGalleryOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 当消失的界面执行完动画，清理消除动画资源
                goneView[0].clearAnimation();
                // 当消失也无递归执行消失动画，否则等全部消失后执行显示，显示时再递归
                if (goneView.length > 1) {
                    // 递归次数，移除之前动画的View数
                    View[] views = new View[goneView.length - 1];
                    System.arraycopy(goneView, 1, views, 0, goneView.length - 1);
                    showAndGoneLayoutGallery(showView, views);
                } else if (showView != null) {
                    showView.setVisibility(View.VISIBLE);
                    // 当消失的界面执行完动画，动画执行显示界面的显示动画
                    showView.startAnimation(mAnimGalleryIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 执行消失动画
        goneView[0].setVisibility(View.GONE);
        goneView[0].startAnimation(mAnimGalleryOut);
    }

    /**
     * 数值变化动画
     *
     * @param start 初始值
     * @param end   终值
     */
    public void startValAnim(int start, int end, ValueAnimator.AnimatorUpdateListener updateListener, long during) {
        // ofInt moves from start to end over during milliseconds and hands each frame's Integer to
        // updateListener. Each call creates and starts a new animator, and nothing cancels earlier
        // ones.
        ValueAnimator animation = ValueAnimator.ofInt(start, end);
        animation.setDuration(during);
        // DecelerateInterpolator makes the change fast at first and slow near end.
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(updateListener);
        animation.start();
    }

    /**
     * View宽高缩放动画
     */
    public <V extends View> void startZoomAnim(V bubbleView, int w, int h) {
        // 缩放动画
        startValAnim(bubbleView.getWidth(), w, animation -> {
            // Width and height run as two separate 200 ms animators at the same time, starting
            // from the current measured size. A view not laid out yet starts at 0. Each frame
            // reads the current params, sets one dimension and reapplies them; for example, width
            // 100 to 300 passes through increasing values and ends at 300.
            ViewGroup.LayoutParams lp = bubbleView.getLayoutParams();
            // The animated value is an Integer and is parsed back through toString.
            lp.width = Integer.valueOf(animation.getAnimatedValue().toString());
            bubbleView.setLayoutParams(lp);
        }, 200);
        startValAnim(bubbleView.getHeight(), h, animation -> {
            ViewGroup.LayoutParams lp = bubbleView.getLayoutParams();
            lp.height = Integer.valueOf(animation.getAnimatedValue().toString());
            bubbleView.setLayoutParams(lp);
        }, 200);
    }
}
