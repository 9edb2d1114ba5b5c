/*
 * Checks ButtonObject with the box sprite from Fixture, drawing through Fixture's recording GL so
 * each test can read back the screen bounds of what was drawn. Every button comes from button(),
 * which places it on motion 0 and calls PutSprite before any press or draw; click() sends a press
 * and then a release at one point. JUnit makes a new instance for each test, so GameInfo state
 * such as who owns a press or a list drag carries only between steps of one test.
 */
package bradeto.engine.lib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** E2: push, toggle, hold and radio buttons, links, energy bars, list views, frames and moves. */
@RunWith(RobolectricTestRunner.class)
public class ButtonObjectTest {
    /**
     * Its quads list and last() give the drawn bounds that the assertions compare.
     */
    private final Fixture.Gl gl = new Fixture.Gl();
    private final GameInfo info = new GameInfo(720, 1280);
    private Sprite box;

    /**
     * Runs before every test, so each test gets a freshly parsed sprite bound to its own recording
     * GL.
     */
    @Before
    public void load() throws Exception {
        box = Fixture.box(gl);
    }

    /** A button of type on motion 0 at x, y: image 0 spans x - 10 .. x + 9 by y - 5 .. y + 4. */
    private ButtonObject button(int type, float x, float y) {
        ButtonObject b = new ButtonObject();
        b.SetButton(box, type, 0, x, y, 0);
        // Called here so the button's bounds sit around x, y before any press or draw is checked.
        b.PutSprite(info);
        return b;
    }

    private void click(ButtonObject b, float x, float y) {
        b.CheckButton(info, true, x, y);
        b.CheckButton(info, false, x, y);
    }

    @Test
    public void buttonsFollowTheirClickStates() {
        ButtonObject push = button(2, 100, 50), other = button(2, 200, 50);
        push.CheckButton(info, true, 100, 50);
        // 102 is a press held on the button, shown on frame 1.
        assertEquals(102, push.click);
        assertEquals(1, push.frame, 0);
        other.CheckButton(info, true, 200, 50);
        // push still holds the press, so other stays at 100, the idle code.
        assertEquals("one press owns input at a time", 100, other.click);
        push.CheckButton(info, false, 100, 50);
        assertEquals(101, push.click);
        assertEquals(0, push.frame, 0);
        push.ResetButton();
        // push at 100, 50 spans 90..109 by 45..54: the press at 109 is inside, the release at 110
        // is one past the right edge, so no click is reported.
        push.CheckButton(info, true, 109, 54);
        push.CheckButton(info, false, 110, 54);
        assertEquals("released outside", 100, push.click);

        ButtonObject toggle = button(1, 100, 150);
        click(toggle, 100, 150);
        // A toggle's tap reads 103 rather than 101.
        assertEquals(103, toggle.click);
        toggle.ResetButton();
        // ResetButton keeps the toggle on frame 1, and the second tap turns it back to 0.
        assertEquals(1, toggle.frame, 0);
        click(toggle, 100, 150);
        assertEquals(0, toggle.frame, 0);

        ButtonObject hold = button(3, 100, 250);
        hold.CheckButton(info, true, 100, 250);
        assertEquals(102, hold.click);
        // A hold button falls back to 100 on release, here far outside at 0, 0.
        hold.CheckButton(info, false, 0, 0);
        assertEquals(100, hold.click);

        ButtonObject a = button(4, 100, 350), b = button(4, 200, 350);
        // Groups a and b so that selecting one leaves the other on frame 0.
        info.SetRadio(a, b);
        click(b, 200, 350);
        assertEquals(101, b.click);
        assertEquals(1, b.frame, 0);
        assertEquals(0, a.frame, 0);
    }

    @Test
    public void linkedButtonFollowsItsTargetInsideItsArea() {
        ButtonObject card = button(0, 100, 100), gift = button(2, 130, 90);
        gift.SetLinkTo(card);
        // Moving the target 100 right moves the linked button by the same offset when drawn: 130 +
        // 100 = 230.
        card.x = 200;
        gift.DrawSprite(gl.gl, 0, info, null);
        assertEquals(230, gift.x, 0);
        assertEquals(1, gl.quads.size());

        // A clip area of 0..150 by 0..300 on the target leaves gift at 230 outside it.
        card.mx1 = 0; card.my1 = 0; card.mx2 = 150; card.my2 = 300;
        gift.DrawSprite(gl.gl, 0, info, null);
        assertEquals("outside the target's area: not drawn", 1, gl.quads.size());
        gift.CheckButton(info, true, 230, 90);
        assertEquals(100, gift.click);

        // Toggle, hold and radio types, each linked to a target whose clip area was never set.
        for (int type : new int[]{1, 3, 4}) {
            ButtonObject linked = button(type, 130, 190);
            linked.SetLinkTo(button(0, 100, 200));
            linked.CheckButton(info, true, 130, 190);
            assertEquals("type " + type + ": a target with no clip area takes any press", 102, linked.click);
        }
    }

    @Test
    public void energyBarsAreCutFromTheirSide() {
        // Image 0 at 100, 50 spans 90..110 by 45..55; energy 25 keeps a quarter: 90..95, 105..110,
        // 52..55 and 45..48. A quarter of 10 is 2.5, so the 0.6 tolerance lets 48 and 52 pass.
        float[][] expected = {{90, 45, 95, 55}, {105, 45, 110, 55}, {90, 52, 110, 55}, {90, 45, 110, 48}};
        int[] types = {5, 6, 8, 9};
        for (int i = 0; i < 4; i++) {
            ButtonObject bar = button(types[i], 100, 50);
            bar.energy = 25;
            bar.DrawSprite(gl.gl, 0, info, null);
            assertArrayEquals("type " + types[i], expected[i], gl.last(), 0.6f);
            // Linking to a target with no clip area must not change the cut.
            bar.SetLinkTo(button(0, 100, 50));
            bar.DrawSprite(gl.gl, 0, info, null);
            assertArrayEquals("linked to a target with no clip area", expected[i], gl.last(), 0.6f);
        }
    }

    @Test
    public void listViewFollowsTheDragWithinItsLimitsAndFlings() {
        ArrayList<ButtonObject> list = new ArrayList<>();
        // Four type-10 rows 200 apart, from y 100 to 700.
        for (int i = 0; i < 4; i++) list.add(button(10, 100, 100 + 200 * i));
        ButtonObject push = button(2, 300, 300);
        info.SetListView(0, 0, 720, 400, 50, list);
        ButtonObject first = list.get(0);
        // The last row's bottom is 704, so the first row's lower limit is 100 - (704 - 400) =
        // -204, which puts that bottom at the view's edge 400.
        assertEquals(400 - 604, first.ly, 0);

        info.ListViewActionDown(100, 200);
        // A drag of 50 up moves the first row from 100 to 50 on its next draw.
        info.ListViewActionMove(100, 150);
        first.DrawSprite(gl.gl, 0, info, null);
        assertEquals(50, first.y, 0);
        assertTrue(info.ListFlag);
        push.CheckButton(info, true, 300, 300);
        assertEquals("no button reacts while a list is dragged", 100, push.click);

        // Drags far past either end stop at ly and at oy.
        info.ListViewActionMove(100, -2000);
        first.DrawSprite(gl.gl, 0, info, null);
        assertEquals(first.ly, first.y, 0);
        info.ListViewActionMove(100, 2000);
        first.DrawSprite(gl.gl, 0, info, null);
        assertEquals(first.oy, first.y, 0);

        // A quick release 100 up flings the list up until its power is spent at its lower limit.
        info.ScrollListView(0, 200L, 100, 100, list);
        assertFalse(info.ListFlag);
        assertTrue(first.scrpower < 0);
        first.DrawSprite(gl.gl, 0, info, null);
        assertTrue(first.y < first.oy);
        // 200 draws give the fling time to run out against ly.
        for (int i = 0; i < 200; i++) first.DrawSprite(gl.gl, 0, info, null);
        assertEquals(0, first.scrpower, 0);
        assertEquals(first.ly, first.y, 0);

        // A touch that moves less than 30 is no fling.
        info.ListViewActionDown(100, 200);
        // The touch moves from 200 to 180, only 20.
        info.ScrollListView(0, 200L, 100, 180, list);
        assertEquals(0, first.scrpower, 0);
    }

    @Test
    public void framesZoomAndMoves() {
        GameObject o = new GameObject();
        o.SetObject(box, 0, 0, 100, 50, 0, 1);
        // Motion 0 has two frames, so 1 + 1 wraps to 0 in AddFrameLoop, while AddFrame stops at
        // the last frame, 1.
        o.AddFrameLoop(1);
        assertEquals(0, o.frame, 0);
        o.AddFrame(5);
        assertEquals(1, o.frame, 0);
        o.frame = 0;
        // Stepping back from 0 wraps to the last frame, 1.
        o.SubFrameLoop(1);
        assertEquals(1, o.frame, 0);

        o.frame = 0;
        // Image 0 is 20 x 10, so zoom 2, 3 gives zx 40 and zy 30, and x1 = 100 - 40 / 2 = 80.
        o.SetZoom(info, 2, 3);
        assertEquals(40, o.zx, 0);
        assertEquals(30, o.zy, 0);
        assertEquals(80, o.x1);

        // Angle 90 moves along +x and 180 along +y: 100 + 10 = 110, 50 + 10 = 60.
        o.MovebyAngle(info, 90, 10);
        assertEquals(110, o.x, 0.01);
        o.MovebyAngle(info, 180, 10);
        assertEquals(60, o.y, 0.01);
        // From 110, 60 the target 160, 60 is 50 away, so a step of 30 needs two calls; only the
        // second reports arrival.
        assertFalse(o.MovetoPos(info, 160, 60, 30));
        assertTrue(o.MovetoPos(info, 160, 60, 30));
        assertEquals(160, o.x, 0);
    }
}
