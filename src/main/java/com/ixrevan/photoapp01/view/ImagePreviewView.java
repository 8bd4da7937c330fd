/*
 * A before/after comparison view: it draws the origin image at 10dp from the left, paints the left
 * slice of the result image over it up to a vertical divider at dragX, and adds a handle icon and
 * two labels. Images arrive from file paths (setImage), from URLs through two Glide loads that
 * meet in initImage, or as bitmaps (setImageCenterCrop). Each path scales both bitmaps to the view
 * width minus 30dp using the origin's aspect ratio, rounds their corners, centres dragX and
 * invalidates. dispatchTouchEvent then moves dragX while a gesture that began on the handle is in
 * progress.
 */
package com.ixrevan.photoapp01.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.manager.ViewAnimManager;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.ThreadHelper;

public class ImagePreviewView extends View {

    private Bitmap originImage;
    private Bitmap resultImage;
    private Bitmap dragBitmap;
    private Paint paintOne;
    private Paint bgPaint;
    private Paint textPaint;
    private int DRAG_RADIUS = ConvertUtils.dp2px(10);

    /**
     * Divider x in view pixels; result pixels are shown left of it, and dragging keeps it between
     * 10dp and width minus 10dp.
     */
    private int dragX;
    /**
     * Last touch x seen, so each move adds only the distance since the previous event.
     */
    private float xDown;
    /**
     * Whether the current gesture began on the handle; it is set on each down event.
     */
    private boolean touch = false;
    /**
     * Source slice of resultImage; left and top stay 0, while right and bottom are set on every
     * draw.
     */
    private Rect rectSrc;
    /**
     * Destination of that slice; its left of 10dp matches where originImage is drawn, so the two
     * images line up pixel for pixel.
     */
    private Rect rectDst;
    /**
     * Background of the label that follows the divider.
     */
    private RectF rectEnd;
    /**
     * Background of the label fixed at the left edge.
     */
    private RectF rectStart;

    public ImagePreviewView(Context context) {
        super(context);
        init();
    }

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Loads the handle icon scaled to 20dp square and builds the paints and rects that onDraw
     * reuses, so drawing allocates no objects.
     */
    private void init() {

        dragBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_drag);
        dragBitmap = ImageUtils.scale(dragBitmap, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));

        paintOne = new Paint();
        paintOne.setAntiAlias(true);
        paintOne.setStyle(Paint.Style.FILL);
        paintOne.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ConvertUtils.sp2px(13));

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(ContextCompat.getColor(getContext(),R.color.blackAlpha50));

        rectSrc = new Rect();
        rectSrc.left = 0;
        rectSrc.top = 0;

        rectDst = new Rect();
        rectDst.left = ConvertUtils.dp2px(10);
        rectDst.top = 0;

        rectEnd = new RectF();
        rectStart = new RectF();
        rectStart.left = ConvertUtils.dp2px(10);
    }

    /**
     * Before layout getWidth() returns 0, so the screen width stands in and setters called early
     * can still size the images.
     */
    private int getCurrentWidth() {
        int width = getWidth();
        if (width == 0) {
            width = ScreenUtils.getScreenWidth();
        }
        return width;
    }

    /**
     * Decodes both files synchronously on the calling thread, then scales, rounds and animates
     * them as described in the overview.
     */
    public void setImage(String originPath, String resultPath) {
        originImage = ImageUtils.getBitmap(originPath);
        resultImage = ImageUtils.getBitmap(resultPath);

        // 按比例缩放
        int width = getCurrentWidth() - ConvertUtils.dp2px(30);
        // The ratio comes only from the origin; the result is forced to the same size so both
        // overlay exactly. Example: width 1080px at 3x density gives 990px; a 2000x1500 origin
        // gives ratio 0.495 and destHeight 742.
        float ratio = (float) width / originImage.getWidth();
        int destHeight = (int) (originImage.getHeight() * ratio);

        originImage = ImageUtils.scale(originImage, width, destHeight);
        resultImage = ImageUtils.scale(resultImage, width, destHeight);
        originImage = ImageUtils.toRoundCorner(originImage, ConvertUtils.dp2px(6));
        resultImage = ImageUtils.toRoundCorner(resultImage, ConvertUtils.dp2px(6));

        // 启动缩放动画
        ViewAnimManager.getInstance(getContext()).startZoomAnim(this, getCurrentWidth() - ConvertUtils.dp2px(10), destHeight);

        // Centres the divider: with 1080px and 10dp = 30px, dragX = 525.
        dragX = (getCurrentWidth() - ConvertUtils.dp2px(10)) / 2;
        invalidate();
    }

    /**
     * Starts two independent Glide loads; both listeners return false, so Glide's default handling
     * continues. A failed load leaves its bitmap null, so initImage never runs its scaling and
     * onDraw draws nothing.
     */
    public void setImageHttp(String originUrl, String resultUrl, boolean expand) {
        // A new pair is scaled again once both of its images have arrived.
        init = false;
        // Clearing both bitmaps makes initImage wait for the new pair instead of matching one new
        // bitmap with one from the previous call.
        originImage = null;
        resultImage = null;
        GlideApp.with(getContext())
                .asBitmap()
                .load(originUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Both bitmaps must be assigned before initImage can run its scaling; the
                        // loads answer on Glide's threads, so both are handed to the main thread.
                        ThreadHelper.runMain(() -> {
                            originImage = resource;
                            initImage(expand);
                        });
                        return false;
                    }
                }).submit();

        GlideApp.with(getContext())
                .asBitmap()
                .load(resultUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ThreadHelper.runMain(() -> {
                            resultImage = resource;
                            initImage(expand);
                        });
                        return false;
                    }
                }).submit();
    }

    /**
     * True once the current pair has been scaled, so the second load to finish does not scale the
     * already-processed bitmaps again.
     */
    boolean init = false;

    /**
     * Each of the two Glide loads calls this on the main thread, in either order. Only the call
     * that sees both bitmaps set does the work; setImageHttp clears the flag for its new pair.
     */
    private void initImage(boolean expand) {
        if (!init) {
            if (originImage != null && resultImage != null) {
                // The flag is set before the posted work runs, so any later call for the same pair
                // sees it and returns.
                init = true;
                ThreadHelper.runMain(() -> {
                    // 按比例缩放
                    int width = getCurrentWidth() - ConvertUtils.dp2px(30);
                    float ratio = (float) width / originImage.getWidth();
                    int destHeight = (int) (originImage.getHeight() * ratio);

                    originImage = ImageUtils.scale(originImage, width, destHeight);
                    resultImage = ImageUtils.scale(resultImage, width, destHeight);

                    // With expand, the full scaled height is kept and the zoom animation sizes the
                    // view; otherwise the images are centre-cropped to the view height, or to
                    // 250dp before layout.
                    if (expand) {
                        originImage = ImageUtils.toRoundCorner(originImage, ConvertUtils.dp2px(6));
                        resultImage = ImageUtils.toRoundCorner(resultImage, ConvertUtils.dp2px(6));
                        // 启动缩放动画
                        ViewAnimManager.getInstance(getContext()).startZoomAnim(this, getCurrentWidth() - ConvertUtils.dp2px(10), destHeight);
                    } else {
                        int viewHeight = getHeight();
                        if (viewHeight == 0) {
                            viewHeight = ConvertUtils.dp2px(250);
                        }
                        // Both bitmaps have the same scaled height, so testing one is enough.
                        // Example: height 1200 and view 750 give a crop from row 600 - 375 = 225,
                        // covering rows 225 to 975.
                        if (resultImage.getHeight() > viewHeight) {
                            originImage = Bitmap.createBitmap(originImage, 0, originImage.getHeight() / 2 - (viewHeight / 2), width, viewHeight);
                            resultImage = Bitmap.createBitmap(resultImage, 0, resultImage.getHeight() / 2 - (viewHeight / 2), width, viewHeight);
                        }
                        originImage = ImageUtils.toRoundCorner(originImage, ConvertUtils.dp2px(6));
                        resultImage = ImageUtils.toRoundCorner(resultImage, ConvertUtils.dp2px(6));
                    }
                    dragX = (getCurrentWidth() - ConvertUtils.dp2px(10)) / 2;
                    invalidate();
                });
            }
        }
    }

    /**
     * Runs the same scale, crop and round steps as the non-expand branch of initImage, but
     * synchronously on the given bitmaps and without the animation.
     */
    public void setImageCenterCrop(Bitmap originImage, Bitmap resultImage) {
        this.originImage = originImage;
        this.resultImage = resultImage;

        int viewHeight = getHeight();
        if (viewHeight == 0) {
            viewHeight = ConvertUtils.dp2px(250);
        }
        // 按比例缩放
        int width = getCurrentWidth() - ConvertUtils.dp2px(30);
        float ratio = (float) width / this.originImage.getWidth();
        int destHeight = (int) (this.originImage.getHeight() * ratio);

        this.originImage = ImageUtils.scale(this.originImage, width, destHeight);
        this.resultImage = ImageUtils.scale(this.resultImage, width, destHeight);

        if (this.resultImage.getHeight() > viewHeight) {
            this.originImage = Bitmap.createBitmap(this.originImage, 0, this.originImage.getHeight() / 2 - (viewHeight / 2), width, viewHeight);
            this.resultImage = Bitmap.createBitmap(this.resultImage, 0, this.resultImage.getHeight() / 2 - (viewHeight / 2), width, viewHeight);
        }
        this.originImage = ImageUtils.toRoundCorner(this.originImage, ConvertUtils.dp2px(6));
        this.resultImage = ImageUtils.toRoundCorner(this.resultImage, ConvertUtils.dp2px(6));
        dragX = (getCurrentWidth() - ConvertUtils.dp2px(10)) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until both bitmaps exist and neither has been recycled.
        if (originImage == null || originImage.isRecycled()) return;
        if (resultImage == null || resultImage.isRecycled()) return;

        canvas.drawBitmap(originImage, ConvertUtils.dp2px(10), 0, null);
        // When the divider sits at the left edge, there is no result slice to draw. Example: dragX
        // 525 and 10dp = 30 map source columns 0 to 495 onto view columns 30 to 525.
        if (dragX > ConvertUtils.dp2px(10)) {
            rectSrc.right = dragX - ConvertUtils.dp2px(10);
            rectSrc.bottom = getHeight();
            rectDst.right = dragX;
            rectDst.bottom = getHeight();
            canvas.drawBitmap(resultImage, rectSrc, rectDst, null);
        }
        // Draws a 3dp-wide bar centred on dragX and places the handle icon at the centre of the
        // bar's vertical middle.
        canvas.drawRect(dragX - ConvertUtils.dp2px(1.5f), 0, dragX + ConvertUtils.dp2px(1.5f), getHeight(), paintOne);
        canvas.drawBitmap(dragBitmap, dragX - dragBitmap.getWidth() / 2, getHeight() / 2 - dragBitmap.getHeight() / 2, null);

        // This label box is 50dp by 30dp, starts just right of the bar and sits 5dp above the
        // bottom; its text baseline is 15dp above the bottom.
        rectEnd.left = dragX + ConvertUtils.dp2px(1.5f);
        rectEnd.bottom = getHeight() - ConvertUtils.dp2px(5);
        rectEnd.top = rectEnd.bottom - ConvertUtils.dp2px(30);
        rectEnd.right = rectEnd.left + ConvertUtils.dp2px(50);
        canvas.drawRoundRect(rectEnd, ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), bgPaint);
        canvas.drawText("修复前", dragX + ConvertUtils.dp2px(5), getHeight() - ConvertUtils.dp2px(15), textPaint);

        // This second label stays at the left edge whatever the divider's position.
        rectStart.bottom = getHeight() - ConvertUtils.dp2px(5);
        rectStart.top = rectStart.bottom - ConvertUtils.dp2px(30);
        rectStart.right = rectStart.left + ConvertUtils.dp2px(50);
        canvas.drawRoundRect(rectStart, ConvertUtils.dp2px(3), ConvertUtils.dp2px(3), bgPaint);
        canvas.drawText("修复后", ConvertUtils.dp2px(15), getHeight() - ConvertUtils.dp2px(15), textPaint);
    }

    /**
     * Handled at dispatch level, so the handle can claim the gesture before the view's own touch
     * handling and before a scrolling parent takes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDown = ev.getX();
                // 判断当前触摸点是否在拖动点范围内
                touch = (ev.getX() >= dragX - dragBitmap.getWidth() && ev.getX() <= dragX + dragBitmap.getWidth() &&
                        ev.getY() >= getHeight() / 2 - dragBitmap.getHeight() && ev.getY() <= getHeight() / 2 + dragBitmap.getHeight());

                if (touch) {
                    // Stops the parent from intercepting, so a horizontal drag is not taken over
                    // as a scroll, and returns true to receive the move events.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            // Up and cancel events are not handled here; touch keeps its value until the next down
            // event resets it.
            case MotionEvent.ACTION_MOVE:
                if (touch) {
                    float moveX = ev.getX() - xDown;
                    dragX = (int) (dragX + moveX);
                    // Clamps dragX to the range from 10dp to the view width minus 10dp, so the bar
                    // cannot leave the image area.
                    if (dragX < ConvertUtils.dp2px(10)) {
                        dragX = ConvertUtils.dp2px(10);
                    }
                    if (dragX > getWidth() - ConvertUtils.dp2px(10)) {
                        dragX = getWidth() - ConvertUtils.dp2px(10);
                    }

                    // Stores the new x so the next move applies only its own delta rather than the
                    // distance from the first touch.
                    xDown = ev.getX();
                    invalidate();
                    return true;
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
