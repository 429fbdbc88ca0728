package com.sybenia.wills.gpa;

/**
 * The feedback form, sent as a request for technical support.
 */
public class TechSupForm extends Feedback {

    @Override
    protected String subject() {
        return "Technical support";
    }
}
