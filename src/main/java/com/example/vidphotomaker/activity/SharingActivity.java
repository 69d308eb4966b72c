/*
 * Plays one video full screen. The only view is a VideoView, which gets its path from the Intent's
 * EXTRA_TEXT extra and starts in onCreate.
 */
package com.example.vidphotomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

public class SharingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(getIntent().getStringExtra(Intent.EXTRA_TEXT));
        videoView.start();
    }
}
