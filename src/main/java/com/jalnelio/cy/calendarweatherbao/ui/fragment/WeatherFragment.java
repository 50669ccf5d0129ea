package com.jalnelio.cy.calendarweatherbao.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalnelio.cy.calendarweatherbao.App;
import com.jalnelio.cy.calendarweatherbao.R;
import com.jalnelio.cy.calendarweatherbao.entity.FutureWeatherInfo;
import com.jalnelio.cy.calendarweatherbao.entity.RealTimeInfo;
import com.jalnelio.cy.calendarweatherbao.entity.WeatherInfo;
import com.jalnelio.cy.calendarweatherbao.utils.JsonHelper;
import com.jalnelio.cy.calendarweatherbao.utils.KeyHelper;
import com.jalnelio.cy.calendarweatherbao.utils.StringHelper;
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
 * 天气: the weather of the city that the location service finds, now and for the coming days.
 */
@ContentView(R.layout.fragment_weather)
public class WeatherFragment extends BaseFragment implements BDLocationListener {

    @ViewInject(R.id.cityTv)
    private TextView cityTv;
    @ViewInject(R.id.temperatureTv)
    private TextView temperatureTv;
    @ViewInject(R.id.weatherTv)
    private TextView weatherTv;
    @ViewInject(R.id.windTv)
    private TextView windTv;
    @ViewInject(R.id.humidityTv)
    private TextView humidityTv;
    @ViewInject(R.id.dateTv)
    private TextView dateTv;
    @ViewInject(R.id.futureLv)
    private ListView futureLv;

    public static WeatherFragment newInstance() {
        return new WeatherFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // The listener is registered before start, so the first location found reaches this
        // fragment.
        App.getLocationService().registerListener(this);
        App.getLocationService().start();
        return view;
    }

    /**
     * One location is enough: the service stops, and the city's weather is asked for.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        // Unregistering first means a later location from the shared service reaches neither this
        // fragment nor a second request.
        App.getLocationService().unregisterListener(this);
        App.getLocationService().stop();
        if (StringHelper.isEmpty(location.getCity())) {
            cityTv.setText(R.string.no_city);
            return;
        }
        // The located city shows at once, and the reply's city_name replaces it only when the
        // reply has current weather.
        cityTv.setText(location.getCity());
        RequestParams params = new RequestParams(UrlHelper.WEATHER_URL);
        params.addBodyParameter("cityname", location.getCity());
        params.addBodyParameter("key", KeyHelper.WEATHER_KEY);
        showLoadingDialog("获取天气信息中");
        httpRequest(params);
    }

    @Override
    protected void todo(Message msg) {
        super.todo(msg);
        // The dialog is closed for both outcomes before anything else, so a failed request does
        // not leave it open.
        dismissLoadingDialog();
        if (msg.what != 2) {
            showToast("errorCode:" + msg.arg1 + "\t" + "errorMsg:" + msg.obj.toString());
            return;
        }
        WeatherInfo weatherInfo = JsonHelper.jsonWeatherInfo(msg.obj.toString());
        RealTimeInfo now = weatherInfo.getRealTimeInfo();
        // A reply without current weather leaves the header as it was but still sets the forecast
        // list below.
        if (now != null) {
            cityTv.setText(now.getCity_name());
            temperatureTv.setText(now.getTemperature() + "°");
            weatherTv.setText(now.getInfo());
            windTv.setText(now.getDirect() + " " + now.getPower());
            humidityTv.setText("湿度 " + now.getHumidity() + "%");
            dateTv.setText(now.getDate());
        }
        // The list is set even when the reply has no coming days, so the rows of an earlier reply
        // are cleared.
        List<Map<String, String>> rows = new ArrayList<>();
        if (weatherInfo.getFutureWeatherInfos() != null) {
            for (FutureWeatherInfo day : weatherInfo.getFutureWeatherInfos()) {
                Map<String, String> row = new HashMap<>();
                row.put("date", day.getDate());
                // The week gets 周 in front, so a week value of 一 shows as 周一.
                row.put("week", "周" + day.getWeek());
                row.put("weather", day.getWeather());
                row.put("temperature", day.getTemperature());
                rows.add(row);
            }
        }
        // The from keys and the to ids are paired by index, so date goes into dateTv, week into
        // weekTv, and so on.
        futureLv.setAdapter(new SimpleAdapter(getContext(), rows, R.layout.item_future,
                new String[]{"date", "week", "weather", "temperature"},
                new int[]{R.id.dateTv, R.id.weekTv, R.id.weatherTv, R.id.temperatureTv}));
    }
}
