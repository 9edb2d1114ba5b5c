/*
 * Checks GameInfo's sound, screen scaling, fade, quake, line drawing, frame timing, collision,
 * maths helpers and camera against the recording GL and Robolectric's sound and media shadows.
 * PauseGame is static and set by the camera test, so unpause() clears it and constructs a GameInfo
 * again after each test.
 */
package bradeto.engine.lib;

import android.graphics.Rect;

import com.prisatia.game.everytag.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E4 sound, E5 screen, E6 collision and maths, E7 camera. */
@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {
    private final Fixture.Gl gl = new Fixture.Gl();
    private final GameInfo info = new GameInfo(720, 1280);

    @After
    public void unpause() {
        GameInfo.PauseGame = false;
        new GameInfo(720, 1280);
    }

    @Test
    public void playsAndStopsLoadedSounds() {
        info.InitMaxSound(2);
        info.LoadSound(0, RuntimeEnvironment.getApplication(), R.raw.button, 1);
        // The buffer holds 2 sounds and index 5 is past it, so box is never loaded or played.
        info.LoadSound(5, RuntimeEnvironment.getApplication(), R.raw.box, 1);
        info.PlaySoundID(0);
        info.StopSoundID(0);
        assertTrue(shadowOf(info.SndPool).wasResourcePlayed(R.raw.button));
        assertFalse("an index past the buffer is not loaded", shadowOf(info.SndPool).wasResourcePlayed(R.raw.box));
        // Gives every media source a length of 1000 ms and no preparation delay so the shadow
        // player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        assertTrue(info.LoadMusic(RuntimeEnvironment.getApplication(), null, R.raw.bgm, true).isLooping());
    }

    @Test
    public void scalesFadesShakesAndDrawsLines() throws Exception {
        GameInfo wide = new GameInfo(800, 480);
        wide.ScreenXsize = 1920;
        wide.ScreenYsize = 1080;
        // Scale is 1080 / 480 = 2.25; the width then takes 800 * 2.25 = 1800 of 1920, and half the
        // 120 left, 60, is AdjustX.
        wide.SetRealScale();
        assertEquals(60, wide.AdjustX, 0.01);
        assertEquals(2.25f, wide.ScaleX, 0.001);
        assertEquals(800 / 1920f, wide.ScalePx, 0.001);

        info.Fade = 0;
        info.SetFade(GameInfo.FadeList.FADE_IN, 0.25f);
        // Fading in by 0.25 a step from 0 is not finished after three steps and is after five.
        for (int i = 0; i < 3; i++) info.DoFade();
        assertFalse(info.FadeFinished(GameInfo.FadeList.FADE_IN));
        info.DoFade();
        info.DoFade();
        assertTrue(info.FadeFinished(GameInfo.FadeList.FADE_IN));
        // Fading out by 0.6 a step is finished after two.
        info.SetFade(GameInfo.FadeList.FADE_OUT, 0.6f);
        info.DoFade();
        info.DoFade();
        assertTrue(info.FadeFinished(GameInfo.FadeList.FADE_OUT));

        info.SetQuake(1000, 4, 6);
        // Strength 4, 6 moves by exactly 4 in x and by 6 in y with the same sign.
        info.DoQuake();
        assertEquals(4, Math.abs(info.QuakeX), 0);
        assertEquals(Math.signum(info.QuakeX) * 6, info.QuakeY, 0);
        // A negative time stops the quake and returns the offset to 0.
        info.SetQuake(-1, 4, 6);
        info.DoQuake();
        assertEquals(0, info.QuakeX, 0);

        info.SetBackGroundColor(gl.gl, 0.1f, 0.2f, 0.3f);
        assertEquals(1, gl.count("glClearColor"));
        info.DrawBox(gl.gl, 10, 20, 30, 40, 1, 1, 1, 1, 2);
        // The box is drawn as lines: quad 0 is its left edge at x 10 from y 20 to 40, and quad 3
        // its bottom edge at y 40.
        assertArrayEquals(new float[]{10, 20, 10, 40}, gl.quads.get(0), 0);
        assertArrayEquals(new float[]{10, 40, 30, 40}, gl.quads.get(3), 0);

        new GameInfo(720, 1280, 60);
        // With 60 frames a second a frame lasts about 16.7 ms, so DeltaTime is 0 at once and at
        // least 2 after 40 ms.
        GameInfo.FixedFrame();
        assertEquals("less than a logical frame", 0, GameInfo.DeltaTime, 0);
        Thread.sleep(40);
        GameInfo.FixedFrame();
        assertTrue(GameInfo.DeltaTime >= 2);
    }

    @Test
    public void collisionAndMaths() throws Exception {
        Sprite box = Fixture.box(gl);
        GameObject a = new GameObject(), b = new GameObject();
        a.SetObject(box, 0, 0, 100, 50, 0, 0);
        b.SetObject(box, 0, 0, 120, 50, 0, 0);
        a.PutSprite(info);
        b.PutSprite(info);
        // a spans 90..109 and b 110..129, so their edges touch; only with both gap values 1 do
        // they overlap.
        assertFalse("edges side by side", GameInfo.CrashCheck(a, b, 0, 0));
        assertFalse(GameInfo.CrashCheck(a, b, 1, 0));
        assertTrue("the gap widens the box", GameInfo.CrashCheck(a, b, 1, 1));

        info.SetCrashScreen(400, 400);
        b.x = 115;
        b.PutSprite(info);
        // 5 apart, the 2 x 2 maps of ratio 10 overlap; every cell is 1, so a check for value 2
        // finds nothing.
        assertTrue(info.BitmapCheck(a, (byte) 1, b, (byte) 1));
        assertFalse(info.BitmapCheck(a, (byte) 1, b, (byte) 2));
        b.x = 125;
        b.PutSprite(info);
        assertFalse("apart", info.BitmapCheck(a, (byte) 1, b, (byte) 1));
        // With ratio 1, frame 1's map is checked first, then frame 0's; the last assertion shows
        // no marks remain from the first check.
        box.CrashRatio = 1;
        b.x = 105;
        b.PutSprite(info);
        a.frame = 1;
        a.PutSprite(info);
        info.BitmapCheck(a, (byte) 1, b, (byte) 1);
        a.frame = 0;
        a.PutSprite(info);
        assertFalse("no cells are left from the check before", info.BitmapCheck(a, (byte) 1, b, (byte) 1));

        b.x = 103;
        b.y = 54;
        // b is 3, 4 from a, exactly 5 away, so radius 5 fails and 5.1 passes.
        assertFalse("5 away is not closer than 5", GameInfo.CrashCircle(a, b, 5));
        assertTrue(GameInfo.CrashCircle(a, b, 5.1));
        a.x = 0; a.y = 0; a.direct = 90;
        b.x = 10; b.y = 0;
        assertEquals(270, GameInfo.CrashAngle(a, b), 0.01);

        // Angles run clockwise from up: right is 90, up (negative y) is 0, left is 270.
        assertEquals(90, GameInfo.GetAngle(0, 0, 10, 0), 1e-9);
        assertEquals(0, GameInfo.GetAngle(0, 0, 0, -10), 1e-9);
        assertEquals(270, GameInfo.GetAngle(0, 0, -10, 0), 1e-9);
        assertEquals(5, GameInfo.GetDistance(0, 0, 3, 4), 1e-6);
        int[] values = {5, 1, 3, 1}, index = {0, 1, 2, 3};
        // Sorts values ascending and moves index with them: 5 from index 0 ends last, 3 from index
        // 2 third.
        GameInfo.Sort(index, values, 0, 3);
        assertArrayEquals(new int[]{1, 1, 3, 5}, values);
        assertEquals(0, index[3]);
        assertEquals(2, index[2]);
    }

    @Test
    public void cameraStaysInsideItsRect() {
        info.SetCameraRect(new Rect(0, 0, 2000, 3000));
        // The camera clamps to the rect: x to 0, y to 3000 - 1280 - 1 = 1719.
        info.SetCamera(-50, 5000);
        assertEquals(0, info.ScrollX, 0);
        assertEquals(3000 - 1280 - 1, info.ScrollY, 0);

        int steps = 0;
        while (!info.MoveCamera(100, 0, 300)) steps++;
        assertEquals(100, info.ScrollX, 0);
        assertEquals(0, info.ScrollY, 0);
        assertEquals(5, steps);

        // Centring 1360, 1640 needs scroll 1000, 1000; a tenth of the gap from 100, 0 gives 190
        // and 100.
        assertFalse(info.FollowCamera(1360, 1640, 10));
        assertEquals(190, info.ScrollX, 0.01);
        assertEquals(100, info.ScrollY, 0.01);
        GameInfo.PauseGame = true;
        // While paused the camera does not move.
        info.MoveCamera(0, 0, 300);
        assertEquals(190, info.ScrollX, 0.01);

        info.ScrollX = 5000;
        // x clamps to 2000 - 720 - 1 = 1279.
        info.ScrollLimit();
        assertEquals(2000 - 720 - 1, info.ScrollX, 0);
    }
}
