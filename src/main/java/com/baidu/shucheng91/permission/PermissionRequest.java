/*
 * Checks a fixed list of permissions against an activity and asks only for those still missing.
 * request() reports at once when none are missing. Otherwise it adds an AskFragment with no view,
 * which calls requestPermissions, reads the results, removes itself and then tells the callback
 * granted only when every result is a grant.
 */
package com.baidu.shucheng91.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Asks for the permissions not yet granted; a headless fragment receives the answer. */
public class PermissionRequest {
    private final Activity activity;
    private final String[] permissions;

    PermissionRequest(Activity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    /** Valid when there is an activity to ask from and something to ask for. */
    public boolean isValid() {
        return activity != null && permissions.length > 0;
    }

    public boolean isRequired() {
        return !missing().isEmpty();
    }

    /**
     * Rebuilt on each call, so it reflects grants made since construction.
     */
    private List<String> missing() {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    public void request(PermissionCallback callback) {
        List<String> missing = missing();
        // Nothing to ask, so the callback runs at once and no fragment is added.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        AskFragment fragment = new AskFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        // commitAllowingStateLoss still adds the fragment after the activity's state is saved,
        // where commit() would throw.
        activity.getFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
    }

    public static class AskFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment not built by request(), such as one the framework re-creates from saved
            // state, has no permissions set and removes itself at once.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // An empty results array, which comes when the request is interrupted, counts as
            // denied; for example, results [granted, denied] also give denied.
            boolean granted = results.length > 0;
            for (int r : results) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment is removed before the callback runs, so a new request can add a fresh
            // one.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }
}
