/*
 * Turns JSON response text into the app's entity objects: weather (current conditions plus a daily
 * forecast), today's calendar entry, jokes and news. Each public method parses the string with
 * org.json, walks a fixed nested path under "result", and hands sub-objects to private helpers.
 * The helpers throw JSONException on any missing key rather than filling in defaults. Each public
 * method decides how that failure reaches its caller: the weather parser returns a possibly
 * half-filled object, the calendar parser returns null, and the joke and news parsers return the
 * items read before the error.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

import com.jalnelio.cy.calendarweatherbao.entity.FutureWeatherInfo;
import com.jalnelio.cy.calendarweatherbao.entity.JokeInfo;
import com.jalnelio.cy.calendarweatherbao.entity.LifeInfo;
import com.jalnelio.cy.calendarweatherbao.entity.NewsInfo;
import com.jalnelio.cy.calendarweatherbao.entity.RealTimeInfo;
import com.jalnelio.cy.calendarweatherbao.entity.TodayInfo;
import com.jalnelio.cy.calendarweatherbao.entity.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * 获取天气实例
     *
     * @param json
     * @return
     */
    public static WeatherInfo jsonWeatherInfo(String json) {
        WeatherInfo weatherInfo = null;
        try {
            // Created before parsing, so a JSONException later still returns a non-null object
            // with the unread parts left unset; realtime is filled before the forecast, so a bad
            // "weather" array leaves only the forecast unset.
            weatherInfo = new WeatherInfo();
            JSONObject allJSON = new JSONObject(json);
            JSONObject resultJSON = allJSON.getJSONObject("result");
            JSONObject dataJSON = resultJSON.getJSONObject("data");
            JSONObject realJSON = dataJSON.getJSONObject("realtime");
            weatherInfo.setRealTimeInfo(jsonRealTime(realJSON));
            JSONArray futureJSON = dataJSON.getJSONArray("weather");
            weatherInfo.setFutureWeatherInfos(jsonFutureWeatherInfos(futureJSON));
        } catch (JSONException e) {
            // Only JSONException is caught here; any other runtime exception thrown while parsing
            // reaches the caller.
            e.printStackTrace();
        }
        return weatherInfo;
    }

    /**
     * 未来天气相关信息
     *
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    private static List<FutureWeatherInfo> jsonFutureWeatherInfos(JSONArray jsonArray) throws JSONException {
        // Any element missing a key throws, and the whole list is lost because the exception
        // propagates up to jsonWeatherInfo.
        List<FutureWeatherInfo> futureWeatherInfos = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            FutureWeatherInfo futureWeatherInfo = new FutureWeatherInfo();
            futureWeatherInfo.setDate(jsonStringHelper(jsonArray.getJSONObject(i), "date"));
            futureWeatherInfo.setNongli(jsonStringHelper(jsonArray.getJSONObject(i), "nongli"));
            futureWeatherInfo.setWeek(jsonStringHelper(jsonArray.getJSONObject(i), "week"));
            JSONObject weatherInfo = jsonArray.getJSONObject(i).getJSONObject("info");
            // Index 2 of the day and night arrays holds the temperature: day "30" and night "22"
            // give "30°~22", with the degree sign only after the first value.
            futureWeatherInfo.setTemperature(weatherInfo.getJSONArray("day").getString(2) + "°~" + weatherInfo.getJSONArray
                    ("night").getString(2));
            // The condition comes from the day array only: index 1 is read as text and index 0 is
            // read with getInt as the ID.
            futureWeatherInfo.setWeather(weatherInfo.getJSONArray("day").getString(1));
            futureWeatherInfo.setWeatherID(weatherInfo.getJSONArray("day").getInt(0));
            futureWeatherInfos.add(futureWeatherInfo);
        }
        return futureWeatherInfos;
    }

    /**
     * 键名为空时返回""
     *
     * @param jsonObject
     * @param name
     * @return
     * @throws JSONException
     */
    private static String jsonStringHelper(JSONObject jsonObject, String name) throws JSONException {
        // Only an empty key name yields ""; a missing key still throws from getString, so this is
        // no default for absent data.
        String result = "";
        if (StringHelper.isEmpty(name)) {
            return result;
        } else {
            result = jsonObject.getString(name);
        }
        return result;
    }

    /**
     * 键名为空时返回-1
     *
     * @param jsonObject
     * @param name
     * @return
     * @throws JSONException
     */
    private static int jsonIntHelper(JSONObject jsonObject, String name) throws JSONException {
        // Same rule as jsonStringHelper, with -1 for an empty name; getInt throws when the key is
        // missing or its value cannot be read as an int.
        int result = -1;
        if (StringHelper.isEmpty(name)) {
            return result;
        } else {
            result = jsonObject.getInt(name);
        }
        return result;
    }

    /**
     * 获取生活指数数据
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    private static LifeInfo jsonLifeInfo(JSONObject jsonObject) throws JSONException {
        // Every field except date must be an array under "info", and jsonLife flattens it to one
        // string.
        JSONObject allData = jsonObject.getJSONObject("info");
        // A missing or non-array field makes jsonLife throw, and no LifeInfo is returned.
        LifeInfo lifeInfo = new LifeInfo();
        lifeInfo.setDate(jsonStringHelper(allData, "date"));
        lifeInfo.setChuanyi(jsonLife(allData, "chuanyi"));
        lifeInfo.setGanmao(jsonLife(allData, "ganmao"));
        lifeInfo.setKongtiao(jsonLife(allData, "kongtiao"));
        lifeInfo.setWuran(jsonLife(allData, "wuran"));
        lifeInfo.setXiche(jsonLife(allData, "xiche"));
        lifeInfo.setYundong(jsonLife(allData, "yundong"));
        lifeInfo.setZiwaixian(jsonLife(allData, "ziwaixian"));
        return lifeInfo;
    }

    /**
     * 生活指数信息
     *
     * @param jsonObject
     * @param name
     * @return
     * @throws JSONException
     */
    private static String jsonLife(JSONObject jsonObject, String name) throws JSONException {
        // Every element is followed by "-", so ["a","b"] gives "a-b-" and an empty array gives "";
        // the array is looked up again on each pass, with the same result.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < jsonObject.getJSONArray(name).length(); i++) {
            result.append(jsonObject.getJSONArray(name).getString(i));
            result.append("-");
        }
        return result.toString();
    }

    private static RealTimeInfo jsonRealTime(JSONObject jsonObject) throws JSONException {
        // Both wind and weather must be present, or getJSONObject throws before any field is set;
        // each field is then read from whichever of the three objects holds it.
        JSONObject wind = jsonObject.getJSONObject("wind");
        JSONObject weather = jsonObject.getJSONObject("weather");
        RealTimeInfo realTimeInfo = new RealTimeInfo();
        realTimeInfo.setCity_code(jsonStringHelper(jsonObject, "city_code"));
        realTimeInfo.setCity_name(jsonStringHelper(jsonObject, "city_name"));
        realTimeInfo.setDataUptime(jsonStringHelper(jsonObject, "dataUptime"));
        realTimeInfo.setDate(jsonStringHelper(jsonObject, "date"));
        realTimeInfo.setDirect(jsonStringHelper(wind, "direct"));
        realTimeInfo.setHumidity(jsonStringHelper(weather, "humidity"));
        realTimeInfo.setImg(jsonStringHelper(weather, "img"));
        realTimeInfo.setInfo(jsonStringHelper(weather, "info"));
        realTimeInfo.setMoon(jsonStringHelper(jsonObject, "moon"));
        realTimeInfo.setPower(jsonStringHelper(wind, "power"));
        realTimeInfo.setTemperature(jsonStringHelper(weather, "temperature"));
        realTimeInfo.setTime(jsonStringHelper(jsonObject, "time"));
        // week goes through jsonIntHelper, so a value that cannot be read as an int throws.
        realTimeInfo.setWeek(jsonIntHelper(jsonObject, "week"));
        return realTimeInfo;
    }

    /**
     * 解析今日数据
     *
     * @param json
     * @return
     */
    public static TodayInfo jsonTodayInfo(String json) {
        TodayInfo todayInfo = new TodayInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject result = jsonObject.getJSONObject("result");
            todayInfo.setBaiji(jsonStringHelper(result, "baiji"));
            todayInfo.setChongsha(jsonStringHelper(result, "chongsha"));
            todayInfo.setJi(jsonStringHelper(result, "ji"));
            todayInfo.setJishen(jsonStringHelper(result, "jishen"));
            todayInfo.setWuxing(jsonStringHelper(result, "wuxing"));
            todayInfo.setXiongshen(jsonStringHelper(result, "xiongshen"));
            todayInfo.setYangli(jsonStringHelper(result, "yangli"));
            todayInfo.setYi(jsonStringHelper(result, "yi"));
            todayInfo.setYinli(jsonStringHelper(result, "yinli"));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike jsonWeatherInfo, any Exception discards the partly filled object, and the
            // caller gets null.
            todayInfo = null;
        }
        return todayInfo;
    }

    /**
     * 解析笑话数据
     *
     * @param jsonString
     * @return
     */
    public static ArrayList<JokeInfo> jsonJokeInfo(String jsonString) {
        // Never returns null: a parse error returns the jokes read before the failing element, or
        // an empty list.
        ArrayList<JokeInfo> jokeInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray data = jsonObject.getJSONObject("result").getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                JokeInfo jokeInfo = new JokeInfo();
                JSONObject object = data.getJSONObject(i);
                // The time is taken from the "updatetime" key.
                jokeInfo.setTime(jsonStringHelper(object, "updatetime"));
                jokeInfo.setContent(jsonStringHelper(object, "content"));
                jokeInfos.add(jokeInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jokeInfos;
    }

    /**
     * 解析新闻数据
     *
     * @param jsonString
     * @return
     */
    public static ArrayList<NewsInfo> jsonNewsInfo(String jsonString) {
        // Same failure rule as jsonJokeInfo: items before a bad element are kept, and the list is
        // never null.
        ArrayList<NewsInfo> newsInfos = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray data = jsonObject.getJSONObject("result").getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                NewsInfo newsInfo = new NewsInfo();
                JSONObject object = data.getJSONObject(i);
                newsInfo.setAuthor_name(jsonStringHelper(object, "author_name"));
                newsInfo.setDate(jsonStringHelper(object, "date"));
                newsInfo.setRealtype(jsonStringHelper(object, "realtype"));
                newsInfo.setThumbnail_pic_s(jsonStringHelper(object, "thumbnail_pic_s"));
                newsInfo.setTitle(jsonStringHelper(object, "title"));
                newsInfo.setUrl(jsonStringHelper(object, "url"));
                newsInfos.add(newsInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newsInfos;
    }
}
