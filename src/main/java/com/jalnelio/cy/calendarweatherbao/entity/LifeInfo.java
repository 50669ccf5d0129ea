/*
 * Holds the life indices of one date, one string field per index, each kept exactly as received.
 * The object is filled only through its setters.
 */
package com.jalnelio.cy.calendarweatherbao.entity;

/**
 * 生活指数
 */
public class LifeInfo {
    private String date;
    private String chuanyi;
    private String ganmao;
    private String kongtiao;
    private String wuran;
    private String xiche;
    private String yundong;
    private String ziwaixian;

    /**
     * Each setter stores its value as given, with no check for null or empty text, so a field the
     * reply leaves out keeps null.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setChuanyi(String chuanyi) {
        this.chuanyi = chuanyi;
    }

    public void setGanmao(String ganmao) {
        this.ganmao = ganmao;
    }

    public void setKongtiao(String kongtiao) {
        this.kongtiao = kongtiao;
    }

    public void setWuran(String wuran) {
        this.wuran = wuran;
    }

    public void setXiche(String xiche) {
        this.xiche = xiche;
    }

    public void setYundong(String yundong) {
        this.yundong = yundong;
    }

    public void setZiwaixian(String ziwaixian) {
        this.ziwaixian = ziwaixian;
    }
}
