/* Stand-in for AndroidUtilCode (com.blankj.utilcode.util): fragment transactions on the support FragmentManager. */
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** Puts the fragment in the container in place of what is there, on the back stack if isAddStack. */
    public static Fragment replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, boolean isAddStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (isAddStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
        return fragment;
    }
}
