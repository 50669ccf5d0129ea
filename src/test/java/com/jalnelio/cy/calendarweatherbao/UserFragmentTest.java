/*
 * Checks that the about row of the user tab opens the about screen with its title, and that that
 * screen's back button finishes it.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.content.Intent;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.ui.AboutActivity;
import com.jalnelio.cy.calendarweatherbao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserFragmentTest extends AppTestCase {

    @Test
    public void aboutRowOpensTheAboutScreenAndBackClosesIt() throws Exception {
        MainActivity activity = startMain();
        click(activity.findViewById(R.id.userLayout));
        click(activity.findViewById(R.id.aboutTv));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the intent, so the about activity is built from it to check its
        // title and back button.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals(about.getString(R.string.title_about), ((TextView) about.findViewById(R.id.titleTv)).getText().toString());
        click(about.findViewById(R.id.backLayout));
        assertTrue(about.isFinishing());
    }
}
