/*
 * Holds two public string constants, a mail account address and its password.
 */
package com.sybenia.wills.gpa;

public class Config {
    public static final String EMAIL = "gpa.feedback@mail.example";
    public static final String PASSWORD = "YOUR_PASSWORD";
}
