/*
 * Feedback screen: the user types a message and an email address, and a toolbar menu action checks
 * the input, applies a one-second cooldown and posts the data through ApiClient. A text watcher
 * shows a live character count out of 2000. The submit handler checks in order: empty content,
 * empty email, email format, cooldown. Only then does it build a FeedbackRequest and call the
 * feedback endpoint, which reports success or failure with a toast. lastSubmitTime carries state
 * from one submission to the next.
 */
package com.lorvidor.pro.vpn.common.more.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.lorvidor.pro.vpn.base.util.ActivityNavigator;
import com.lorvidor.pro.vpn.base.util.AppInitializer;
import com.lorvidor.pro.vpn.base.util.ToastUtil;
import com.lorvidor.pro.vpn.common.ui.ToolbarCommonActivity;
import com.lorvidor.pro.vpn.core.R;
import com.lorvidor.pro.vpn.api.ApiClient;
import com.lorvidor.pro.vpn.app.net.ApiEndpoints;
import com.lorvidor.pro.vpn.api.ApiResponse;
import com.lorvidor.pro.vpn.core.result.ResultCallback;

import java.util.Date;
import java.util.regex.Pattern;

public class FeedbackActivity extends ToolbarCommonActivity {

    private EditText contentEditText;
    private EditText emailEditText;
    private TextView numberTextView;

    /**
     * Milliseconds since the epoch of the last submission; null until the first one, which lets
     * FeedbackUtils.isCooldownOver pass right away.
     */
    private Long lastSubmitTime = null;

    private static final String EMAIL_PATTERN = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    private MutableLiveData<Object> submitResult = new MutableLiveData();

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        ActivityNavigator.navigate(context, intent);
    }

    /**
     * <p>Create the FeedbackActivity.</p>
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById looks up the views in it.
        setContentView(R.layout.activity_feedback);

        AppInitializer.init(getApplicationContext());

        // The fields are bound before the setup methods below, since each of them uses
        // contentEditText or emailEditText.
        bindViews();

        setupContentCounter();
        observeSubmitResult();
        setupSubmitMenu();
    }

    private void setupContentCounter() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    // Shows the current length against 2000, e.g. 57 characters gives "57/2000";
                    // empty text shows "0/2000".
                    numberTextView.setText(s.length() + "/2000");
                } else {
                    numberTextView.setText("0/2000");
                }
                // A prompt toast is shown only when the length is exactly 2000.
                if (s.length() == 2000) {
                    ToastUtil.show(R.string.activity_feedback_prompt);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void observeSubmitResult() {
        submitResult.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                ToastUtil.show(R.string.activity_feedback_success);
                contentEditText.setText("");
                emailEditText.setText("");
            }
        });
    }

    private void setupSubmitMenu() {
        setTitle(getResources().getString(R.string.setting_help_feedback));
        // The handler does not check which item was clicked, so every item in the toolbar menu
        // triggers a submit; it returns true on every path, which marks the click as handled.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String contentString = contentEditText.getText().toString();
                if (TextUtils.isEmpty(contentString)) {
                    ToastUtil.show(R.string.activity_feedback_content_null);
                    return true;
                }

                String emailString = emailEditText.getText().toString();
                if (TextUtils.isEmpty(emailString)) {
                    ToastUtil.show(R.string.activity_feedback_email_null);
                    return true;
                }

                if (isValidEmail(emailString)) {
                    // The cooldown timestamp is set as soon as the request is sent, not when the
                    // response comes back, so a failed post also starts the one-second wait.
                    if (FeedbackUtils.isCooldownOver(lastSubmitTime)) {
                        submitFeedback(contentString, emailString);
                        lastSubmitTime = new Date().getTime();
                    } else {
                        ToastUtil.show(R.string.activity_feedback_prompt_time);
                    }
                } else {
                    ToastUtil.show(R.string.activity_feedback_email_illegal);
                }
                return true;
            }
        });
    }

    private void bindViews() {
        contentEditText = findViewById(R.id.content_feedback_editText);
        emailEditText = findViewById(R.id.email_feedback_editText);
        numberTextView = findViewById(R.id.number_about_textView);
    }

    /**
     * <p>create the menu bar.</p>
     *
     * @param menu the options menu.
     * @return true so the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.feedback_menu, menu);
        return true;
    }

    /**
     * Sends the request asynchronously; the callback only shows a toast and leaves the input
     * fields as they are.
     */
    private void submitFeedback(String contentString, String emailString) {
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setContent(contentString);
        feedbackRequest.setEmail(emailString);
        ApiClient.getInstance(getApplicationContext())
                .postEncrypted(ApiEndpoints.FEEDBACK, feedbackRequest, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(@NonNull ApiResponse<Boolean> response) {
                        if (response.isSuccess()) {
                            ToastUtil.show(R.string.activity_feedback_success);
                        } else {
                            ToastUtil.show(R.string.activity_feedback_fail);
                        }
                    }
                });
    }

    private Boolean isValidEmail(String email) {
        return Pattern.matches(EMAIL_PATTERN, email);
    }

}
