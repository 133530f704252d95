package com.zenrania.adapter;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Fields bind to table column names through SerializedName. Serializable so it can travel as an Intent
 * extra.
 */
public class aartiinfo implements Serializable {
    @SerializedName("art_id")
    public String id;
    @SerializedName("art_title")
    public String name;
    @SerializedName("art_desc")
    public String content;
    @SerializedName("art_img")
    public String imageName;


    @SerializedName("art_file")
    public String fileName;
}
