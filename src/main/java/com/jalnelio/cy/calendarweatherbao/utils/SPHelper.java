/*
 * Wraps Android SharedPreferences for String, int and boolean values, all kept in the one private
 * file named by Constants.SP_NAME. Each method reopens that file from the given Context. Every
 * write goes through an Editor that is committed synchronously, so the value is stored when the
 * call returns. Readers take a default, which they return when the key is absent.
 */
package com.jalnelio.cy.calendarweatherbao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lint's commit warning is silenced; commit blocks the calling thread until the write finishes,
 * unlike apply.
 */
@SuppressLint("CommitPrefEdits")
public class SPHelper {

    /**
     * 存储String类型键值对
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(
                Constants.SP_NAME, Context.MODE_PRIVATE);

        if (sp != null) {
            SharedPreferences.Editor mEditor = sp.edit();
            // The value is trimmed before it is stored, so " a " is saved as "a"; a null value
            // throws NullPointerException at trim.
            mEditor.putString(key, value.trim());
            mEditor.commit();
        }
    }

    /**
     * 获取String类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static String readString(Context context, String key) {
        String defValue = "";
        SharedPreferences sp = context.getSharedPreferences(
                Constants.SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            // The value is trimmed again on read, and an absent key gives "".
            return sp.getString(key, defValue).trim();
        }
        return defValue;
    }




    /**
     * 存储Integer类型键值对
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(
                Constants.SP_NAME, Context.MODE_PRIVATE);

        if (sp != null) {
            SharedPreferences.Editor mEditor = sp.edit();
            mEditor.putInt(key, value);
            mEditor.commit();
        }
    }

    /**
     * 获取Integer类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static int readInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(
                Constants.SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            // If the key was stored with another type, getInt throws ClassCastException instead of
            // returning defValue.
            return sp.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * 存储Boolean类型键值对
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(
                Constants.SP_NAME, Context.MODE_PRIVATE);

        if (sp != null) {
            SharedPreferences.Editor mEditor = sp.edit();
            mEditor.putBoolean(key, value);
            mEditor.commit();
        }
    }

    /**
     * 获取Boolean类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean readBoolean(Context context, String key, boolean defValue) {

        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            // Same rule as readInt: a key stored with a non-boolean type throws rather than giving
            // defValue.
            return sp.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Deletes only this key, so a later read returns the caller's default.
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor mEditor = sp.edit();
            mEditor.remove(key);
            mEditor.commit();
        }
    }

    /**
     * Removes every key in the SP_NAME file, including every value any caller stored through this
     * class.
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            SharedPreferences.Editor mEditor = sp.edit();
            mEditor.clear();
            mEditor.commit();
        }
    }
}
