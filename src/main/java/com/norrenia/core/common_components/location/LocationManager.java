/*
 * Requests location permission, then finds a position with the platform location service,
 * preferring the network provider over GPS. A last known fix is used at once if there is one;
 * otherwise a single update is requested on the main looper. Each fix is turned into an address
 * line by Geocoder, falling back to latitude and longitude text, stored as CoreApp's addressModel,
 * and then every registered listener is told. Listeners stay registered across calls until
 * unlocate removes them, so each one hears every later result.
 */
package com.norrenia.core.common_components.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.norrenia.core.CoreApp;
import com.norrenia.modulecommon.usercenter.model.AddressModel;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Locates the device with Android's LocationManager (network or GPS provider) and keeps the result
 * in CoreApp.addressModel before telling the listeners.
 */
public class LocationManager {
    public static final int ERROR_NO_PROVIDER = 1;
    private static LocationManager instance;
    /**
     * Copy-on-write, so a listener can call unlocate from inside a callback while a notification
     * loop is running.
     */
    private final List<OnLocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by openLocal; locate falls back to CoreApp's application instance when openLocal
     * was never called.
     */
    private Context context;

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    /** Asks the location permission. */
    public void openLocal(Context context, PermissionListener listener) {
        // Keeps the application context rather than the caller's, so this long-lived singleton
        // does not hold an activity.
        this.context = context.getApplicationContext();
        TedPermission.with(context)
                .setPermissionListener(listener)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }

    @SuppressLint("MissingPermission")
    public void locate(OnLocationListener listener) {
        // Added only once, so repeated locate calls with the same listener do not repeat its
        // callbacks.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Context ctx = context != null ? context : CoreApp.getAppInstance();
        android.location.LocationManager lm = (android.location.LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // Network is tried first; GPS is used only when the network provider is disabled.
        for (String p : new String[]{android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            if (lm.isProviderEnabled(p)) {
                provider = p;
                break;
            }
        }
        if (provider == null) {
            // The failure goes to every registered listener, not only the one passed to this call.
            for (OnLocationListener l : listeners) {
                l.onLocateFail(ERROR_NO_PROVIDER);
            }
            return;
        }
        // A cached fix, however old, answers at once, and no new update is requested.
        Location last = lm.getLastKnownLocation(provider);
        if (last != null) {
            onLocation(ctx, last);
            return;
        }
        // The single update is delivered on the main looper, so onLocation, the Geocoder lookup
        // and the listener callbacks all run on the main thread.
        lm.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocation(ctx, location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    public void unlocate(OnLocationListener listener) {
        listeners.remove(listener);
    }

    private void onLocation(Context ctx, Location location) {
        // Fallback text, for example 31.2304 and 121.4737 gives "31.230400,121.473700"; Locale.US
        // keeps a dot as the decimal separator.
        String address = String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude());
        try {
            // Geocoder may fail or find nothing; either way the coordinate text above is kept.
            List<Address> found = new Geocoder(ctx).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                address = found.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored before the listeners are called, so they can read the new address from CoreApp.
        CoreApp.getInstance().addressModel = new AddressModel(address, location.getLatitude(), location.getLongitude());
        for (OnLocationListener l : listeners) {
            // Each listener gets a freshly constructed BDLocation that is not filled from this
            // fix; the position itself is in addressModel.
            l.onLocateSuccess(new BDLocation());
        }
    }
}
