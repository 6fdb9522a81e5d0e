// Stand-in for XXPermissions: asks Android for permissions through a headless fragment added to
// the activity and reports the answer to an OnPermissionCallback. If all are already granted the
// callback is called at once.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every permission, including MANAGE_EXTERNAL_STORAGE, is checked with checkSelfPermission and
 * asked through the normal runtime dialog in this stub, unlike XXPermissions, which treats special
 * permissions such as MANAGE_EXTERNAL_STORAGE apart: it checks them with their own system query
 * and sends the user to the settings screen to grant them.
 */
public final class XXPermissions {

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Whether every one of the permissions is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions.toArray(new String[0]))) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, RequestFragment.class.getName())
                .commitNowAllowingStateLoss();
    }

    /** Headless fragment that requests the permissions once and removes itself with the answer. */
    public static final class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 1024;

        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a request: nothing to ask.
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback answer = callback;
            callback = null;
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                answer.onGranted(granted, true);
            } else {
                answer.onDenied(denied, never);
                if (!granted.isEmpty()) {
                    answer.onGranted(granted, false);
                }
            }
        }
    }
}
