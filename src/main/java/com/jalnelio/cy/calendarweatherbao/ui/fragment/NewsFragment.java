package com.jalnelio.cy.calendarweatherbao.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;
import com.jalnelio.cy.calendarweatherbao.R;
import com.jalnelio.cy.calendarweatherbao.entity.NewsInfo;
import com.jalnelio.cy.calendarweatherbao.entity.TodayInfo;
import com.jalnelio.cy.calendarweatherbao.ui.WebViewActivity;
import com.jalnelio.cy.calendarweatherbao.ui.adapter.CalendarGridViewAdapter;
import com.jalnelio.cy.calendarweatherbao.ui.adapter.NewsAdapter;
import com.jalnelio.cy.calendarweatherbao.ui.view.CalendarGridView;
import com.jalnelio.cy.calendarweatherbao.utils.CalendarUtil;
import com.jalnelio.cy.calendarweatherbao.utils.Constants;
import com.jalnelio.cy.calendarweatherbao.utils.JsonHelper;
import com.jalnelio.cy.calendarweatherbao.utils.Logr;
import com.jalnelio.cy.calendarweatherbao.utils.NumberHelper;
import com.jalnelio.cy.calendarweatherbao.utils.SPHelper;
import com.jalnelio.cy.calendarweatherbao.utils.StringHelper;
import com.jalnelio.cy.calendarweatherbao.utils.UrlHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Receives item clicks from the news list and touch events from every calendar grid; both
 * listeners are this fragment itself, so all grid touches pass through one GestureDetector.
 */
public class NewsFragment
        extends BaseFragment
        implements AdapterView.OnItemClickListener, View.OnTouchListener {

    @ViewInject(R.id.titleTv)
    private TextView mDayMessage;
    @ViewInject(R.id.newsLv)
    private ListView newsLv;

    /**
     * Header children found in initHeaderView; their visibility (GONE or VISIBLE) doubles as state
     * that decides whether the day info or the news must still be requested.
     */
    private LinearLayout newsLl;
    private TextView suitableTv, bogeyTv;
    private RelativeLayout todayRl;
    private RelativeLayout mCalendarMainLayout;

    /**
     * Replaced by a new instance each time generateContentView runs, so code must read it from
     * this field rather than keep its own reference.
     */
    private ViewFlipper viewFlipper;
    private NewsAdapter adapter;
    /**
     * Id given to the flipper so the one-pixel divider added after it can be placed BELOW it in
     * the RelativeLayout.
     */
    private static final int CAL_LAYOUT_ID = 55;
    /**
     * Fling limits in pixels, and in pixels per second for velocity: a fling that drifts more than
     * 250 vertically is ignored, and a page turn needs more than 120 horizontally at more than 200
     * px/s.
     */
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    GestureDetector mGesture = null;
    /**
     * createGridView builds the current month from calStartDate; calSelected holds the tapped day,
     * and calToday is reset to now in getCalendarStartDate.
     */
    private Calendar calStartDate = Calendar.getInstance();
    private Calendar calSelected = Calendar.getInstance();
    private Calendar calToday = Calendar.getInstance();

    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;


    // flipper and adapters
    private GridView currentGridView;
    /**
     * One adapter per flipper page; all three receive the selected date on a tap, so the highlight
     * shows whichever month is on screen.
     */
    private CalendarGridViewAdapter currentGridAdapter;
    private CalendarGridViewAdapter firstGridAdapter;
    private CalendarGridViewAdapter lastGridAdapter;

    /**
     * Month (0-based, as in Calendar.MONTH) and year of the shown page; setPrevViewItem and
     * setNextViewItem step them and copy them into calStartDate.
     */
    private int mMonthViewCurrentMonth = 0;
    private int mMonthViewCurrentYear = 0;

    private int httpType = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // covers only the time the fragment is resumed.
        MobclickAgent.onPageStart("CalendarFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CalendarFragment");
    }

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Event(R.id.todayTv)
    private void onTodayClick(View view) {
        // Both dates go back to now before the rebuild, because generateContentView takes its
        // month from calSelected through getCalendarStartDate.
        calStartDate = Calendar.getInstance();
        calSelected = Calendar.getInstance();
        updateStartDateForMonth();
        generateContentView(mCalendarMainLayout);

        String jStr = SPHelper.readString(getContext(), CalendarUtil.getDay(calToday));
        httpType = 1;
        if (StringHelper.isEmpty(jStr)) {
            httpRequest(setHttpCalendarParams(CalendarUtil.getDay(calToday)));
        } else {
            sendMessageToHandler(2, jStr);
        }
    }

    @Event(R.id.preTv)
    private void onPreClick(View view) {
        // Same steps as a right fling: the flip animates, calStartDate moves back one month, and
        // the grids are rebuilt when the slide animation ends.
        viewFlipper.setInAnimation(slideRightIn);
        viewFlipper.setOutAnimation(slideRightOut);
        viewFlipper.showPrevious();
        setPrevViewItem();
    }

    @Event(R.id.nextTv)
    private void onNextClick(View view) {
        // Same steps as a left fling, moving calStartDate forward one month before the rebuild at
        // the end of the animation.
        viewFlipper.setInAnimation(slideLeftIn);
        viewFlipper.setOutAnimation(slideLeftOut);
        viewFlipper.showNext();
        setNextViewItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // xUtils fills the @ViewInject fields and binds the @Event click methods; this must run
        // before newsLv and mDayMessage are used below.
        x.view().inject(this, view);

        // The header is added before setAdapter; initHeaderView also fills mCalendarMainLayout,
        // which generateContentView needs a few lines later.
        newsLv.addHeaderView(initHeaderView());
        adapter = new NewsAdapter(getActivity(), new ArrayList<NewsInfo>());
        newsLv.setAdapter(adapter);
        newsLv.setOnItemClickListener(this);

        // Sets the title and the month fields from the current date before the flipper is built.
        updateStartDateForMonth();
        generateContentView(mCalendarMainLayout);

        slideLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out);
        slideRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out);
        // All four slide animations share one listener, whose onAnimationEnd rebuilds the grids.
        slideLeftIn.setAnimationListener(animationListener);
        slideLeftOut.setAnimationListener(animationListener);
        slideRightIn.setAnimationListener(animationListener);
        slideRightOut.setAnimationListener(animationListener);

        mGesture = new GestureDetector(getContext(), new GestureListener());

        // While the day section is hidden, today's info is loaded from the cache or requested from
        // the network.
        if (todayRl.getVisibility() == View.GONE) {
            String jStr = SPHelper.readString(getContext(), CalendarUtil.getDay(calToday));
            httpType = 1;
            if (StringHelper.isEmpty(jStr)) {
                httpRequest(setHttpCalendarParams(CalendarUtil.getDay(calToday)));
            } else {
                sendMessageToHandler(2, jStr);
            }
        }

        return view;
    }

    private View initHeaderView() {
        // Inflated without a parent because the ListView adopts it as a header; the views found
        // here belong to the header, not to the fragment layout.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_calendar_view, null);

        mCalendarMainLayout = headerView.findViewById(R.id.calendarRl);
        todayRl = headerView.findViewById(R.id.todayRl);
        suitableTv = headerView.findViewById(R.id.suitableTv);
        bogeyTv = headerView.findViewById(R.id.bogeyTv);
        newsLl = headerView.findViewById(R.id.newsLl);

        return headerView;
    }

    private void updateStartDateForMonth() {

        calStartDate.set(Calendar.DATE, 1); // first day of the month

        // Month and year are recorded before the step back to Monday, which can land in the
        // previous month or year.
        mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
        mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);

        String msg = calStartDate.get(Calendar.YEAR)
                + "年" + NumberHelper.leftPadTwoZero(calStartDate.get(Calendar.MONTH) + 1) + "月";
        mDayMessage.setText(msg);
        // step back to the Monday of that week
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 2 gives the number of
        // days back to Monday; Sunday gives -1 and is mapped to 6. If the 1st is a Wednesday (4),
        // the grid starts 2 days earlier.
        int controlDate = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
        if (controlDate < 0) controlDate = 6;
        calStartDate.add(Calendar.DAY_OF_WEEK, -controlDate);
    }

    private void generateContentView(RelativeLayout layout) {
        // A new flipper replaces the one that the layout held, so that no older month shows beneath it.
        layout.removeAllViews();
        viewFlipper = new ViewFlipper(getContext());
        viewFlipper.setId(CAL_LAYOUT_ID);

        // The grids are built from the date that getCalendarStartDate returns, which is the
        // selected day or now.
        calStartDate = getCalendarStartDate();

        createGridView();
        RelativeLayout.LayoutParams params_cal = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.addView(viewFlipper, params_cal);

        // An empty row one pixel high, placed below the flipper by means of its id.
        LinearLayout br = new LinearLayout(getContext());
        RelativeLayout.LayoutParams params_br = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);

        params_br.addRule(RelativeLayout.BELOW, CAL_LAYOUT_ID);
        layout.addView(br, params_br);
    }

    private Calendar getCalendarStartDate() {
        calToday.setTimeInMillis(System.currentTimeMillis());
        calToday.setFirstDayOfWeek(Calendar.MONDAY);

        // A time of zero means no day is selected, and the grid then starts from the current time.
        if (calSelected.getTimeInMillis() == 0) {
            calStartDate.setTimeInMillis(System.currentTimeMillis());
            calStartDate.setFirstDayOfWeek(Calendar.MONDAY);
        } else {
            calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
            calStartDate.setFirstDayOfWeek(Calendar.MONDAY);
        }

        return calStartDate;
    }

    private void createGridView() {
        Calendar firstGridCal = Calendar.getInstance();
        Calendar currentGridCal = Calendar.getInstance();
        Calendar lastGridCal = Calendar.getInstance();

        // Three separate Calendar copies, so shifting the neighbours by a month leaves
        // calStartDate unchanged.
        firstGridCal.setTime(calStartDate.getTime());
        currentGridCal.setTime(calStartDate.getTime());
        lastGridCal.setTime(calStartDate.getTime());

        CalendarGridView firstGridView = new CalendarGridView(getContext());
        firstGridCal.add(Calendar.MONTH, -1);
        firstGridAdapter = new CalendarGridViewAdapter(getActivity(), firstGridCal);
        firstGridView.setAdapter(firstGridAdapter);

        currentGridView = new CalendarGridView(getContext());
        currentGridAdapter = new CalendarGridViewAdapter(getActivity(), currentGridCal);
        currentGridView.setAdapter(currentGridAdapter);

        CalendarGridView lastGridView = new CalendarGridView(getContext());
        lastGridCal.add(Calendar.MONTH, +1);
        lastGridAdapter = new CalendarGridViewAdapter(getActivity(), lastGridCal);
        lastGridView.setAdapter(lastGridAdapter);

        // Each grid passes its touches to onTouch, which feeds the gesture detector.
        currentGridView.setOnTouchListener(this);
        firstGridView.setOnTouchListener(this);
        lastGridView.setOnTouchListener(this);

        if (viewFlipper.getChildCount() != 0)
            viewFlipper.removeAllViews();

        // Order is current, next, previous: showNext from index 0 reaches the next month, and
        // showPrevious wraps around to the last child, the previous month.
        viewFlipper.addView(currentGridView);
        viewFlipper.addView(lastGridView);
        viewFlipper.addView(firstGridView);

        // Calendar.MONTH is 0-based, hence the +1: month index 2 becomes 3 and is padded to "03".
        String msg = calStartDate.get(Calendar.YEAR)
                + "年" + NumberHelper.leftPadTwoZero(calStartDate.get(Calendar.MONTH) + 1) + "月";
        mDayMessage.setText(msg);
    }

    @Override
    protected void todo(Message msg) {
        super.todo(msg);

        // what 1 carries an error (arg1 code, obj message) and what 2 carries a JSON reply;
        // httpType tells which request the message belongs to.
        switch (msg.what) {
            case 1 :
                // A failed day lookup hides the day section but still moves on to the news request
                // if news has not been shown yet.
                if (httpType == 1) {
                    todayRl.setVisibility(View.GONE);
                    if (newsLl.getVisibility() == View.GONE) {
                        httpType = 2;
                        httpRequest(setHttpNewsParams());
                    } else {
                        dismissLoadingDialog();
                    }
                } else {
                    // A failed news request hides the news section, so the next day reply requests
                    // news again.
                    dismissLoadingDialog();
                    newsLl.setVisibility(View.GONE);
                }

                showToast("errorCode:" + msg.arg1 + "\t" + "errorMsg:" + msg.obj.toString());
                break;
            case 2 :
                if (httpType == 1) {
                    // JSON of the day lookup; a null result hides the section so the texts of an
                    // earlier day are not shown.
                    TodayInfo todayInfo = JsonHelper.jsonTodayInfo(msg.obj.toString());
                    if (todayInfo != null) {
                        suitableTv.setText(todayInfo.getYi());
                        bogeyTv.setText(todayInfo.getJi());
                        todayRl.setVisibility(View.VISIBLE);
                    } else {
                        todayRl.setVisibility(View.GONE);
                    }
                    // News is fetched only while its section is hidden, so once shown it is not
                    // reloaded on later date taps.
                    if (newsLl.getVisibility() == View.GONE) {
                        httpType = 2;
                        httpRequest(setHttpNewsParams());
                    } else {
                        dismissLoadingDialog();
                    }

                    // Stores the reply under a day string, so the next lookup of that day is
                    // served from the cache.
                    if (calSelected.getTimeInMillis() == 0) {
                        SPHelper.saveString(getContext(), CalendarUtil.getDay(calToday), msg.obj.toString());
                    } else {
                        SPHelper.saveString(getContext(), CalendarUtil.getDay(calSelected), msg.obj.toString());
                    }
                } else {
                    dismissLoadingDialog();
                    ArrayList<NewsInfo> list = JsonHelper.jsonNewsInfo(msg.obj.toString());
                    // For the channel matching the constant checked here, the news section stays
                    // hidden whatever the reply holds.
                    String  channel = SPHelper.readString(getContext(), Constants.CHANNEL);
                    if (channel.equals(Constants.CHANNEL_BAIDU)) {
                        newsLl.setVisibility(View.GONE);
                    } else {
                        // An empty list also hides the section, which lets the next day reply ask
                        // for news again.
                        if (list.size() > 0) {
                            newsLl.setVisibility(View.VISIBLE);

                            adapter.addDatas(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            newsLl.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shared by all four slide animations; when one ends, the three grids are rebuilt around
     * calStartDate, which setNextViewItem or setPrevViewItem has already moved.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            createGridView();
        }
    };

    private RequestParams setHttpCalendarParams(String day) {
        // Day-info request: the string from CalendarUtil.getDay is sent as the date body parameter
        // along with the key.
        RequestParams params = new RequestParams(UrlHelper.CALENDAR_URL);
        params.addBodyParameter("date", day);
        params.addBodyParameter("key", "YOUR_CALENDAR_API_KEY");
        return params;
    }

    /**
     * @Description 获取新闻
     */
    private RequestParams setHttpNewsParams() {
        RequestParams params = new RequestParams(UrlHelper.NEWS_URL);
        params.addBodyParameter("type", "top");
        params.addBodyParameter("key", "YOUR_NEWS_API_KEY");
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // getItemAtPosition on the parent takes the header row into account, so news positions
            // line up; a tap on the header yields no NewsInfo and ends in the catch.
            NewsInfo info = (NewsInfo) parent.getItemAtPosition(position);
            startActivity(WebViewActivity.newInstance(getContext(), "新闻详情", info.getUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // result stays false unless a page turns, and an exception inside the try also leaves
            // it false.
            boolean result = false;
            try {
                // Example: a fling from (400,300) to (200,350) at -900 px/s drifts 50 vertically
                // and moves 200 left, so it shows the next month; the same fling with 300 of
                // vertical drift is dropped here.
                if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
                    return false;

                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {// 向左滑动
                    viewFlipper.setInAnimation(slideLeftIn);
                    viewFlipper.setOutAnimation(slideLeftOut);
                    viewFlipper.showNext();
                    setNextViewItem();
                    result = true;
                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {// 向右滑动
                    viewFlipper.setInAnimation(slideRightIn);
                    viewFlipper.setOutAnimation(slideRightOut);
                    viewFlipper.showPrevious();
                    setPrevViewItem();
                    result = true;
                }

            } catch (Exception e) {
            }
            return result;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // pointToPosition returns -1 when no cell is under the touch, and the check below
            // rejects that as well.
            int position = currentGridView.pointToPosition((int) e.getX(),
                    (int) e.getY());
            // the first row holds the weekday titles
            if (position > 6) {
                Date selectedTime = currentGridAdapter.getItem(position);
                calSelected.setTime(selectedTime);
                currentGridAdapter.setSelectedDate(calSelected);
                currentGridAdapter.notifyDataSetChanged();
                firstGridAdapter.setSelectedDate(calSelected);
                firstGridAdapter.notifyDataSetChanged();
                lastGridAdapter.setSelectedDate(calSelected);
                lastGridAdapter.notifyDataSetChanged();

                String jStr = SPHelper.readString(getContext(), CalendarUtil.getDay(calSelected));
                httpType = 1;
                if (StringHelper.isEmpty(jStr)) {
                    showLoadingDialog("获取当前日期信息中");
                    httpRequest(setHttpCalendarParams(CalendarUtil.getDay(calSelected)));
                } else {
                    sendMessageToHandler(2, jStr);
                }
            }
            Logr.d("onSingleTapUp -  pos=" + position);
            // Returning false leaves the tap unconsumed.
            return false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The grid treats the touch as handled only when the detector reports that it used it.
        return mGesture.onTouchEvent(event);
    }

    /**
     * 设置当前月的上一页 截取出月，年，并设置日历
     */
    private void setPrevViewItem() {
        // Example: month 0 of year Y steps to month 11 of year Y-1.
        mMonthViewCurrentMonth--;
        if (mMonthViewCurrentMonth == -1) {
            mMonthViewCurrentMonth = 11;
            mMonthViewCurrentYear--;
        }

        // The day is set to 1 before the month and year, so a day such as 31 cannot spill into the
        // following month when the fields are resolved.
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
    }

    /**
     * 设置当前月的下一页 截取出月，年，并设置日历
     */
    private void setNextViewItem() {
        // Month 11 wraps around to 0, and the year goes up by one.
        mMonthViewCurrentMonth++;
        if (mMonthViewCurrentMonth == 12) {
            mMonthViewCurrentMonth = 0;
            mMonthViewCurrentYear++;
        }

        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
    }

    /**
     * 判断两个日期是否相等
     *
     * @param date1 :待比较的日期
     * @param date2 :参照日期，一般为当前日期
     * @return true 同一天 ， false不同一天
     */
    private Boolean equalsDate(Date date1, Date date2) {
        // Reads the fields through the deprecated Date getters in the default time zone; the time
        // of day plays no part.
        if (date1.getYear() == date2.getYear()
                && date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate())
            return true;
        else
            return false;
    }

}
