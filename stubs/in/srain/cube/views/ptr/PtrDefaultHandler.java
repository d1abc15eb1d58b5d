// Stand-in for ultra-ptr's PtrDefaultHandler: told when a pull-down at the content's top starts a refresh.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
