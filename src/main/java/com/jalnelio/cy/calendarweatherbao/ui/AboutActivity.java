/*
 * Shows the about screen: a titled page whose back area closes it.
 */
package com.jalnelio.cy.calendarweatherbao.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 关于我们
 */
@ContentView(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewInject(R.id.titleTv)
    private TextView titleTv;

    /**
     * Only builds the Intent; the caller must start it with startActivity.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    @Event(value = {R.id.backLayout})
    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come after super.onCreate, because BaseActivity.onCreate is where titleTv gets
        // injected; before that it is null.
        titleTv.setText(getResources().getString(R.string.title_about));
    }
}
