// Stand-in for ultra-ptr's PtrFrameLayout (load-more variant): a FrameLayout around one content view; a drag down
// at its top past the threshold calls the handler's onRefreshBegin, a drag up at its bottom onLoadMoreBegin.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    private PtrDefaultHandler handler;
    private float resistance = 1.7f, ratioOfHeaderHeightToRefresh = 1.2f;
    private boolean pullToRefresh, keepHeaderWhenRefresh;
    private int durationToClose = 200, durationToCloseHeader = 1000;
    private boolean busy;
    private int dragging; // 1 pulling down, -1 pulling up
    private float downY;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        this.handler = handler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        this.keepHeaderWhenRefresh = keepOrNot;
    }

    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public void refreshComplete() {
        busy = false;
        View content = getContent();
        if (content != null) content.animate().translationY(0).setDuration(durationToCloseHeader);
    }

    /**
     * Child 0 is always the content here; ultra-ptr, given two children, takes the first as the
     * header and the second as the content.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * No header is drawn, so the refresh distance is the ratio times a fixed 60dp; ultra-ptr
     * multiplies the header's measured height instead.
     */
    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density * ratioOfHeaderHeightToRefresh;
    }

    private void begin(int direction) {
        busy = true;
        View content = getContent();
        if (content != null) content.setTranslationY(keepHeaderWhenRefresh ? direction * threshold() : 0);
        if (direction > 0) handler.onRefreshBegin(this);
        else ((PtrDefaultHandler2) handler).onLoadMoreBegin(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (busy || handler == null || content == null) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - downY) / resistance;
                if (dragging == 0) {
                    if (dy > 0 && !content.canScrollVertically(-1)) dragging = 1;
                    else if (dy < 0 && handler instanceof PtrDefaultHandler2 && !content.canScrollVertically(1)) dragging = -1;
                    if (dragging != 0) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging == 0) break;
                content.setTranslationY(dragging > 0 ? Math.max(dy, 0) : Math.min(dy, 0));
                if (pullToRefresh && Math.abs(content.getTranslationY()) >= threshold()) begin(dragging);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == 0) break;
                int direction = dragging;
                dragging = 0;
                if (Math.abs(content.getTranslationY()) >= threshold()) begin(direction);
                else content.animate().translationY(0).setDuration(durationToClose);
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
