/*
 * Shows the user page from fragment_user; tapping aboutTv starts AboutActivity with the intent its
 * newInstance builds.
 */
package com.jalnelio.cy.calendarweatherbao.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnelio.cy.calendarweatherbao.R;
import com.jalnelio.cy.calendarweatherbao.ui.AboutActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 我的
 */
@ContentView(R.layout.fragment_user)
public class UserFragment extends BaseFragment {

    /**
     * newInstance sets no arguments, so the fragment needs nothing saved to be rebuilt.
     */
    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Event(R.id.aboutTv)
    private void onAboutClick(View view) {
        startActivity(AboutActivity.newInstance(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }
}
