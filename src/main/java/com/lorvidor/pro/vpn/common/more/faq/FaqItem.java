/*
 * Pairs one FAQ question with its answer; both strings are set in the constructor and only read
 * afterwards.
 */
package com.lorvidor.pro.vpn.common.more.faq;

public class FaqItem {
    private String question;
    private String answer;

    public FaqItem(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }
}
