/*
 * Draws text through Font onto the recording GL and checks the place and width of each drawn quad
 * and the alpha before it. With one pixel per character, a text's width is its length, so the
 * expected bounds follow from x, the alignment and the longest line. One test counts glGenTextures
 * and glDeleteTextures to follow the texture cache across two BeginFont and EndFont rounds.
 */
package bradeto.engine.lib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * E3: text from a TTF asset, coloured, sized, aligned, with line breaks; on buttons in an area;
 * the FPS counter. Robolectric's Paint measures a text as one pixel a character.
 */
@RunWith(RobolectricTestRunner.class)
public class FontTest {
    private final Fixture.Gl gl = new Fixture.Gl();
    private final GameInfo info = new GameInfo(720, 1280);
    private final Font font = new Font();

    @Test
    public void drawsTextAlignedWithLineBreaksUnderTheFade() {
        font.LoadFont(RuntimeEnvironment.getApplication(), "font.ttf");
        font.BeginFont(info);
        info.Fade = 0.5f;
        // Align 1 centres: "ABCD" is 4 wide, so its quad spans 358..362 around 360.
        font.DrawFontLF(gl.gl, info, 360, 100, 1, 0, 0, 20, "ABCD", 1);
        assertEquals(358, gl.last()[0], 0.6f);
        assertEquals(362, gl.last()[2], 0.1f);
        // The fade 0.5 becomes the alpha set before the draw.
        assertEquals(0.5f, gl.alphas.get(0), 0);
        // Align 2 ends the text at x.
        font.DrawFontLF(gl.gl, info, 360, 100, 1, 0, 0, 20, "ABCD", 2);
        assertEquals(360, gl.last()[2], 0.1f);
        // The lines are "ABC" and "D" with align 0, so the bitmap is 3 wide and spans 360..363.
        font.DrawFontLF(gl.gl, info, 360, 100, 1, 0, 0, 20, "ABC/nD", 0);
        assertEquals("the widest line sets the width", 363, gl.last()[2], 0.1f);
        // DrawFrame draws "FPS = 1", 7 characters, starting at x 10.
        info.DrawFrame(gl.gl);
        assertEquals("FPS = 1".length() + 10, gl.last()[2], 0.1f);
    }

    @Test
    public void keepsATextureWhileItsTextIsDrawn() {
        font.BeginFont(info);
        font.DrawFontLF(gl.gl, info, 0, 0, 1, 1, 1, 20, "A", 0);
        // A different colour gives a different cache key, so a second texture.
        font.DrawFontLF(gl.gl, info, 0, 0, 1, 1, 0, 20, "A", 0);
        font.EndFont(info);
        assertEquals("each colour is a texture", 2, gl.count("glGenTextures"));
        long deleted = gl.count("glDeleteTextures");
        font.BeginFont(info);
        // The white "A" reuses its cached texture, and the other one, not drawn this round, is
        // freed at EndFont.
        font.DrawFontLF(gl.gl, info, 0, 0, 1, 1, 1, 20, "A", 0);
        font.EndFont(info);
        assertEquals(2, gl.count("glGenTextures"));
        assertEquals("the text not drawn is freed", deleted + 1, gl.count("glDeleteTextures"));
    }

    @Test
    public void buttonTextSitsOnTheButtonInsideItsArea() throws Exception {
        ButtonObject b = new ButtonObject();
        b.SetButton(Fixture.box(gl), 0, 0, 100, 50, 0);
        b.SetText(0, 5, 2, 1, 1, 1, 20, "ABCDEFGHIJ", 4, 0);
        b.SetTextAlign(1, 5, 30, 1, 1, 1, 20, "ABCDEFGHIJ", 0);
        font.BeginFont(info);
        b.DrawSprite(gl.gl, 0, info, font);
        // Image 0 at 100, 50 has its corner at 90, 45, so text at 5, 2 starts at 95, 47.
        assertEquals(95, gl.quads.get(1)[0], 0.6f);
        assertEquals(47, gl.quads.get(1)[1], 0.6f);
        // With an area 4 wide each line holds 4 characters, 95..99.
        assertEquals("broken to 4 a line", 99, gl.quads.get(1)[2], 0.1f);
        assertEquals(105, gl.quads.get(2)[2], 0.1f);
    }
}
