/*
 * Adapts a list of NewsInfo for a ListView, inflating item_news for each row and filling in its
 * title, source, date and thumbnail. The constructor keeps the list it is given rather than a
 * copy, and addDatas appends to that same list. The caller and the adapter therefore see the same
 * items, and the list must be told of changes after adding, because addDatas does not notify it.
 */
package com.jalnelio.cy.calendarweatherbao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnelio.cy.calendarweatherbao.App;
import com.jalnelio.cy.calendarweatherbao.R;
import com.jalnelio.cy.calendarweatherbao.entity.NewsInfo;

import java.util.ArrayList;

import org.xutils.x;

/**
 * 新闻列表: title, source and date of each item, and its thumbnail.
 */
public class NewsAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<NewsInfo> datas;

    public NewsAdapter(Context context, ArrayList<NewsInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void addDatas(ArrayList<NewsInfo> list) {
        datas.addAll(list);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public NewsInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view comes in; a recycled row gets its three
        // texts set anew below, so none of them comes from its earlier item.
        if (convertView == null) {
            // Passing parent with false gives the row the list's layout params without attaching
            // it, since the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        }
        NewsInfo info = getItem(position);
        ((TextView) convertView.findViewById(R.id.titleTv)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.sourceTv)).setText(info.getAuthor_name());
        ((TextView) convertView.findViewById(R.id.dateTv)).setText(info.getDate());
        x.image().bind((ImageView) convertView.findViewById(R.id.thumbIv), info.getThumbnail_pic_s(), App.getOptions());
        return convertView;
    }
}
