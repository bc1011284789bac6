package com.valvolin.translator.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtil {

    /**
     * Adds the fragment into frameId under tag; a fragment that is already added (restored after
     * recreation) is left as it is.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        if (fragment.isAdded()) {
            return;
        }
        fragmentManager.beginTransaction().add(frameId, fragment, tag).commit();
    }
}
