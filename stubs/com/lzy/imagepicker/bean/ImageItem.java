// Working replacement for ImagePicker's ImageItem: one image the picker returns.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String name;
    public String path;
}
