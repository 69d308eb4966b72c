/*
 * Runs the app under Robolectric on the in-memory media provider. It adds three videos to the app
 * folder, clicks My Videos on the home screen, and starts the album from the recorded intent. It
 * then prints each laid-out row's title and duration, for example 95000 ms as 01:35 and 185000 ms
 * as 03:05.
 */
package com.example.vidphotomaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.example.vidphotomaker.activity.HomeActivity;
import com.example.vidphotomaker.activity.VideoAlbumActivity;
import com.example.vidphotomaker.util.FileUtils;
import com.slideshow.photo.videomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Starts the app on a host whose MediaStore holds three videos: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Writes dir/title.mp4 and adds its MediaStore row. */
    public static File addVideo(File dir, String title, long duration, long dateTaken) throws IOException {
        File file = new File(dir, title + ".mp4");
        dir.mkdirs();
        // Sixteen zero bytes, so that a real file exists at the stored path.
        Files.write(file.toPath(), new byte[16]);
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", title);
        values.put("duration", duration);
        values.put("datetaken", dateTaken);
        // The insert goes through the resolver to whichever provider holds the "media" authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    @Test
    public void run() throws IOException {
        // This must run before addVideo, or the inserts have no provider to reach.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        addVideo(FileUtils.appDirectory, "Birthday", 95000, 3000);
        addVideo(FileUtils.appDirectory, "Holiday", 61000, 2000);
        addVideo(FileUtils.appDirectory, "Wedding", 185000, 1000);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.btnMyVideos).performClick();
        // Robolectric only records startActivity, so the album is built from the recorded intent.
        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs work posted to the main thread before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = album.findViewById(R.id.rvVideoAlbum);
        // getChildCount counts only laid-out rows, not every item.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText() + "  "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvDuration)).getText());
        }
    }
}
