package com.example.vidphotomaker;

import android.app.Application;

import java.util.ArrayList;

public class MyApplication extends Application {
    /**
     * Static, so it outlives every screen; opening the picker from the album's empty view clears
     * it.
     */
    public static boolean isEditMode;
    private static MyApplication instance;
    /** The paths of the pictures picked for the next video; null when none are. */
    private ArrayList<String> selectedData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public void setSelectedData(ArrayList<String> selectedData) {
        this.selectedData = selectedData;
    }

    public ArrayList<String> getSelectedData() {
        return this.selectedData;
    }
}
