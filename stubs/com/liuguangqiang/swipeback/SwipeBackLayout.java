// Stand-in for SwipeBack's layout (not served here): the content follows a drag toward the drag
// edge, and a drag past a third of the layout's size finishes the activity.
package com.liuguangqiang.swipeback;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge { LEFT, TOP, RIGHT, BOTTOM }

    private DragEdge dragEdge = DragEdge.TOP;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT;
    }

    /** How far the finger has moved toward the drag edge since it went down. */
    private float dragged(MotionEvent event) {
        float moved = horizontal() ? event.getX() - downX : event.getY() - downY;
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP ? -moved : moved;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && dragged(event) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = getChildAt(0);
        float distance = Math.max(0, dragged(event));
        float offset = dragEdge == DragEdge.LEFT || dragEdge == DragEdge.TOP ? -distance : distance;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (horizontal()) {
                    content.setTranslationX(offset);
                } else {
                    content.setTranslationY(offset);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (distance > (horizontal() ? getWidth() : getHeight()) / 3f) {
                    ((Activity) getContext()).finish();
                }
                // falls through: the content goes back in place
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationX(0);
                content.setTranslationY(0);
                break;
        }
        return true;
    }
}
