package com.normelor.winmoneyabc.activity;

import android.support.v7.app.AppCompatActivity;

/** A screen that the app opens; it holds nothing yet. */
public class TransferPointDetailActivity extends AppCompatActivity {
}
