// Stand-in for ultra-ptr's PtrHandler (load-more variant): what a PtrFrameLayout asks and tells on a pull-down.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
