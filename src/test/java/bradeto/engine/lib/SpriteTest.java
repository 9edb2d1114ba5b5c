package bradeto.engine.lib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** E1: sprites from a .spr asset, drawn scaled, rotated, faded, with effect and clipped; digits. */
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
    private final Fixture.Gl gl = new Fixture.Gl();
    private final GameInfo info = new GameInfo(720, 1280);

    private static void assertQuad(float[] expected, float[] actual) {
        assertArrayEquals(expected, actual, 1.1f);
    }

    @Test
    public void loadsAndDrawsFramesScaledFadedWithEffect() throws Exception {
        Sprite s = Fixture.box(gl);
        assertEquals(64, s.Tex.imgWidth);
        assertEquals(2, s.Count[0]);

        info.Fade = 0.5f;
        s.PutAniRealClip(info, 100, 50, 0, 1, 2, 2, 0, 0.5f, 1, true, 1, 0, 0, 0, 0);
        // Image 1, 10 x 10 from (-5, -5), doubled about (100, 50).
        assertQuad(new float[]{90, 40, 110, 60}, gl.last());
        assertArrayEquals(new float[]{20 / 64f, 10 / 32f, 30 / 64f, 10 / 32f, 20 / 64f, 0, 30 / 64f, 0}, gl.uvs.get(0), 1e-6f);
        assertEquals(0.25f, gl.alphas.get(0), 1e-6f);
        assertEquals(2, gl.count("glBlendFunc"));

        // A frame past the motion's end shows its last frame; a quarter turn swaps the sides.
        s.PutAniRealClip(info, 100, 50, 0, 7, 1, 1, 90, 1, 0, false, 1, 0, 0, 0, 0);
        assertQuad(new float[]{95, 45, 105, 55}, gl.last());
        s.PutAniRealClip(info, 100, 50, 0, 0, 1, 1, 90, 1, 0, false, 1, 0, 0, 0, 0);
        assertQuad(new float[]{95, 40, 105, 60}, gl.last());
        assertEquals(1.0f, gl.alphas.get(2), 1e-6f);
    }

    @Test
    public void clipsEachSideAndShakesWithTheQuake() throws Exception {
        Sprite s = Fixture.box(gl);
        s.PutAniRealClip(info, 100, 50, 0, 0, 1, 1, 0, 1, 0, false, 1, 4, 2, 6, 3);
        assertQuad(new float[]{94, 47, 104, 52}, gl.last());
        assertArrayEquals(new float[]{4 / 64f, 7 / 32f, 14 / 64f, 7 / 32f, 4 / 64f, 2 / 32f, 14 / 64f, 2 / 32f}, gl.uvs.get(0), 1e-6f);

        // At scale 2 the clip is in screen pixels: 4 of them cut 2 image pixels.
        s.PutAniRealClip(info, 100, 50, 0, 0, 2, 2, 0, 1, 0, false, 1, 4, 0, 0, 0);
        assertQuad(new float[]{84, 40, 120, 60}, gl.last());

        // Clipped away entirely, or faded out, nothing is drawn.
        s.PutAniRealClip(info, 100, 50, 0, 0, 1, 1, 0, 1, 0, false, 1, 12, 0, 8, 0);
        s.PutAniRealClip(info, 100, 50, 0, 0, 1, 1, 0, 0, 0, false, 1, 0, 0, 0, 0);
        assertEquals(2, gl.quads.size());

        info.SetQuake(1000, 3, 3);
        info.DoQuake();
        s.PutAniRealClip(info, 100, 50, 0, 1, 1, 1, 0, 1, 0, false, 1, 0, 0, 0, 0);
        float dx = gl.last()[0] - 95;
        assertEquals(3, Math.abs(dx), 0.6f);
    }

    @Test
    public void drawsNumbersWithDigitFramesInEachAlign() throws Exception {
        Sprite s = Fixture.box(gl);
        ButtonObject b = new ButtonObject();
        b.SetButton(s, 0, 0, 200, 100, 0);
        b.SetValue(0, s, 30, 0, 1, 0, 305, ButtonObject.ButtonTextAlign.TEXT_LEFT);
        b.SetValue(1, s, 30, 20, 1, 10, 7, ButtonObject.ButtonTextAlign.TEXT_RIGHT);
        b.SetValue(2, s, 30, 40, 1, 0, 42, ButtonObject.ButtonTextAlign.TEXT_CENTER);
        b.DrawSprite(gl.gl, 0, info, new Font());

        // The button (190..209 by 95..104) is drawn first, then 3, 0, 5 from x1 + 30 a digit's
        // width apart; 7 ends at x1 + 30; 4, 2 are centred on it.
        float[][] left = {{220, 95}, {226, 95}, {232, 95}, {210, 115}, {214, 135}, {220, 135}};
        int[] digit = {3, 0, 5, 7, 4, 2};
        for (int i = 0; i < 6; i++) {
            assertEquals(left[i][0], gl.quads.get(i + 1)[0], 0.6f);
            assertEquals(left[i][1], gl.quads.get(i + 1)[1], 0.6f);
            assertEquals(6 * digit[i] / 64f, gl.uvs.get(i + 1)[4], 1e-6f);
        }
    }
}
