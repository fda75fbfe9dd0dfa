/*
 * Checks the given permissions, requests only the missing ones, and calls the onPermissionsGranted
 * hook either at once or from the result.
 */
package com.jaltetec.didgah.common.ui;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * A fragment that asks for runtime permissions and hears back through onPermissionsGranted once
 * every one of them is granted.
 */
public abstract class PermissionFragment extends BaseFragment {

    public final void requestPermissionsIfNeeded(int requestCode, String[] permissions) {
        // A detached fragment returns silently, and no callback ever fires for that call.
        if (getActivity() == null)
            return;
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        // When all are already held, the hook runs synchronously with the full array. Otherwise
        // the later result lists only the missing permissions.
        if (missing.isEmpty())
            onPermissionsGranted(requestCode, permissions);
        else
            requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial returns without any callback, so a partial grant is never reported.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED)
                return;
        }
        // An empty result, which the platform gives for a cancelled request, also produces no
        // callback.
        if (grantResults.length > 0)
            onPermissionsGranted(requestCode, permissions);
    }

    public void onPermissionsGranted(int requestCode, String[] permissions) {
    }
}
