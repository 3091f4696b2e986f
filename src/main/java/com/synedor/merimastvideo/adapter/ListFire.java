package com.synedor.merimastvideo.adapter;

/**
 * One video of the list: its title, the id its thumbnail is made from, and the video id.
 */
public class ListFire {
    private String title;
    private String thumb;
    /**
     * Rows built from the list give thumb and video the same link value; the adapters build
     * thumbnail URLs from thumb.
     */
    private String video;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
