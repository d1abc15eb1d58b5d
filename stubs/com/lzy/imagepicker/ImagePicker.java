// Working replacement for ImagePicker (com.lzy.imagepicker): written from this app's calls; the settings
// ImageGridActivity reads, and the key and result code it answers with.
package com.lzy.imagepicker;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final ImagePicker instance = new ImagePicker();
    private boolean multiMode = true;

    public static ImagePicker getInstance() {
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    // No cropping here: the chosen image comes back as it is.
    public void setCrop(boolean crop) {
    }
}
