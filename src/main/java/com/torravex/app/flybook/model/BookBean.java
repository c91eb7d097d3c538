/*
 * Holds one book record with read-only fields. The location constructor sets only case_number,
 * line and column, and leaves every other field null or 0. The class is Serializable and
 * Comparable. compareTo orders records by line and then by column, so sorting a list of slots puts
 * them row by row.
 */
package com.torravex.app.flybook.model;

import java.io.Serializable;

/**
 * A book, a cabinet slot or a history record, by endpoint. Serializable, so it can go in an
 * Intent. Note the key spelling booktoken (not book_token). Sorting orders slots by line, then by
 * column.
 */
public class BookBean implements Serializable, Comparable<BookBean> {

    private String book_id;
    private String book_number;
    private String bname;
    private String book_name;
    private String user_name;
    private String vip_name;
    private String img;
    private String isbn;
    private String author;
    private String type;
    private String introduce;
    private String price;
    private String booktoken;
    private String case_number;
    /**
     * line and column are ints that read 0 when unset, and they are the only fields compareTo
     * looks at.
     */
    private int line;
    private int column;
    /**
     * is_return is a plain int flag, and a missing value reads as 0.
     */
    private int is_return;
    private String return_time;
    private String borrow_day;

    /**
     * Starts every field at null or 0; the class has no setters.
     */
    public BookBean() {
    }

    /**
     * Carries only a cabinet location.
     */
    public BookBean(String case_number, int line, int column) {
        this.case_number = case_number;
        this.line = line;
        this.column = column;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_number() {
        return book_number;
    }

    public String getBname() {
        return bname;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVip_name() {
        return vip_name;
    }

    public String getImg() {
        return img;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getAuthor() {
        return author;
    }

    public String getType() {
        return type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPrice() {
        return price;
    }

    public String getBooktoken() {
        return booktoken;
    }

    public String getCase_number() {
        return case_number;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public int getIs_return() {
        return is_return;
    }

    public String getReturn_time() {
        return return_time;
    }

    public String getBorrow_day() {
        return borrow_day;
    }

    @Override
    public int compareTo(BookBean other) {
        // Compares values instead of subtracting them, so numbers near the int limits cannot
        // overflow into the wrong sign.
        if (line != other.line) {
            return line < other.line ? -1 : 1;
        }
        // Returns only -1, 0 or 1. case_number is not compared, so slots at the same line and
        // column in different cabinets compare as equal.
        return column < other.column ? -1 : (column == other.column ? 0 : 1);
    }
}
