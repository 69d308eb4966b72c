/*
 * Robolectric tests for the album screen. They cover listing, the empty view, both share paths,
 * the delete dialog, up navigation, banners and interstitials. Each test registers a fresh media
 * provider. setUp resets AdConfig's static fields because several tests change them and they
 * outlive a single test.
 */
package com.example.vidphotomaker.activity;

import static com.example.vidphotomaker.StartApp.addVideo;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.example.vidphotomaker.MyApplication;
import com.example.vidphotomaker.ads.AdConfig;
import com.example.vidphotomaker.util.FileUtils;
import com.google.android.gms.ads.AdView;
import com.slideshow.photo.videomaker.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoAlbumActivityTest {
    /**
     * Videos in this folder are the ones the tests expect the album to list.
     */
    private final File dir = FileUtils.appDirectory;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Ads start off, so ad views add no rows or children unless a test turns them on.
        AdConfig.adsEnabled = false;
        AdConfig.adNetwork = "admob";
        AdConfig.showInterstitialNext = true;
    }

    /**
     * setup drives the activity to resumed. Idling the main looper then lets posted work finish
     * before the test inspects views. The intent may be null.
     */
    private VideoAlbumActivity open(Intent intent) {
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    private View row(VideoAlbumActivity album, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // rows on screen can be used.
        return ((RecyclerView) album.findViewById(R.id.rvVideoAlbum)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private Class<?> next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started. Otherwise it gives the class named by the intent's
        // component.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Picks the item from the first row's more menu. */
    private void pick(VideoAlbumActivity album, int itemId) {
        row(album, 0, R.id.btnMore).performClick();
        // The cast assumes the popup's content is a ListView whose items are MenuItem.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == itemId) {
                // Every item with a matching id is clicked. With no match, nothing happens and the
                // test fails later.
                menu.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void homeButtonOpensTheAlbum() throws Exception {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btnMyVideos).performClick();
        assertEquals(VideoAlbumActivity.class, next(home));
    }

    @Test
    public void listsExistingVideosOfTheAppFolderNewestFirst() throws Exception {
        addVideo(dir, "Oldest", 61000, 1000);
        addVideo(dir, "Newest", 95000, 3000);
        addVideo(dir, "Middle", 5000, 2000);
        // Sits in the sibling folder Other, so it must not be listed.
        addVideo(new File(dir.getParentFile(), "Other"), "Elsewhere", 1000, 4000);
        // It has the newest datetaken (5000), but its file is deleted after the row was inserted,
        // so only three remain.
        addVideo(dir, "Gone", 1000, 5000).delete();
        VideoAlbumActivity album = open(null);
        assertEquals(3, album.adapter.getItemCount());
        assertEquals("Newest", ((TextView) row(album, 0, R.id.tvTitle)).getText());
        // 95000 ms is 95 s, which is 1 minute and 35 seconds.
        assertEquals("01:35", ((TextView) row(album, 0, R.id.tvDuration)).getText());
        assertEquals("Middle", ((TextView) row(album, 1, R.id.tvTitle)).getText());
        assertEquals("Oldest", ((TextView) row(album, 2, R.id.tvTitle)).getText());
    }

    @Test
    public void emptyViewShowsAndOpensAFreshPicker() throws Exception {
        // Non-default values are set first, so the assertions prove the empty-view click resets
        // them.
        MyApplication.isEditMode = true;
        MyApplication.getInstance().setSelectedData(new ArrayList<String>());
        VideoAlbumActivity album = open(null);
        assertEquals(View.GONE, album.findViewById(R.id.rvVideoAlbum).getVisibility());
        album.findViewById(R.id.list_empty).performClick();
        assertFalse(MyApplication.isEditMode);
        assertNull(MyApplication.getInstance().getSelectedData());
        assertEquals(SelectPicActivity.class, next(album));
    }

    @Test
    public void shareButtonOpensSharingActivityPlayingTheVideo() throws Exception {
        File file = addVideo(dir, "Trip", 1000, 1000);
        VideoAlbumActivity album = open(null);
        row(album, 0, R.id.btnShare).performClick();
        // Sharing is built from the recorded intent, since Robolectric does not start it.
        Activity sharing = Robolectric.buildActivity(SharingActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        // The VideoView is the only child of the content frame.
        VideoView video = (VideoView) ((ViewGroup) sharing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(file.getPath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void deleteAsksWithItsOwnBannerThenRemovesRowAndFile() throws Exception {
        AdConfig.adsEnabled = true;
        File file = addVideo(dir, "Party", 1000, 1000);
        VideoAlbumActivity album = open(null);
        pick(album, R.id.action_delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to delete Party ?", ((TextView) dialog.findViewById(R.id.textDesc)).getText());
        // One child means the dialog put a banner into its own container, separate from the
        // screen's banner.
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.linearAdsBanner)).getChildCount());
        // Cancelling must keep both the file and the row.
        dialog.findViewById(R.id.btnNegative).performClick();
        assertTrue(file.exists());
        assertEquals(1, album.adapter.getItemCount());

        // Each pick opens a new dialog, so the latest one is fetched again.
        pick(album, R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        assertFalse(file.exists());
        assertEquals(0, album.adapter.getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void nativeShareSendsTheFileProviderUri() throws Exception {
        File file = addVideo(dir, "Concert", 1000, 1000);
        VideoAlbumActivity album = open(null);
        pick(album, R.id.action_share_native);
        // The started intent is a chooser wrapping the SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Concert", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.slideshow.photo.videomaker.fileprovider", uri.getAuthority());
        // The path holds the file's path rather than equalling it, since the provider adds its own
        // segment before it.
        assertTrue(uri.getPath().endsWith(file.getPath()));
    }

    @Test
    public void upArrowFromVideoStartsHomeAsFreshTask() {
        VideoAlbumActivity album = open(new Intent().putExtra("EXTRA_FROM_VIDEO", false));
        shadowOf(album).clickMenuItem(android.R.id.home);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(album.isFinishing());
    }

    @Test
    public void bannerComesFromTheConfiguredNetworkAndNeedsOne() {
        AdConfig.adsEnabled = true;
        // Each open builds a new activity, so every container starts empty.
        assertTrue(((ViewGroup) open(null).findViewById(R.id.linearAds)).getChildAt(0) instanceof AdView);
        AdConfig.adNetwork = "facebook";
        ViewGroup ads = open(null).findViewById(R.id.linearAds);
        assertEquals(1, ads.getChildCount());
        // The Facebook path adds its rendered native banner, which is not an AdView.
        assertFalse(ads.getChildAt(0) instanceof AdView);
        // With no active network, isAdEnabled is false and no banner is added.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(0, ((ViewGroup) open(null).findViewById(R.id.linearAds)).getChildCount());
    }

    @Test
    public void interstitialShowsBeforeSharingEveryOtherVisit() throws Exception {
        AdConfig.adsEnabled = true;
        addVideo(dir, "Show", 1000, 1000);
        for (String network : new String[]{"admob", "facebook"}) {
            AdConfig.adNetwork = network;
            VideoAlbumActivity first = open(null);
            row(first, 0, R.id.btnShare).performClick();
            // On the first visit nothing starts at once, because the interstitial is shown first.
            assertNull(next(first));
            shadowOf(Looper.getMainLooper()).idle();
            // Idling runs the posted close callback, and only then does sharing start.
            assertEquals(SharingActivity.class, next(first));
            VideoAlbumActivity second = open(null);
            row(second, 0, R.id.btnShare).performClick();
            // A new album instance shares at once, so the alternation lives in state that outlives
            // one activity.
            assertEquals(SharingActivity.class, next(second));
            // A fresh album has an interstitial object ready for the network in use.
            assertNotNull(network.equals("admob") ? open(null).adMobInterstitial : open(null).fbInterstitial);
        }
    }
}
