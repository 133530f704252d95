package com.zenrania.adapter;

import java.io.Serializable;

import unnamed.JsonName;

/**
 * Fields bind to table column names through JsonName. Serializable so it can travel as an Intent
 * extra.
 */
public class aartiinfo implements Serializable {
    @JsonName("art_id")
    public String id;
    @JsonName("art_title")
    public String name;
    @JsonName("art_desc")
    public String content;
    @JsonName("art_img")
    public String imggod;


    @JsonName("art_file")
    public String imgnm;
}
