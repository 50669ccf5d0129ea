/*
 * Holds one joke from a reply, its time and its content, both kept as received; JokeFragment shows
 * them in the rows of its list.
 */
package com.jalnelio.cy.calendarweatherbao.entity;

/**
 * 笑话
 */
public class JokeInfo {
    private String time;
    private String content;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
