/*
 * Drives GestureLockLayout with made-up touch strokes on a 3x3 grid laid out at 300 by 300 pixels,
 * and records listener callbacks in events. Mode 0 sets a new gesture through OnLockResetListener:
 * a drawing shorter than the minimum is refused, the first valid drawing is kept, and the second
 * is compared with it. Mode 1 compares each drawing with a stored answer through
 * OnLockVerifyListener and counts remaining tries down to the exhausted callback. setUp must
 * measure and lay out the view before any stroke so that touch points land on nodes.
 */
package com.lornevia.financial.widget;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lornevia.financial.widget.gesture.GestureLockLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The gesture rules: setting needs two equal drawings of at least the minimum length; verifying
 * counts wrong drawings down to the exhausted callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockLayoutTest {

    private GestureLockLayout layout;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new GestureLockLayout(RuntimeEnvironment.application);
        // Three nodes per row on a 300 px square gives 100 px cells, which is what draw() assumes
        // when it aims at cell centres.
        layout.setDotCount(3);
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 300);
    }

    /** Draws across the nodes (numbered row by row) with one finger stroke. */
    private void draw(Integer... nodes) {
        // All events of one stroke share the same down time, as events of a single gesture do.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Node n sits in column n % 3 and row n / 3, so node 5 is touched at (250, 150).
            layout.onTouchEvent(MotionEvent.obtain(t, t, action, 50 + 100 * (nodes[i] % 3), 50 + 100 * (nodes[i] / 3), 0));
        }
        // Lifting the finger ends the stroke, and only then do the tests below see the callbacks
        // for it.
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private void listenReset() {
        layout.setMode(0);
        // With a minimum of 4 nodes, the three-node drawing below is refused before it counts as a
        // first drawing.
        layout.setMinCount(4);
        layout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onMinCountNotReached(int type, int count) {
                events.add("min " + type + " " + count);
            }

            @Override
            public void onFirstDrawComplete(List<Integer> position) {
                events.add("first " + position);
            }

            @Override
            public void onSecondDrawComplete(boolean matched, List<Integer> position) {
                events.add("second " + matched + " " + position);
            }
        });
    }

    @Test
    public void settingRefusesShortAndDifferentDrawings() {
        listenReset();
        // Too short: the callback gets type 1 and the minimum count 4, and no drawing is kept.
        draw(0, 1, 2);
        draw(0, 1, 2, 5);
        // A second drawing that differs reports false, and the kept first drawing stays, so the
        // next try is compared with it again.
        draw(0, 1, 2, 4);
        draw(0, 1, 2, 5);
        assertEquals(Arrays.asList("min 1 4", "first [0, 1, 2, 5]", "second false [0, 1, 2, 4]",
                "second true [0, 1, 2, 5]"), events);
    }

    @Test
    public void settingStartsOverAfterSetAnswer() {
        listenReset();
        draw(0, 1, 2, 5);
        // setAnswer() with no argument drops the kept first drawing, so the next stroke is
        // reported as a first drawing again.
        layout.setAnswer();
        draw(6, 7, 8, 5);
        assertEquals(Arrays.asList("first [0, 1, 2, 5]", "first [6, 7, 8, 5]"), events);
    }

    @Test
    public void verifyingCountsWrongDrawingsDown() {
        layout.setMode(1);
        layout.setTryTimes(2);
        // The stored answer is given as text in list form.
        layout.setAnswer("[0,1,2,5]");
        layout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            @Override
            public void onDotSelected(int selectedCount) {
            }

            @Override
            public void onVerifyResult(boolean success) {
                events.add("verify " + success + " " + layout.getTryTimes());
            }

            @Override
            public void onTryTimesExhausted() {
                events.add("exhausted");
            }
        });
        draw(0, 1, 2, 5);
        // After a stroke the layout still holds the node indices just drawn, in drawing order.
        assertEquals(Arrays.asList(0, 1, 2, 5), layout.getChooseAnswerList());
        // Each wrong drawing lowers the try count by one; a correct one leaves it at 2.
        draw(2, 1, 0, 3);
        // In verify mode a three-node drawing counts as a wrong try, and reaching 0 tries makes
        // the false result come before the exhausted call.
        draw(0, 1, 2);
        assertEquals(Arrays.asList("verify true 2", "verify false 1", "verify false 0", "exhausted"), events);
    }

    @Test
    public void untouchableLayoutIgnoresDrawing() {
        layout.setMode(1);
        layout.setAnswer("[0,1,2,5]");
        // With touch turned off no node is recorded, so the chosen list stays empty.
        layout.setTouchable(false);
        draw(0, 1, 2, 5);
        assertTrue(layout.getChooseAnswerList().isEmpty());
    }
}
