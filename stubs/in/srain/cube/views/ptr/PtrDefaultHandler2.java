// Stand-in for the load-more variant's PtrDefaultHandler2: also told when a pull-up at the content's bottom loads more.
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
