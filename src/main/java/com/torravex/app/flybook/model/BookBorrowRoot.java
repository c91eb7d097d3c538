/*
 * Carries the reply of the borrow, return and first-save calls as read-only values.
 */
package com.torravex.app.flybook.model;

/**
 * Reply of borrowBook, returnBook and saveBookFirst. case_number has the form "12-3".
 */
public class BookBorrowRoot {

    private int id;
    private int uid;
    private String book_token;
    /**
     * The position appears both in this text and in line and column, and nothing here keeps the
     * two in step.
     */
    private String case_number;
    private int line;
    private int column;
    /**
     * is_full is an int and reads 0 when the reply leaves it out.
     */
    private int is_full;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getBook_token() {
        return book_token;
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

    public int getIs_full() {
        return is_full;
    }
}
