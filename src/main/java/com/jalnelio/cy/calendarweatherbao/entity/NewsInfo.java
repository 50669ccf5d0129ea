/*
 * Holds one news item of a reply. NewsAdapter reads its title, author_name, date and
 * thumbnail_pic_s to fill one list row, and url and realtype are stored alongside them.
 */
package com.jalnelio.cy.calendarweatherbao.entity;

/**
 * 新闻
 */
public class NewsInfo {
    private String author_name;
    private String date;
    private String realtype;
    /**
     * thumbnail_pic_s is the image address that NewsAdapter binds into the row's thumbnail view.
     */
    private String thumbnail_pic_s;
    private String title;
    private String url;

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setRealtype(String realtype) {
        this.realtype = realtype;
    }

    public void setThumbnail_pic_s(String thumbnail_pic_s) {
        this.thumbnail_pic_s = thumbnail_pic_s;
    }

    public String getThumbnail_pic_s() {
        return thumbnail_pic_s;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
