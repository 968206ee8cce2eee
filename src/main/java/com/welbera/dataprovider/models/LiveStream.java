package com.welbera.dataprovider.models;

import com.google.gson.annotations.SerializedName;

/**
 * A channel as the panel's stream list gives it.
 */
public class LiveStream extends Channel {
    @SerializedName("direct_source")
    public String streamUrl;
    public String categoryName;

    public int getCategory() {
        return categoryId;
    }
}
