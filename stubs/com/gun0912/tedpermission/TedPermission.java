// Stand-in for TedPermission 2.x (com.gun0912.tedpermission): checks runtime permissions, asks for the missing ones and reports the outcome.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String deniedMessage;
    private String[] permissions = new String[0];

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Grants at once when all are held; otherwise asks through the activity (when there is one) and reports. */
    public void check() {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else if (context instanceof FragmentActivity && !((FragmentActivity) context).isFinishing()) {
            // The library asks from a transparent activity of its own and works from any context.
            // This stub asks only from a FragmentActivity that is not finishing, through a
            // headless fragment, and otherwise reports the missing permissions as denied without
            // asking.
            RequestFragment fragment = new RequestFragment();
            fragment.owner = this;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "ted_permission").commitAllowingStateLoss();
        } else {
            report(denied);
        }
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    private void report(List<String> denied) {
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            // This shows only a toast, whereas the library shows the message in a dialog with a
            // settings button.
            if (!TextUtils.isEmpty(deniedMessage)) Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
            listener.onPermissionDenied(denied);
        }
    }

    /** Headless fragment that runs the system permission request. */
    public static class RequestFragment extends Fragment {
        TedPermission owner;
        private boolean asked;

        @Override
        public void onStart() {
            super.onStart();
            if (owner == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (!asked) {
                asked = true;
                requestPermissions(owner.permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            TedPermission o = owner;
            owner = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (o != null) o.report(o.denied());
        }
    }
}
