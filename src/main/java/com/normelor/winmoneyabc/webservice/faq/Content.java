/*
 * Gson fills it from a getFaq item; an item's id has no field here and is ignored.
 */
package com.normelor.winmoneyabc.webservice.faq;

/** A question and its answer. */
public class Content {
    private String question;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
