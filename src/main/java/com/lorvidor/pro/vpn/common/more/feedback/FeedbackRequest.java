/*
 * Gson request body for feedback: email and content are serialized under those JSON keys, together
 * with the fields inherited from AppRequest.
 */
package com.lorvidor.pro.vpn.common.more.feedback;

import com.google.gson.annotations.SerializedName;
import com.lorvidor.pro.vpn.api.AppRequest;

public class FeedbackRequest extends AppRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("content")
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
