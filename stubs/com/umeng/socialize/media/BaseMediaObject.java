// Stand-in for Umeng share's media base: title, description and thumbnail of what is shared (kept nowhere: nothing is sent).
package com.umeng.socialize.media;

public class BaseMediaObject {
    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
