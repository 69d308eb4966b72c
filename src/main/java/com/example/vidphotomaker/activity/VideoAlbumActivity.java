/*
 * Lists the app's own saved videos from the device media store, newest first, and lets the user
 * open one in SharingActivity, share it to another app, or delete it. onCreate binds the views,
 * loads the list, wires the adapter and empty view, then loads a banner and sometimes an
 * interstitial from whichever network AdConfig names. The videos list is shared by the adapter,
 * the popup menu handler and shareVideo, so rows must be removed through it and then reported to
 * the adapter. A static AdConfig flag paces interstitials: showing one clears it, and the next
 * onCreate that finds it clear sets it again instead of loading one.
 */
package com.example.vidphotomaker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.vidphotomaker.MyApplication;
import com.example.vidphotomaker.adapter.VideoAdapter;
import com.example.vidphotomaker.ads.AdConfig;
import com.example.vidphotomaker.model.VideoItem;
import com.example.vidphotomaker.util.FileUtils;
import com.example.vidphotomaker.view.EmptyRecyclerView;
import com.example.vidphotomaker.view.SpacingItemDecoration;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.slideshow.photo.videomaker.R;

import java.io.File;
import java.util.ArrayList;

public class VideoAlbumActivity extends BaseActivity {
    private Toolbar toolbar;
    private EmptyRecyclerView videoRecyclerView;
    /**
     * Backing list for the adapter, filled once by loadVideos and shrunk only by the delete
     * action, so an index here is the same as the adapter row position.
     */
    private ArrayList<VideoItem> videos;
    VideoAdapter adapter;
    /**
     * Set in onCreate when the launching intent carries the EXTRA_FROM_VIDEO extra, and read by
     * onBackPressed to decide whether to restart HomeActivity.
     */
    boolean cameFromVideo = false;

    /**
     * Holds whichever banner gets loaded; onCreate assigns it before any banner loader runs,
     * because both loaders add views to it.
     */
    LinearLayout adsContainer;
    AdView adView;
    NativeBannerAd nativeBannerAd;
    /**
     * Fully qualified because the simple name InterstitialAd is taken by the Facebook import used
     * for the field below.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd fbInterstitial;

    /**
     * Clicking the empty-state view starts a new project: edit mode is turned off and the
     * application's selected data is cleared before SelectPicActivity opens.
     */
    private void setupEmptyViewClick() {
        findViewById(R.id.list_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.isEditMode = false;
                MyApplication.getInstance().setSelectedData(null);
                startActivity(new Intent(VideoAlbumActivity.this, SelectPicActivity.class));
            }
        });
    }

    private void bindViews() {
        this.toolbar = findViewById(R.id.toolbar);
        this.videoRecyclerView = findViewById(R.id.rvVideoAlbum);
    }

    /**
     * Asks MediaStore for videos whose _data path contains the app directory's absolute path,
     * sorted by datetaken with the newest first, and rebuilds the list from scratch each call.
     */
    private void loadVideos() {
        this.videos = new ArrayList<>();
        String[] projection = new String[]{"_data", "_id", "bucket_display_name", "duration", "title", "datetaken", "_display_name"};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.MediaColumns.DATA + " like '%" + FileUtils.appDirectory.getAbsolutePath() + "%'", null, "datetaken DESC");
        // moveToFirst is false on an empty result, so the loop is skipped and the list stays
        // empty, which leaves the empty view showing.
        if (cursor.moveToFirst()) {
            // Column indices are looked up once before the loop rather than for every row.
            int durationIndex = cursor.getColumnIndex("duration");
            int pathIndex = cursor.getColumnIndex("_data");
            int titleIndex = cursor.getColumnIndex("title");
            int dateTakenIndex = cursor.getColumnIndex("datetaken");
            do {
                VideoItem videoItem = new VideoItem();
                videoItem.duration = cursor.getLong(durationIndex);
                videoItem.path = cursor.getString(pathIndex);
                videoItem.title = cursor.getString(titleIndex);
                videoItem.dateTaken = cursor.getLong(dateTakenIndex);
                // A media store row can outlive its file, so only rows whose file still exists are
                // kept; the list can therefore be shorter than the cursor.
                if (new File(videoItem.path).exists()) {
                    this.videos.add(videoItem);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Also loads the video list before setting up the action bar, and it must run before
     * setupRecyclerView because the adapter is given this list reference.
     */
    private void setupToolbar() {
        loadVideos();
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            // Shows the up arrow; its android.R.id.home click is routed to onBackPressed in
            // onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setupRecyclerView() {
        this.videoRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The same list_empty view that setupEmptyViewClick makes clickable is registered here as
        // the list's empty view.
        this.videoRecyclerView.setEmptyView(findViewById(R.id.list_empty));
        this.videoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Row spacing comes from the _5sdp dimension resource, converted to whole pixels.
        this.videoRecyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen._5sdp)));
        this.adapter = new VideoAdapter(this, this.videos, new VideoAdapter.ItemListener() {
            @Override
            public void onMoreClick(View view, int position) {
                PopupMenu popupMenu = new PopupMenu(VideoAlbumActivity.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu_video_local, popupMenu.getMenu());
                // The popup is shown only while at least one video is in the list.
                if (VideoAlbumActivity.this.videos.size() > 0) {
                    // The handler keeps the VideoItem itself, not the position, and finds its
                    // index again when an item is clicked, so it acts on the same video even after
                    // earlier rows were deleted.
                    popupMenu.setOnMenuItemClickListener(new VideoMenuHandler(VideoAlbumActivity.this.videos.get(position)));
                    popupMenu.show();
                }
            }

            @Override
            public void onShareClick(int position) {
                VideoAlbumActivity.this.shareVideo(position);
            }
        });
        this.videoRecyclerView.setAdapter(this.adapter);
    }

    /**
     * The AdView is added to the container before loadAd, so it shows in place once the request
     * finishes; nothing is built when ads are disabled.
     */
    void loadAdMobBanner() {
        if (AdConfig.isAdEnabled(this)) {
            this.adView = new AdView(this);
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdUnitId(AdConfig.adMobBannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adsContainer.addView(this.adView);
            this.adView.loadAd(adRequest);
        }
    }

    /**
     * Unlike the AdMob banner, this native banner is added to the container only in onAdLoaded,
     * after its assets arrive.
     */
    void loadFacebookNativeBanner() {
        if (AdConfig.isAdEnabled(this)) {
            this.nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerId);
            this.nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("fb", "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("fb", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("fb", "Native ad is loaded and ready to be displayed!");
                    // Renders only if the callback belongs to the instance currently held in the
                    // field.
                    if (VideoAlbumActivity.this.nativeBannerAd != null && VideoAlbumActivity.this.nativeBannerAd == ad) {
                        VideoAlbumActivity.this.adsContainer.addView(NativeBannerAdView.render(VideoAlbumActivity.this, VideoAlbumActivity.this.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("fb", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("fb", "Native ad impression logged!");
                }
            });
            this.nativeBannerAd.loadAd();
        }
    }

    /**
     * The interstitial loaders only start loading; shareVideo shows the ad later, and only if it
     * has finished loading by then.
     */
    void loadFacebookInterstitial() {
        this.fbInterstitial = new InterstitialAd(this, AdConfig.fbInterstitialId);
        this.fbInterstitial.loadAd();
    }

    void loadAdMobInterstitial() {
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        this.adMobInterstitial.setAdUnitId(AdConfig.adMobInterstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Builds an intent to SharingActivity carrying the chosen video's path as EXTRA_TEXT. When ads
     * are on and the configured network's interstitial is loaded, the ad is shown first and the
     * screen opens from its close or dismiss callback; otherwise the screen opens at once. Any
     * exception, such as a position outside the list, is printed and nothing opens.
     */
    void shareVideo(final int position) {
        try {
            final Intent intent = new Intent(this, SharingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(Intent.EXTRA_TEXT, this.videos.get(position).path);
            if (AdConfig.isAdEnabled(this) && AdConfig.adsEnabled) {
                if (AdConfig.adNetwork.equals("admob") && this.adMobInterstitial != null && this.adMobInterstitial.isLoaded()) {
                    this.adMobInterstitial.show();
                    // Clearing the flag makes the next onCreate skip loading an interstitial and
                    // set the flag back, so ads are not loaded on every visit.
                    AdConfig.showInterstitialNext = false;
                    // The close listener holds the prepared intent, so SharingActivity opens only
                    // after the user closes the ad.
                    this.adMobInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }

                        @Override
                        public void onAdClosed() {
                            VideoAlbumActivity.this.startActivity(intent);
                        }
                    });
                    // Returning here stops the direct startActivity below from opening the screen
                    // a second time.
                    return;
                } else if (AdConfig.adNetwork.equals("facebook") && this.fbInterstitial != null && this.fbInterstitial.isAdLoaded()) {
                    this.fbInterstitial.show();
                    AdConfig.showInterstitialNext = false;
                    this.fbInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            VideoAlbumActivity.this.startActivity(intent);
                        }
                    });
                    return;
                }
            }
            // Reached when ads are off, the network name matches neither branch, or the chosen
            // interstitial is null or not yet loaded.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super finishes this screen as usual; when it was opened from the video flow, HomeActivity is
     * also started with NEW_TASK and CLEAR_TASK, so it becomes the only activity in its task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.cameFromVideo) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only the extra's presence is checked; its value is never read.
        this.cameFromVideo = getIntent().hasExtra("EXTRA_FROM_VIDEO");
        setContentView(R.layout.activity_video_album);
        bindViews();
        setupToolbar();
        setupRecyclerView();
        setupEmptyViewClick();
        this.adsContainer = findViewById(R.id.linearAds);
        // Both the per-context check and the static adsEnabled flag must be true before any ad
        // loads.
        if (AdConfig.isAdEnabled(this) && AdConfig.adsEnabled) {
            if (AdConfig.adNetwork.equals("admob")) {
                try {
                    loadAdMobBanner();
                    // Traced: flag true on first visit, so an interstitial loads; sharing shows it
                    // and sets the flag false; the next visit loads none and sets it true; the
                    // visit after that loads one again.
                    if (AdConfig.showInterstitialNext) {
                        loadAdMobInterstitial();
                    } else {
                        AdConfig.showInterstitialNext = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (AdConfig.adNetwork.equals("facebook")) {
                try {
                    loadFacebookNativeBanner();
                    if (AdConfig.showInterstitialNext) {
                        loadFacebookInterstitial();
                    } else {
                        AdConfig.showInterstitialNext = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ad objects are destroyed before super.onDestroy; each is checked for null because each is
     * created only on its own network's path.
     */
    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        if (this.nativeBannerAd != null) {
            this.nativeBannerAd.destroy();
        }
        if (this.fbInterstitial != null) {
            this.fbInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow goes through onBackPressed so it gets the same HomeActivity
        // redirect as the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The banner is paused and resumed together with the activity, and each call is skipped when
     * no AdMob banner exists.
     */
    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    private class VideoMenuHandler implements PopupMenu.OnMenuItemClickListener {
        VideoItem video;

        VideoMenuHandler(VideoItem videoItem) {
            this.video = videoItem;
        }

        @Override
        public boolean onMenuItemClick(final MenuItem menuItem) {
            // The index is computed at click time, so it reflects any rows deleted since the popup
            // was built.
            final int position = VideoAlbumActivity.this.videos.indexOf(this.video);
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    // Builds a cancelable confirmation dialog from a custom layout; the delete and
                    // cancel buttons both dismiss it first.
                    final Dialog dialog = new Dialog(VideoAlbumActivity.this, R.style.UploadDialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_layout);
                    dialog.setCancelable(true);
                    dialog.show();
                    TextView titleText = dialog.findViewById(R.id.textTitle);
                    TextView descText = dialog.findViewById(R.id.textDesc);
                    TextView cancelButton = dialog.findViewById(R.id.btnNegative);
                    TextView deleteButton = dialog.findViewById(R.id.btnPositive);
                    LinearLayout adsBanner = dialog.findViewById(R.id.linearAdsBanner);
                    // A banner is requested into the dialog's own container, separate from the
                    // activity's adsContainer.
                    VideoAlbumActivity.this.loadBannerAd(adsBanner, VideoAlbumActivity.this);
                    titleText.setText(VideoAlbumActivity.this.getResources().getString(R.string.delete_video_title));
                    descText.setText("Are you sure to delete " + VideoAlbumActivity.this.videos.get(position).title + " ?");
                    deleteButton.setText(VideoAlbumActivity.this.getResources().getString(R.string.delete));
                    cancelButton.setText(VideoAlbumActivity.this.getResources().getString(R.string.cancel));
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // remove returns the removed item, whose path is handed to
                            // FileUtils.deleteFile; the same position is then passed to
                            // notifyItemRemoved so only that row is removed from the view.
                            FileUtils.deleteFile(new File(VideoAlbumActivity.this.videos.remove(position).path));
                            VideoAlbumActivity.this.adapter.notifyItemRemoved(position);
                        }
                    });
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.action_share_native:
                    File file = new File(VideoAlbumActivity.this.videos.get(position).path);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_SUBJECT, VideoAlbumActivity.this.videos.get(position).title);
                    intent.putExtra(Intent.EXTRA_TITLE, VideoAlbumActivity.this.videos.get(position).title);
                    // getUriForFile needs the authority of a declared FileProvider; here it is the
                    // package name plus .fileprovider, and the receiving app gets a content URI,
                    // not a raw file path.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoAlbumActivity.this, VideoAlbumActivity.this.getPackageName() + ".fileprovider", file));
                    VideoAlbumActivity.this.startActivity(Intent.createChooser(intent, "Share Video"));
                    break;
                // Menu ids other than delete and share return false, so the click is left for
                // other handlers.
                default:
                    return false;
            }
            return true;
        }
    }
}
