/*
 * Checks the calendar tab, the default screen of the main activity. The tests cover the
 * Monday-first month grid, moving between months by buttons and swipes, and the almanac of today
 * and of tapped days with its cache and failure. They also cover the news list below the calendar
 * and its absence for one channel. Helpers find the single month flipper and its shown grid, send
 * touch events to it, and end the slide animations by hand. Month titles and cell positions are
 * then read back against the Calendar.
 */
package com.jalnelio.cy.calendarweatherbao;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jalnelio.cy.calendarweatherbao.ui.MainActivity;
import com.jalnelio.cy.calendarweatherbao.ui.WebViewActivity;
import com.jalnelio.cy.calendarweatherbao.ui.adapter.CalendarGridViewAdapter;
import com.jalnelio.cy.calendarweatherbao.utils.CalendarUtil;
import com.jalnelio.cy.calendarweatherbao.utils.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsFragmentTest extends AppTestCase {
    /**
     * The suitable text of the held almanac replies, for today and for the other tapped day; tests
     * wait on these to know which reply is shown.
     */
    private static final String TODAY_YI = "祭祀 沐浴 扫舍 破屋";
    private static final String OTHER_YI = "嫁娶 纳采 出行 移徙";

    /**
     * Set by each test before any helper runs; all helpers read views from it.
     */
    private MainActivity activity;

    /** The calendar's one month flipper. */
    private ViewFlipper flipper() {
        ViewGroup calendar = activity.findViewById(R.id.calendarRl);
        List<View> flippers = new ArrayList<>();
        for (int i = 0; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i) instanceof ViewFlipper) {
                flippers.add(calendar.getChildAt(i));
            }
        }
        // Counting all flippers rather than taking the first makes the test fail if the calendar
        // ever holds more than one.
        assertEquals(1, flippers.size());
        return (ViewFlipper) flippers.get(0);
    }

    /** The month shown: the first of the flipper's grids, which are rebuilt after each slide. */
    private GridView shownGrid() {
        return (GridView) flipper().getChildAt(0);
    }

    /**
     * A drag along y = 100 from fromX to toX: swipe(300, 50) moves 250 px left, which the tests
     * expect to show the next month, and swipe(50, 300) the previous one.
     */
    private void swipe(float fromX, float toX) {
        GridView grid = shownGrid();
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 100, 0));
        // The slide must be ended by hand, or the grids are never rebuilt and the title never
        // changes.
        endSlides();
    }

    /**
     * Runs the month's slides as a screen's frames would: Robolectric's ViewAnimator starts none, and
     * the grids are rebuilt when a slide ends.
     */
    private void endSlides() {
        ViewFlipper flipper = flipper();
        for (Animation slide : new Animation[]{flipper.getInAnimation(), flipper.getOutAnimation()}) {
            // With START_ON_FIRST_FRAME the first call at time 0 fixes the start there, so the
            // call one duration later reaches normalized time 1, ends the animation and runs its
            // listeners.
            slide.setStartTime(Animation.START_ON_FIRST_FRAME);
            slide.getTransformation(0, new Transformation());
            slide.getTransformation(slide.getDuration(), new Transformation());
        }
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.titleTv)).getText().toString();
    }

    private static String title(Calendar month) {
        // Calendar months count from 0, hence the +1, and the month is zero-padded: month index 2
        // gives 03月.
        return String.format("%d年%02d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    private void tap(int position) {
        GridView grid = shownGrid();
        // Children are indexed by what is on screen, so the adapter position is offset by the
        // first visible position.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The grid acts on the tap through work it posts to the main looper, which only runs when
        // the looper is idled.
        ShadowLooper.idleMainLooper();
    }

    private void slide(int id) throws InterruptedException {
        click(activity.findViewById(id));
        endSlides();
    }

    private String suitable() {
        return ((TextView) activity.findViewById(R.id.suitableTv)).getText().toString();
    }

    @Test
    public void monthGridMondayFirstWithTodayAndMonthChanges() throws Exception {
        activity = startMain();
        Calendar month = Calendar.getInstance();
        assertEquals(title(month), title());
        GridView grid = shownGrid();
        CalendarGridViewAdapter adapter = (CalendarGridViewAdapter) grid.getAdapter();
        // The grid's first row holds weekday titles starting with Monday, so day cells begin at
        // position 7.
        assertEquals("一", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals(Calendar.MONDAY, toCalendar(adapter.getItem(7)).get(Calendar.DAY_OF_WEEK));
        int today = position(month);
        assertEquals(activity.getResources().getColor(R.color.calendar_today),
                ((ColorDrawable) grid.getChildAt(today).getBackground()).getColor());

        slide(R.id.nextTv);
        month.add(Calendar.MONTH, 1);
        assertEquals(title(month), title());
        slide(R.id.preTv);
        slide(R.id.preTv);
        month.add(Calendar.MONTH, -2);
        assertEquals(title(month), title());
        // Cell 14 is always in the shown month: the first day row (7 to 13) holds the 1st, at 13
        // at the latest, so 14 is at least the 2nd.
        Calendar shown = toCalendar(((CalendarGridViewAdapter) shownGrid().getAdapter()).getItem(14));
        assertEquals(month.get(Calendar.MONTH), shown.get(Calendar.MONTH));
        click(activity.findViewById(R.id.todayTv));
        assertEquals(title(Calendar.getInstance()), title());
        swipe(300, 50);
        // After two steps back and the jump to today, month is one behind the current one, so
        // adding 2 names the month after today's, which the left swipe should show.
        month.add(Calendar.MONTH, 2);
        assertEquals(title(month), title());
        swipe(50, 300);
        assertEquals(title(Calendar.getInstance()), title());
    }

    @Test
    public void almanacOfTodayThenOfTappedDaysCachedOrFailed() throws Exception {
        activity = startMain();
        // Today's almanac and the news list both load in the background after start.
        waitFor(() -> TODAY_YI.equals(suitable()) && newsLl().getVisibility() == View.VISIBLE);
        int today = position(Calendar.getInstance());
        // Neither tapped cell may be today's: today at 12 gives cells 7 and 8, today at 8 gives 9
        // and 10, and both pairs are day cells past the title row.
        int[] cells = today < 9 ? new int[]{9, 10} : new int[]{7, 8};
        Calendar day = toCalendar(((CalendarGridViewAdapter) shownGrid().getAdapter()).getItem(cells[0]));
        File reply = almanac(day, "2026-12-17");

        tap(cells[0]);
        waitFor(() -> OTHER_YI.equals(suitable()));
        // The cache key is the day as CalendarUtil.getDay formats it, and the value is the reply
        // body as received.
        assertEquals(new String(Files.readAllBytes(reply.toPath()), "UTF-8").trim(),
                SPHelper.readString(RuntimeEnvironment.getApplication(), CalendarUtil.getDay(day)));
        // no reply is held for this day
        tap(cells[1]);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("errorCode:404"));
        // A failed almanac hides the day's almanac block.
        assertEquals(View.GONE, activity.findViewById(R.id.todayRl).getVisibility());
        // the cached reply, with no request
        assertTrue(reply.delete());
        // With the reply file gone any request would fail, so the day's text returning at once
        // proves it came from the cache.
        tap(cells[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.todayRl).getVisibility());
        assertEquals(OTHER_YI, suitable());
    }

    @Test
    public void newsUnderTheCalendarOpensInTheWebView() throws Exception {
        activity = startMain();
        ListView newsLv = activity.findViewById(R.id.newsLv);
        // The count of three includes one row that is there even without news, as the channel test
        // shows with a count of one.
        waitFor(() -> newsLv.getAdapter().getCount() == 3);
        newsLv.performItemClick(null, 1, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Robolectric only records the started intent, so the web view activity is built from it
        // by hand.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("新闻详情", ((TextView) web.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("http://v.juhe.cn/pages/news1.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(web.findViewById(R.id.backLayout));
        assertTrue(web.isFinishing());
    }

    @Test
    public void noNewsForChannelBaidu() throws Exception {
        // Saved before the activity starts, so start-up reads baidu as the channel.
        SPHelper.saveString(RuntimeEnvironment.getApplication(), "channel", "baidu");
        activity = startMain();
        waitFor(() -> TODAY_YI.equals(suitable()));
        // Nothing changes when no news is wanted, so there is nothing to wait on; two seconds of
        // idling lets any request finish before the check.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ListView newsLv = activity.findViewById(R.id.newsLv);
        assertEquals(1, newsLv.getAdapter().getCount());
        assertEquals(View.GONE, newsLl().getVisibility());
    }

    private View newsLl() {
        return activity.findViewById(R.id.newsLl);
    }

    /** The cell of day in the month shown. */
    private int position(Calendar day) {
        CalendarGridViewAdapter adapter = (CalendarGridViewAdapter) shownGrid().getAdapter();
        // The search starts past the weekday title row and stops at the first cell whose formatted
        // day equals that of day.
        int position = 7;
        while (!CalendarUtil.getDay(day).equals(CalendarUtil.getDay(toCalendar(adapter.getItem(position))))) {
            position++;
        }
        return position;
    }

    /**
     * Adapter items are Dates; comparisons go through Calendar so the day can be formatted and its
     * fields read.
     */
    private static Calendar toCalendar(java.util.Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return day;
    }
}
