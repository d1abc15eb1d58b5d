// Working replacement for ImagePicker (com.lzy.imagepicker): written from this app's calls; the key and result
// code ImageGridActivity answers with. This app always picks one image, uncropped.
package com.lzy.imagepicker;

public class ImagePicker {
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    private static final ImagePicker instance = new ImagePicker();

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setMultiMode(boolean multiMode) {
    }

    public void setCrop(boolean crop) {
    }
}
