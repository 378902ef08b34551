/*
 * Checks what the AMap location manager does with a successful fix without real positioning. The
 * test hands a prepared AMapLocation straight to onLocationChanged while it is registered on the
 * default EventBus. It then reads back the city saved through TSpUtil, the city event it caught,
 * the user's latitude and the location the manager keeps. Registration has to come before the
 * call, or the posted event is missed.
 */
package com.lorvelia.tubroker.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.amap.api.location.AMapLocation;
import com.lorvelia.tubroker.event.TSelectCitySuccessDiscoverFragmentEvent;
import com.lorvelia.tubroker.user.TUserManager;
import com.lorvelia.tubroker.utils.TSpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TLocationManagerAMImpTest {

    /**
     * Filled by onCity as the name, a space, then the id, so one assertEquals checks both parts of
     * the posted event. It stays null if nothing is posted.
     */
    private String posted;

    @Subscribe
    public void onCity(TSelectCitySuccessDiscoverFragmentEvent event) {
        posted = event.getCityName() + " " + event.getCityId();
    }

    /** AMap cannot locate here; its callback is given the fix it would hand over. */
    @Test
    public void aFixInTheCityListIsKeptSavedAndPosted() {
        TLocationManagerAMImp manager = TLocationManagerAMImp.getInstance(RuntimeEnvironment.getApplication());
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(0);
        fix.setCity("广州市");
        fix.setLatitude(23.12);
        fix.setLongitude(113.26);
        // With greenrobot's default posting thread mode, onCity runs on the thread that posts. So
        // if the manager posts inside onLocationChanged, posted is set before the asserts.
        EventBus.getDefault().register(this);
        try {
            manager.onLocationChanged(fix);
        } finally {
            // Unregistering in finally keeps this instance off the process-wide default bus even
            // when the callback throws, so later tests do not reach it.
            EventBus.getDefault().unregister(this);
        }
        assertEquals("440100", TSpUtil.getLatestLocatedCity().getCityId());
        assertEquals("广州市 440100", posted);
        assertEquals("23.12", TUserManager.getInstance().getUser().getLatitude());
        assertNotNull(manager.getLocation());
        assertEquals("广州市", manager.getLocation().getCity());
    }
}
