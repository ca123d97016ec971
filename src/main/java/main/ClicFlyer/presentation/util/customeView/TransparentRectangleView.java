package main.ClicFlyer.presentation.util.customeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TransparentRectangleView extends View {

    private Paint paint;
    private RectF rectF;

    private float rectLeft, rectTop, rectRight, rectBottom;
    private float cornerRadius = 40f;
    private int screenWidth;

    public TransparentRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        // The screen width is read once, at construction.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

    }

    private void init(Context context) {
        // Set layer type to SOFTWARE for transparency to work
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Initialize Paint for drawing
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR erases the pixels under the shape, so the rectangle shows what lies behind this
        // view.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        rectF = new RectF(0, 0, 0, 0);

    }

    // Method to set the size of the rectangle
    public void setRectangleSize(String language, float left, float top, float width, float height, float radius) {


        // language must be non-null; a null throws NullPointerException here.
        if (language.equals("ar")) {

            // This is screenWidth - (screenWidth - (width + left)), e.g. 1080 - (1080 - 400) =
            // 400, the same as left + width.
            rectRight = screenWidth - (screenWidth - (width + left));
            rectLeft = left;
        } else {
            rectLeft = left;
            rectRight = left + width;

        }

        rectTop = top;
        rectBottom = top + height;

        cornerRadius = radius;


        // Update RectF with new dimensions
        rectF = new RectF(rectLeft, rectTop, rectRight, rectBottom);
        invalidate(); // Request to redraw the view
    }

    /**
     * The view is dimmed first and then the rectangle is cleared. Before setRectangleSize, rectF
     * is empty, so the whole view stays dimmed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fill the view with a semi-transparent background
        canvas.drawColor(Color.argb(163, 0x11, 0x11, 0x11));
        // Draw rounded rectangle with transparent color
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);


    }
}
