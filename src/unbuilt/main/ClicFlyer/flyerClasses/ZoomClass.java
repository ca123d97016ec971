/*
 * Shows a full-screen zoomable image that Glide loads from the offerurl intent extra, with a back
 * button that finishes the activity.
 */
package main.ClicFlyer.flyerClasses;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import main.ClicFlyer.CustomImage.TouchImageView;
import main.ClicFlyer.R;
import main.ClicFlyer.base.BaseActivity;

public class ZoomClass extends BaseActivity {
	
	private Context mContext;
	private TouchImageView image;
	private ImageView backBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom);
		mContext = this;

		Bundle extra = getIntent().getExtras();
		// The launching intent must carry extras with an offerurl string, because extra is read
		// here without a null check.
		String offerurl = extra.getString("offerurl");
		
		image = (TouchImageView)findViewById(R.id.image);
        backBtn = findViewById(R.id.back_btn);

		// Glide fetches offerurl asynchronously and sets the result on the zoomable view.
		Glide.with(mContext).load(offerurl).into(image);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

	}
}
