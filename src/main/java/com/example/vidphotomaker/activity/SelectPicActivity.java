package com.example.vidphotomaker.activity;

/**
 * The picture picker belongs to the larger program; here it is a plain screen that opens.
 */
public class SelectPicActivity extends BaseActivity {
}
