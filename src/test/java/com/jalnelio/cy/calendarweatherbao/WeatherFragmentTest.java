/*
 * Checks the weather tab against the phone's place. A test places the phone by simulating a GPS
 * location and choosing the locality that a shadowed platform geocoder returns. The location
 * client then reports that city, and the tab's weather request for it is answered from the held
 * replies. The tests cover a known city, a city whose reply is written on the fly, no city at all,
 * and a city with no reply.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow replaces Geocoder lookups for every test in this class, including those made by the
 * location client.
 */
@Config(shadows = WeatherFragmentTest.ShadowPlatformGeocoder.class)
public class WeatherFragmentTest extends AppTestCase {

    /** The platform's geocoder, answering every Geocoder with the address that a test sets. */
    @Implements(Geocoder.class)
    public static class ShadowPlatformGeocoder {
        /**
         * Static, so every Geocoder instance answers alike; it persists between tests and is reset
         * before each.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void grantLocation() {
        ShadowPlatformGeocoder.addresses = Collections.emptyList();
        // Without these grants the last known location lookup throws a SecurityException and the
        // phone has no place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The phone is at a place; city is what the platform's geocoder says of it, if anything. */
    private void placePhoneIn(String city) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        // The simulated location becomes the last known one, which the location client reads once
        // started.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        ShadowPlatformGeocoder.addresses = Collections.singletonList(address);
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private void openWeatherTab() throws InterruptedException {
        activity = startMain();
        click(activity.findViewById(R.id.weatherLayout));
    }

    @Test
    public void weatherOfThePhonesCity() throws Exception {
        placePhoneIn("北京");
        openWeatherTab();
        TextView temperature = text(R.id.temperatureTv);
        // The temperature comes from the held Beijing reply and is shown with a degree sign; -2
        // there gives -2°.
        waitFor(() -> "-2°".equals(temperature.getText().toString()));
        assertEquals("北京", text(R.id.cityTv).getText().toString());
        // Looked up inside the list, the id finds the first row's weather text.
        assertEquals("晴", ((TextView) activity.findViewById(R.id.futureLv).findViewById(R.id.weatherTv)).getText().toString());
        assertEquals(3, ((ListView) activity.findViewById(R.id.futureLv)).getAdapter().getCount());
    }

    @Test
    public void anotherCityGetsItsOwnWeather() throws Exception {
        File dir = new File(replies, "onebox/weather/query");
        // The Shanghai reply is copied from Beijing's with the city and the quoted temperature
        // swapped, so it must show 8°.
        String shanghai = new String(Files.readAllBytes(new File(dir, "北京.json").toPath()), "UTF-8")
                .replace("北京", "上海").replace("\"-2\"", "\"8\"");
        // The weather request's city value names the reply file, so this file answers a request
        // for Shanghai.
        Files.write(new File(dir, "上海.json").toPath(), shanghai.getBytes("UTF-8"));
        placePhoneIn("上海");
        openWeatherTab();
        waitFor(() -> "8°".equals(text(R.id.temperatureTv).getText().toString()));
        assertEquals("上海", text(R.id.cityTv).getText().toString());
    }

    @Test
    public void withoutACityItSaysSo() throws Exception {
        // No place is simulated, so no location is known, the reported city is null and the tab
        // shows the no-city text.
        openWeatherTab();
        waitFor(() -> app.getString(R.string.no_city).equals(text(R.id.cityTv).getText().toString()));
    }

    @Test
    public void failedRequestShowsTheError() throws Exception {
        // No reply file is held for this city, so the request gets HTTP 404.
        placePhoneIn("广州");
        openWeatherTab();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("errorCode:404"));
    }
}
