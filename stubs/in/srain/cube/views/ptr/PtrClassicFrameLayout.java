// Stand-in for ultra-ptr's PtrClassicFrameLayout: the PtrFrameLayout the layouts name.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This stub shows no header, unlike ultra-ptr's class, which adds its classic arrow-and-text
 * header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
