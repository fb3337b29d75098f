/*
 * Zoomable photo viewer: the image URL comes from the "photoUrl" intent extra, and Picasso loads
 * it into a PhotoView.
 */
package com.zentetro.solarpanco;

import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class PhotoActivity extends LightStatusBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		Bundle extras = getIntent().getExtras();
		String photoUrl = "";
		if (extras != null) {
			photoUrl = extras.getString("photoUrl");
		} else {
			// Without extras there is no URL, so the screen closes before any load starts.
			finish();
			return;
		}
		
		PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
		// fit and centerInside scale the image to the view's bounds while keeping its aspect
		// ratio.
		Picasso.with(MyApplication.getAppContext()).load(photoUrl).fit().centerInside().into(photoView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		HearBeat.getInstance().startHearBeat(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		HearBeat.getInstance().stopHearBeat();
	}
}
