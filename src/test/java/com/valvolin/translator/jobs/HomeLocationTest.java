/*
 * A first location fix must set the city and time zone and upload latitude, longitude and time, in
 * a setup where the phone permission is granted but the device ids are refused. The fix is given
 * through stub.* properties and names no country. After MainActivity is built, the test waits for
 * MainFragment.cityString, checks that provinceCountry is unchanged, and reads the default zone.
 * It then polls the server's student info until a time field appears. The finally block puts the
 * telephony shadow and the properties back.
 */
package com.valvolin.translator.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.valvolin.translator.TestSupport;
import com.valvolin.translator.activity.CountryActivity;
import com.valvolin.translator.activity.MainActivity;
import com.valvolin.translator.api.ServiceGenerator;
import com.valvolin.translator.api.UserApi;
import com.valvolin.translator.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 3: the first location fix sets the city and the default time zone and uploads latitude,
 * longitude and time. Here as on Android 10 and later, where the device ids are refused although
 * the phone permission is granted, and with a fix that names no country.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLocationTest {

    @Test
    public void fixSetsCityAndZoneAndUploadsLatitudeLongitudeTime() throws Exception {
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signUp(app, "secret1");
        TelephonyManager tel = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting READ_PHONE_STATE while the shadow's own check is turned off makes the device-id
        // getters refuse, as on Android 10 and later.
        shadowOf(tel).setReadPhoneStatePermission(false);
        System.setProperty("stub.lat", "48.8566");
        System.setProperty("stub.lng", "2.3522");
        System.setProperty("stub.city", "巴黎市");
        // Read before the screen starts, because a fix without a country must leave this value as
        // it was.
        String country = MainFragment.provinceCountry;
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The expected city is the value of stub.city without its last character.
            assertTrue(TestSupport.await(() -> "巴黎".equals(MainFragment.cityString)));
            assertEquals(country, MainFragment.provinceCountry);
            assertEquals("Paris/Europe", CountryActivity.defaultCountryBean.getZone());
            UserApi api = ServiceGenerator.createService(app, UserApi.class);
            JsonObject info = null;
            // At most 50 rounds of 100 ms, about 5 s; it stops as soon as the student info carries
            // a time field.
            for (int i = 0; i < 50 && (info == null || !info.has("time")); i++) {
                TestSupport.idle(100);
                // execute() is a blocking Retrofit call, so each round sees what the server holds
                // at that moment.
                info = api.getStudentInfo().execute().body().getAsJsonObject("data");
            }
            assertEquals("48.8566", info.get("latitude").getAsString());
            assertEquals("2.3522", info.get("longitude").getAsString());
            // The upload time is in seconds, so it is compared with the current time divided by
            // 1000, allowing 60 s either way.
            assertEquals(System.currentTimeMillis() / 1000, info.get("time").getAsLong(), 60);
        } finally {
            // The telephony shadow is shared state, so it is restored to allow reads for the tests
            // that follow.
            shadowOf(tel).setReadPhoneStatePermission(true);
            System.clearProperty("stub.lat");
            System.clearProperty("stub.lng");
            System.clearProperty("stub.city");
        }
    }
}
