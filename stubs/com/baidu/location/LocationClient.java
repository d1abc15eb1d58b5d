// Stand-in for the Baidu location SDK's LocationClient (no device here): a started client tells its listeners,
// on the main thread, the position a test sets with setDeviceLocation, and nothing until one is set.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final List<LocationClient> started = new CopyOnWriteArrayList<LocationClient>();
    private static BDLocation deviceLocation;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();

    public LocationClient(Context context) {
    }

    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
        for (LocationClient c : started) c.deliver();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        if (!started.contains(this)) started.add(this);
        deliver();
    }

    public void stop() {
        started.remove(this);
    }

    private void deliver() {
        final BDLocation location = deviceLocation;
        if (location == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started.contains(this)) for (BDLocationListener l : listeners) l.onReceiveLocation(location);
        });
    }
}
