/* Stand-in for Umeng share (com.umeng.socialize, not served; the share service is not rebuilt): a web page to share. */
package com.umeng.socialize.media;

/**
 * A link to share with its title, description and thumbnail.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return "web " + url + " \"" + title + "\" \"" + description + "\" thumb " + thumb;
    }
}
