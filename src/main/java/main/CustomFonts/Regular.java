package main.CustomFonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Every constructor hands off to TextView and then applies the regular font, so this view inflates
 * from XML as TextView does.
 */
public class Regular extends TextView {

	public Regular(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
        final AssetManager assets = context.getAssets();
        final Typeface font = Typeface.createFromAsset(assets, "fonts/arial_regular.ttf");
        setTypeface(font);
	
    }

	public Regular(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Regular(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public Regular(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

}
