/*
 * Start screen: it shows the home layout and makes its My Videos button start VideoAlbumActivity.
 */
package com.example.vidphotomaker.activity;

import android.content.Intent;
import android.os.Bundle;

import com.slideshow.photo.videomaker.R;

public class HomeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btnMyVideos).setOnClickListener(view -> startActivity(new Intent(this, VideoAlbumActivity.class)));
    }
}
