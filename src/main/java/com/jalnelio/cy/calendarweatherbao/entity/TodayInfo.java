/*
 * Holds one day of an almanac reply as strings. yi and ji are the only fields with getters, so
 * they are the only ones read back; every other field is stored through its setter alone.
 */
package com.jalnelio.cy.calendarweatherbao.entity;

/**
 * 黄历: 宜 (yi) and 忌 (ji) of a day, with the rest of the reply.
 */
public class TodayInfo {
    private String baiji;
    private String chongsha;
    private String ji;
    private String jishen;
    private String wuxing;
    private String xiongshen;
    private String yangli;
    private String yi;
    private String yinli;

    public void setBaiji(String baiji) {
        this.baiji = baiji;
    }

    public void setChongsha(String chongsha) {
        this.chongsha = chongsha;
    }

    public void setJi(String ji) {
        this.ji = ji;
    }

    public String getJi() {
        return ji;
    }

    public void setJishen(String jishen) {
        this.jishen = jishen;
    }

    public void setWuxing(String wuxing) {
        this.wuxing = wuxing;
    }

    public void setXiongshen(String xiongshen) {
        this.xiongshen = xiongshen;
    }

    public void setYangli(String yangli) {
        this.yangli = yangli;
    }

    public void setYi(String yi) {
        this.yi = yi;
    }

    public String getYi() {
        // yi stays null until setYi is called, so getYi returns null for a reply that never set
        // it; getJi behaves the same for ji.
        return yi;
    }

    public void setYinli(String yinli) {
        this.yinli = yinli;
    }
}
