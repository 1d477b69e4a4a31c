package com.garvinex.freshpoint.fragment;

import android.support.v4.app.Fragment;

/**
 * Followed-posts page of a member's screens; the screens only hold a reference to it.
 */
public class RecommentFocusFrag extends Fragment {
}
