/*
 * An ImageView that clips its canvas to a rounded rectangle covering the whole view, then lets
 * ImageView draw the image inside that clip, so the picture shows rounded corners.
 */
package main.ClicFlyer.AutoSuggession;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageViewCircularShape extends ImageView {
    /**
     * Static, so assigning it changes the corner radius of every instance the next time each one
     * redraws.
     */
    public static float radius = 100.0f;

    public CustomImageViewCircularShape(Context context) {
        super(context);
    }

    public CustomImageViewCircularShape(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomImageViewCircularShape(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    protected void onDraw(Canvas canvas) {
        float width = (float) getWidth();
        float height = (float) getHeight();
        Path path = new Path();
        path.addRoundRect(new RectF(0.0f, 0.0f, width, height), radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw, because only drawing done after clipPath is
        // limited to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
