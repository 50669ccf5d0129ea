/*
 * Checks what the main activity and the application do around start-up and navigation. These are
 * the channel preference saved from the manifest, the location permission request, and tab
 * highlighting with fragment visibility, including after recreation. They also cover the
 * double-press back exit. Each test drives the activity through Robolectric and reads state back
 * from views, the fragment manager and shared preferences.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.ui.MainActivity;
import com.jalnelio.cy.calendarweatherbao.ui.fragment.JokeFragment;
import com.jalnelio.cy.calendarweatherbao.ui.fragment.NewsFragment;
import com.jalnelio.cy.calendarweatherbao.utils.Constants;
import com.jalnelio.cy.calendarweatherbao.utils.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startSavesTheManifestChannelBeforeItsSemicolon() {
        // The application's onCreate has already run when the test body starts, so this reads what
        // start-up saved.
        assertEquals("official", SPHelper.readString(RuntimeEnvironment.getApplication(), "channel"));
    }

    @Test
    public void startSavesNoChannelWhenTheManifestHasNone() {
        App app = (App) RuntimeEnvironment.getApplication();
        // With the meta-data gone there is no channel to read on the next onCreate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        // Clearing first matters: the channel saved by the start before the test would otherwise
        // still be present, and the assertion could not fail.
        SPHelper.clearAll(app);
        app.onCreate();
        assertFalse(app.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).contains("channel"));
    }

    @Test
    public void tappedTabIsHighlightedAndShown() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Setting the activity up is expected to request fine location among its permissions.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        click(activity.findViewById(R.id.jokeLayout));

        ImageView jokeIv = activity.findViewById(R.id.jokeIv);
        // getCreatedFromResId tells which mipmap a drawable was built from, so the selected icon
        // and the default one can be told apart.
        assertEquals(R.mipmap.icon_joke_click, shadowOf(jokeIv.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.main_tab_select),
                ((TextView) activity.findViewById(R.id.jokeTv)).getCurrentTextColor());
        ImageView calendarIv = activity.findViewById(R.id.calendarIv);
        assertEquals(R.mipmap.icon_calendar, shadowOf(calendarIv.getDrawable()).getCreatedFromResId());
        assertEquals(activity.getResources().getColor(R.color.main_tab_default),
                ((TextView) activity.findViewById(R.id.calendarTv)).getCurrentTextColor());
        // Only the joke fragment may be showing and only the news one hidden, so any other
        // fragment must be neither.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof JokeFragment, fragment.isVisible());
            assertEquals(fragment instanceof NewsFragment, fragment.isHidden());
        }

        // recreated, it takes the restored fragments back and shows the calendar alone
        activity = controller.recreate().get();
        // The count stays at two after recreation, so no fragment is added again alongside the
        // restored ones.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof NewsFragment, fragment.isVisible());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        MainActivity activity = startMain();
        // One ACTION_DOWN event is reused for every press, sent straight to onKeyDown.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.toast_back), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // after two seconds a press is a first press again
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        // The clock has not moved since the last press, so this one falls inside the window and
        // finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
