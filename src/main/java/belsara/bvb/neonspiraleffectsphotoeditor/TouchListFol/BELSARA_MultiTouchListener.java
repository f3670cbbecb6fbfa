/*
 * Turns touch events into changes of a view's translation, scale and rotation, all measured in the
 * parent's coordinates so that the view's own transform does not feed back into the gesture.
 * ACTION_DOWN and ACTION_POINTER_DOWN record a start point, finger distance and angle. Each
 * ACTION_MOVE applies only the change since the last event and then stores the new values, so
 * moves add up step by step. apply() carries each change to the touched view and, with moveFront,
 * to BELSARA_EditPage.setfront too.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.TouchListFol;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import belsara.bvb.neonspiraleffectsphotoeditor.activityfol.BELSARA_EditPage;

/**
 * Drags the touched view with one finger, and scales and turns it with two. With moveFront, the
 * front spiral (BELSARA_EditPage.setfront) gets the same moves, so the two spiral layers stay
 * together. A touch that does not move counts as a tap and reaches the view's OnClickListener.
 */
public class BELSARA_MultiTouchListener implements View.OnTouchListener {

    /**
     * Read on each two-finger move: when false, the angle is still tracked but the turn passed to
     * apply is 0.
     */
    public boolean isRotateEnabled = true;
    private final boolean moveFront;
    private float lastX, lastY, lastDistance, lastAngle;
    /**
     * Set once a drag passes the touch slop or a second finger moves; ACTION_UP reads it to decide
     * whether the touch was a tap.
     */
    private boolean moved;

    public BELSARA_MultiTouchListener(boolean moveFront) {
        this.moveFront = moveFront;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float[] first = pointInParent(view, event, 0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = first[0];
                lastY = first[1];
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                float[] second = pointInParent(view, event, 1);
                lastDistance = distance(first, second);
                lastAngle = angle(first, second);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the one that drags.
                float[] staying = pointInParent(view, event, event.getActionIndex() == 0 ? 1 : 0);
                lastX = staying[0];
                lastY = staying[1];
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float[] other = pointInParent(view, event, 1);
                    float distance = distance(first, other);
                    float angle = angle(first, other);
                    // Ratio to the last distance: fingers 200 px apart moving to 250 px scale by
                    // 1.25. A last distance of 0 keeps the scale at 1 instead of dividing by zero.
                    float scale = lastDistance > 0 ? distance / lastDistance : 1;
                    // A two-finger move only scales and turns. lastX and lastY stay as they were
                    // until ACTION_POINTER_UP resets them for the finger that stays.
                    apply(view, 0, 0, scale, isRotateEnabled ? angle - lastAngle : 0);
                    lastDistance = distance;
                    lastAngle = angle;
                    moved = true;
                } else {
                    float dx = first[0] - lastX;
                    float dy = first[1] - lastY;
                    // Until the finger passes the touch slop, nothing moves and lastX/lastY stay
                    // at the down point, so a small wobble still counts as a tap. With a slop of
                    // 24 px, a 10 px wobble leaves moved false; the first step past it applies the
                    // whole distance from the down point.
                    if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        apply(view, dx, dy, 1, 0);
                        lastX = first[0];
                        lastY = first[1];
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener; this is why
        // a tap has to be passed on through performClick.
        return true;
    }

    private void apply(View view, float dx, float dy, float scale, float degrees) {
        // When the touched view is setfront itself, it is listed once, so each move is not applied
        // twice.
        View[] targets = moveFront && BELSARA_EditPage.setfront != view
                ? new View[]{view, BELSARA_EditPage.setfront} : new View[]{view};
        for (View target : targets) {
            target.setTranslationX(target.getTranslationX() + dx);
            target.setTranslationY(target.getTranslationY() + dy);
            // Scale multiplies and rotation adds, so each step builds on whatever earlier gestures
            // left.
            target.setScaleX(target.getScaleX() * scale);
            target.setScaleY(target.getScaleY() * scale);
            target.setRotation(target.getRotation() + degrees);
        }
    }

    /**
     * The pointer's place in the parent's coordinates, which the view's own moves don't change.
     */
    private static float[] pointInParent(View view, MotionEvent event, int index) {
        float[] point = {event.getX(index), event.getY(index)};
        // getMatrix holds the view's translation, scale and rotation about its pivot. Mapping
        // through it and then adding left/top turns a touch given in view-local coordinates into
        // parent coordinates.
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
        return point;
    }

    private static float distance(float[] a, float[] b) {
        return (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    private static float angle(float[] a, float[] b) {
        // atan2 gives -180 to 180 degrees. With screen y growing downward, a rising angle turns
        // clockwise, which is the same direction as setRotation.
        return (float) Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
    }
}
