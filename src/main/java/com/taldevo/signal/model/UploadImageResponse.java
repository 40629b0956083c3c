package com.taldevo.signal.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /push/uploadImage: where the uploaded image can be fetched.
 */
public class UploadImageResponse {

    public static final String URL = "url";
    @SerializedName(URL)
    private String url;

    public String getUrl() {
        return url;
    }
}
