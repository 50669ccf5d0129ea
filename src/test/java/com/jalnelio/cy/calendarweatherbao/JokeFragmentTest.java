/*
 * Checks the joke tab through the running app: opening it lists the held jokes with their times in
 * order, and a joke request that finds no reply is expected to surface as a toast starting
 * errorCode:404.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.widget.ListView;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class JokeFragmentTest extends AppTestCase {

    @Test
    public void jokesAreListedWithTheirTime() throws Exception {
        MainActivity activity = startMain();
        click(activity.findViewById(R.id.jokeLayout));
        ListView jokeLv = activity.findViewById(R.id.jokeLv);
        // The list fills asynchronously, so the test waits until the adapter is set and both rows
        // are laid out before it reads the children.
        waitFor(() -> jokeLv.getAdapter() != null && jokeLv.getChildCount() == 2);
        assertEquals(2, jokeLv.getAdapter().getCount());
        assertEquals("2026-12-16 09:00:00", ((TextView) jokeLv.getChildAt(0).findViewById(R.id.timeTv)).getText().toString());
        assertTrue(((TextView) jokeLv.getChildAt(1).findViewById(R.id.contentTv)).getText().toString().startsWith("我问天气预报"));
    }

    @Test
    public void failedRequestShowsTheError() throws Exception {
        // With this reply file gone the joke request has nothing to be answered from, so the data
        // server gives HTTP 404.
        assertTrue(new File(replies, "joke/content/text.from/1.json").delete());
        MainActivity activity = startMain();
        click(activity.findViewById(R.id.jokeLayout));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("errorCode:404"));
    }
}
