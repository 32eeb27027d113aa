/*
 * Lets the user set the location of a new post. The coordinates come from the arguments, or from
 * the device's last known position when both are 0. The user must type a non-empty address.
 * Confirming posts an Intent carrying the address and coordinates on RxBus and finishes the
 * hosting activity.
 */
package com.norrenia.serviceaccounts.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norrenia.core.rx.RxBus;
import com.norrenia.core.utils.ToastUtils;
import com.norrenia.serviceaccounts.R;

/**
 * Chooses the location of a new post: the device's last known position (or the previous choice)
 * and an address; confirming hands them back to the publish screen over RxBus.
 */
public class PublishSelectLoactionFragment extends Fragment {
    /**
     * The result Intent is posted under this action; receivers compare the action against this
     * constant.
     */
    public static final String ACTION_SERVICE_PUBLISH_LOCATION = "com.ds.app.util.ACTION_SERVICE_PUBLISH_LOCATION";
    /**
     * 0 together with longitude 0 means "no position given" and triggers the device lookup.
     */
    private double latitude;
    private double longitude;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_location, container, false);
        EditText address = view.findViewById(R.id.edit_location_address);
        // Missing arguments are treated as an empty bundle, so the defaults 0, 0 and "" apply.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        latitude = args.getDouble("latitude", 0);
        longitude = args.getDouble("longitude", 0);
        address.setText(args.getString("address", ""));
        // If no provider has a fix, both values stay 0 and are shown and sent as "0.0, 0.0".
        if (latitude == 0 && longitude == 0) {
            Location last = lastKnownLocation();
            if (last != null) {
                latitude = last.getLatitude();
                longitude = last.getLongitude();
            }
        }
        ((TextView) view.findViewById(R.id.text_location_position)).setText(latitude + ", " + longitude);
        // The address is trimmed, so whitespace alone counts as empty; the hint toast then shows
        // and the screen stays open.
        view.findViewById(R.id.text_location_confirm).setOnClickListener(v -> {
            String text = address.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.toastMsgFunction(getContext(), getString(R.string.svc_location_hint));
                return;
            }
            // The extras use the same keys as the arguments read above.
            Intent intent = new Intent(ACTION_SERVICE_PUBLISH_LOCATION);
            intent.putExtra("address", text);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            RxBus.getInstance().post(intent);
            // Posting comes before finish, so the Intent is sent while this fragment is still
            // attached.
            requireActivity().finish();
        });
        return view;
    }

    // The publish screen asked for the location permissions before opening this one.
    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        // getSystemService can return null; no location is then reported.
        LocationManager manager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        try {
            // Only enabled providers are asked, in list order. The first non-null fix wins, even
            // if another provider has a newer one.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) return location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
