/*
 * Contract for location providers: set up with a context, start, stop, and read the current
 * location.
 */
package com.lorvelia.tubroker.map;

import android.content.Context;

import com.lorvelia.tubroker.bean.TLocation;

public interface TLocationManager {

    void initLocation(Context context);

    void start();

    void stop();

    TLocation getLocation();
}
