package com.zentetro.solarpanco;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.maps.model.Marker;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.main.MainActivity;
import com.zentetro.solarpanco.spc_overview.MapsActivity;
import com.zentetro.solarpanco.spc_overview.OverviewSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapsPhotoTest extends AppTestBase {


    /** A marker per plant with its info window; an unknown area and a failure frame Taiwan. */
    @Test
    public void mapShowsAMarkerPerEntryOrFramesTaiwan() throws Exception {
        serveData("\"photo\": \"http://pveye.example/img/plant-P008.png\"", "\"photo\": \"\"");
        relay();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn("admin", "admin123")).setup().get();
        MapsActivity maps = openMap(main.findViewById(R.id.map));
        List<Marker> markers = ReflectionHelpers.getField(maps, "mMarkerList");
        // admin's default installer filter keeps three plants
        waitFor(() -> markers.size() == 3);
        Set<String> titles = new HashSet<>();
        for (Marker marker : markers) titles.add(((OverviewMapBean.MapBean) marker.getTag()).getTitle());
        assertEquals(new HashSet<>(Arrays.asList("Taoyuan Rooftop", "Hsinchu Science Park", "Hualien Valley")), titles);

        Marker[] byPhoto = new Marker[2];  // one with a photo, one without
        for (Marker marker : markers) {
            byPhoto[((OverviewMapBean.MapBean) marker.getTag()).getPhoto().isEmpty() ? 1 : 0] = marker;
        }
        Marker shown = byPhoto[0];
        OverviewMapBean.MapBean plant = (OverviewMapBean.MapBean) shown.getTag();
        shown.showInfoWindow();
        View map = maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals(plant.getTitle(), ((TextView) map.findViewById(R.id.name)).getText().toString());
        assertEquals(plant.getAvg() + maps.getString(R.string.average_unit),
                ((TextView) map.findViewById(R.id.value)).getText().toString());
        ImageView photo = map.findViewById(R.id.infoWindowPhoto);
        waitForPicture(() -> photo.getDrawable() != null && shown.isInfoWindowShown());
        // The same window for Hualien Valley, which has no photo, shows none.
        shown.hideInfoWindow();
        byPhoto[1].showInfoWindow();
        assertEquals("Hualien Valley", ((TextView) map.findViewById(R.id.name)).getText().toString());
        assertNull(photo.getDrawable());

        // the area page's map: its plants from the content list, or Taiwan for an unknown area
        List<Marker> north = ReflectionHelpers.getField(openAreaMap("North"), "mMarkerList");
        waitFor(() -> north.size() == 2);
        assertEquals("Taoyuan Rooftop", ((OverviewMapBean.ContentBean) north.get(0).getTag()).getTitle());
        assertTaiwan(openAreaMap("Atlantis"));

        relay().answer("/map/", null);
        assertTaiwan(openMap(main.findViewById(R.id.map)));
    }

    /** An area whose plants have no position with both coordinates frames Taiwan. */
    @Test
    public void areaMapWithoutPositionsFramesTaiwan() throws Exception {
        serveData(",12", "");  // "24.9936,121.3010" becomes "24.99361.3010"
        logIn("admin", "admin123");
        assertTaiwan(openAreaMap("North"));
    }

    /** The photo at photoUrl; without extras the page closes. */
    @Test
    public void photoShowsThePictureAndClosesWithoutExtras() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("photoUrl", "http://pveye.example/img/plant-P003.png");
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        PhotoView photo = activity.findViewById(R.id.photo_view);
        waitForPicture(() -> photo.getDrawable() != null);
        assertFalse(activity.isFinishing());

        assertTrue(Robolectric.buildActivity(PhotoActivity.class).setup().get().isFinishing());
    }

    /** Waits while moving the clock on, as Picasso hands its pictures over in timed batches. */
    private static void waitForPicture(Callable<Boolean> shown) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shown.call();
        });
    }

    /** Taps a map button and builds the map page it opens. */
    private static MapsActivity openMap(View button) {
        button.performClick();
        return Robolectric.buildActivity(MapsActivity.class, nextStarted()).setup().get();
    }

    private static MapsActivity openAreaMap(String area) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverviewSecondActivity.class)
                .putExtra("title", area);
        return openMap(Robolectric.buildActivity(OverviewSecondActivity.class, intent).setup().get()
                .findViewById(R.id.map));
    }

    /** Two hidden markers at Taiwan's northern and southern tips frame the camera. */
    private static void assertTaiwan(MapsActivity maps) throws Exception {
        List<Marker> markers = ReflectionHelpers.getField(maps, "mMarkerList");
        waitFor(() -> markers.size() == 2 && !markers.get(0).isVisible());
        assertEquals(25.344623, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(21.829103, markers.get(1).getPosition().latitude, 1e-6);
        assertFalse(markers.get(1).isVisible());
    }
}
