package com.velrarex.wallet.bean;

import java.util.List;

/**
 * A page of guide and FAQ entries; pages is the number of pages.
 */
public class UserGuideOutput {
    public String code;
    public int pages;
    public List<DataBean> data;

    public static class DataBean {
        /** "1" for a guide entry, else an FAQ entry. */
        public String sort;
        public String title;
        public String content;
        public String image;
        public String thumbnail;
        public String share_image;
        public int width;
        public int height;
    }
}
