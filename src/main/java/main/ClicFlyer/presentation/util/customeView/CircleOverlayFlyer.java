/*
 * Dims its children with a translucent layer that has a clear oval near the top, centred
 * horizontally. dispatchDraw draws the children, builds the overlay through createWindowFrame if
 * none is cached, and then paints it on top. onLayout drops the cache so the next draw rebuilds it
 * at the new size.
 */
package main.ClicFlyer.presentation.util.customeView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import main.ClicFlyer.R;

/**
 * Overlay that dims the view except for an oval cut-out.
 */
public class CircleOverlayFlyer extends LinearLayout {


    /**
     * Null means the overlay is rebuilt on the next draw.
     */
    private Bitmap bitmap;

    public CircleOverlayFlyer(Context context) {
        super(context);

    }

    public CircleOverlayFlyer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleOverlayFlyer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleOverlayFlyer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // If createWindowFrame throws, for instance when createBitmap gets a zero width or height,
        // the exception is swallowed. The bitmap then stays null and drawing is retried on the
        // next pass.
        if (bitmap == null) {
            createWindowFrame();
        }

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

    }

    protected void createWindowFrame() {
        try {

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas osCanvas = new Canvas(bitmap);

            RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(R.color.colorMoreTrans));
            osCanvas.drawRect(outerRectangle, paint);

            paint.setColor(Color.TRANSPARENT);
            // SRC_OUT with a transparent source leaves zero alpha wherever the oval is drawn, so
            // the oval becomes a hole through the dim fill.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));


            float smallX = getResources().getDimensionPixelSize(R.dimen.right) - getResources().getDimensionPixelSize(R.dimen.left);
            float smallY = getResources().getDimensionPixelSize(R.dimen.top);
            float smallBottom = getResources().getDimensionPixelSize(R.dimen.bottom);


            int size = (int) smallX;


            //where to draw circle on canvas
            float myX = this.getWidth() / 2;

            // The oval's width is the right dimension minus the left, placed around half the view
            // width. A width of 1080 and a size of 400 give a left edge of 340 and a right edge of
            // 740.
            RectF oval = new RectF(myX - (size / 2), smallY, myX + (size / 2), smallBottom);
            osCanvas.drawOval(oval, paint);

        } catch (Exception e) {

        }
    }

    /**
     * Passing COMPLEX_UNIT_PX makes applyDimension return the pixel value unchanged.
     */
    public static float px2dp(Resources resource, float pixel) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pixel,
                resource.getDisplayMetrics());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        bitmap = null;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

}
