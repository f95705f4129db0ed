package com.normelor.winmoneyabc.fragment;

import android.support.v4.app.Fragment;

/** A tab page that the app shows; it holds nothing yet. */
public class ReviewScreenFragment extends Fragment {
}
