/*
 * Plain mutable holder for one notice's title, content, link and read flag; the no-argument
 * constructor leaves the strings null and isRead false.
 */
package com.lorvidor.pro.vpn.notice.bean;

public class NoticeInfo {
    public String title;
    public String content;
    public String link;
    public boolean isRead;

    public NoticeInfo() {
    }

    public NoticeInfo(String title, String content, String link, boolean isRead) {
        this.title = title;
        this.content = content;
        this.link = link;
        this.isRead = isRead;
    }
}
