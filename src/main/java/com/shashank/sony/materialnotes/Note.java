package com.shashank.sony.materialnotes;

/**
 * One note as the four tables hold it: title, content, date and colour, in that column order.
 */
public class Note {

    /**
     * Kept in the tables' column order, so a row maps to the constructor as getString(0) to
     * getString(3).
     */
    private String title, content, date, color;

    public Note(String title, String content, String date, String color) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getColor() {
        return color;
    }
}
