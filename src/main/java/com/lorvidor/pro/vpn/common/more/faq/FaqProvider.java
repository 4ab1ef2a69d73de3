/*
 * Builds the FAQ entries from string resources, filling in the app name and the contact email
 * address where the strings take them.
 */
package com.lorvidor.pro.vpn.common.more.faq;

import android.content.Context;
import android.content.res.Resources;

import com.lorvidor.pro.vpn.config.R;

import java.util.ArrayList;
import java.util.List;

public class FaqProvider {

    /**
     * Returns null for a null context, and otherwise a new list of seven items whose order is the
     * display order. Question and answer 3 take the app name, answer 3 twice; answers 4 and 6 take
     * the email address; questions 4, 5 and 7 and answers 5 and 7 take no arguments.
     */
    public static List<FaqItem> buildItems(Context context) {
        if (context == null) return null;
        Resources res = context.getResources();
        String appName = res.getString(R.string.app_name_str);
        String emailAddress = res.getString(R.string.email_addr);
        List<FaqItem> faqItems = new ArrayList<>();

        faqItems.add(new FaqItem(res.getString(R.string.question_id_1, appName), res.getString(R.string.answer_id_1, appName)));
        faqItems.add(new FaqItem(res.getString(R.string.question_id_2, appName), res.getString(R.string.answer_id_2, appName)));
        faqItems.add(new FaqItem(res.getString(R.string.question_id_3, appName), res.getString(R.string.answer_id_3, appName, appName)));
        faqItems.add(new FaqItem(res.getString(R.string.question_id_4), res.getString(R.string.answer_id_4, emailAddress)));
        faqItems.add(new FaqItem(res.getString(R.string.question_id_5), res.getString(R.string.answer_id_5)));
        faqItems.add(new FaqItem(res.getString(R.string.question_id_6, appName), res.getString(R.string.answer_id_6, emailAddress)));
        faqItems.add(new FaqItem(res.getString(R.string.question_id_7), res.getString(R.string.answer_id_7)));

        return faqItems;
    }

}
