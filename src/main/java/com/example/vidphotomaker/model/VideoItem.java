package com.example.vidphotomaker.model;

public class VideoItem {
    public String path;
    public String title;
    /** In milliseconds, as the MediaStore keeps it. */
    public long duration;
    /**
     * The album lists larger values first.
     */
    public long dateTaken;
}
