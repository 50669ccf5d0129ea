package com.jalnelio.cy.calendarweatherbao.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.jalnelio.cy.calendarweatherbao.R;
import com.jalnelio.cy.calendarweatherbao.entity.JokeInfo;
import com.jalnelio.cy.calendarweatherbao.utils.JsonHelper;
import com.jalnelio.cy.calendarweatherbao.utils.KeyHelper;
import com.jalnelio.cy.calendarweatherbao.utils.UrlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 笑话: the first page of jokes, each with its content and time.
 */
@ContentView(R.layout.fragment_joke)
public class JokeFragment extends BaseFragment {

    @ViewInject(R.id.jokeLv)
    private ListView jokeLv;

    public static JokeFragment newInstance() {
        return new JokeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        RequestParams params = new RequestParams(UrlHelper.JOKE_URL);
        params.addBodyParameter("page", "1");
        params.addBodyParameter("key", KeyHelper.JOKE_KEY);
        httpRequest(params);
        return view;
    }

    @Override
    protected void todo(Message msg) {
        super.todo(msg);
        if (msg.what == 2) {
            // The keys "content" and "time" must match the from array below, because SimpleAdapter
            // copies each key's value into the view at the same index of the to array.
            List<Map<String, String>> rows = new ArrayList<>();
            for (JokeInfo info : JsonHelper.jsonJokeInfo(msg.obj.toString())) {
                Map<String, String> row = new HashMap<>();
                row.put("content", info.getContent());
                row.put("time", info.getTime());
                rows.add(row);
            }
            // The adapter is replaced, not extended, so a second reply shows only its own rows.
            jokeLv.setAdapter(new SimpleAdapter(getContext(), rows, R.layout.item_joke,
                    new String[]{"content", "time"}, new int[]{R.id.contentTv, R.id.timeTv}));
        } else {
            showToast("errorCode:" + msg.arg1 + "\t" + "errorMsg:" + msg.obj.toString());
        }
    }
}
