/*
 * Checks that Texture loads from a drawable resource, an asset, a file path and a Bitmap. Each
 * time it keeps the image size in imgWidth and imgHeight and pads it up to the next power of two
 * in makeWidth and makeHeight. It also checks the quads and texture coordinates that DrawTexture
 * and DrawTextureFlip send to GL. The first test reuses one Texture, so each assertion reads the
 * state left by the latest load.
 */
package bradeto.engine.lib;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** E10: textures from a resource, an asset, a file and a Bitmap; whole, part and flipped. */
@RunWith(RobolectricTestRunner.class)
public class TextureTest {
    private final Fixture.Gl gl = new Fixture.Gl();
    private final Texture tex = new Texture();

    @Test
    public void loadsFromEverySourcePaddedToPowersOfTwo() throws Exception {
        tex.LoadTextureWithBitmap(gl.gl, RuntimeEnvironment.getApplication(), android.R.drawable.star_big_on);
        assertEquals(32, tex.makeWidth);
        // LoadTextureWithBitmap keeps the decoded bitmap, so GetPixel finds colour; after a plain
        // LoadTexture, GetPixel reads 0.
        assertNotEquals("the bitmap is kept for GetPixel", 0, tex.GetPixel(16, 16));
        tex.LoadTexture(gl.gl, RuntimeEnvironment.getApplication(), android.R.drawable.star_big_on);
        assertEquals(0, tex.GetPixel(16, 16));

        tex.LoadTexture(gl.gl, Fixture.assets(Map.of("t.png", Fixture.png(20, 12, 0xffff0000))), "t.png");
        // 20 pads to 32 and 12 pads to 16.
        assertArrayEquals(new int[]{20, 12, 32, 16}, new int[]{tex.imgWidth, tex.imgHeight, tex.makeWidth, tex.makeHeight});

        File file = File.createTempFile("texture", ".png");
        Files.write(file.toPath(), Fixture.png(40, 3, 0xff00ff00));
        tex.LoadTextureFromSD(gl.gl, RuntimeEnvironment.getApplication(), file.getPath());
        // 40 pads to 64 and 3 pads to 4.
        assertArrayEquals(new int[]{64, 4}, new int[]{tex.makeWidth, tex.makeHeight});

        Bitmap bmp = Bitmap.createBitmap(5, 70, Bitmap.Config.ARGB_8888);
        tex.LoadTexture(gl.gl, RuntimeEnvironment.getApplication(), bmp);
        // 5 pads to 8 and 70 pads to 128.
        assertArrayEquals(new int[]{8, 128}, new int[]{tex.makeWidth, tex.makeHeight});
        assertTrue("the caller's bitmap is recycled", bmp.isRecycled());
        // Five loads, the star twice plus the asset, the file and the bitmap, make one
        // glGenTextures call each.
        assertEquals(5, gl.count("glGenTextures"));
    }

    @Test
    public void drawsWholePartAndFlipped() {
        tex.LoadTexture(gl.gl, RuntimeEnvironment.getApplication(), android.R.drawable.star_big_on);
        tex.DrawTexture(gl.gl, 10, 20, 0, 0);
        assertArrayEquals(new float[]{10, 20, 42, 52}, gl.last(), 0);
        // The first vertices take v = 1, so the image is flipped vertically to suit GL's bottom-up
        // texture rows.
        assertArrayEquals(new float[]{0, 1, 1, 1, 0, 0, 1, 0}, gl.uvs.get(0), 0);

        tex.DrawTexture(gl.gl, 10, 20, 8, 4, 16, 8, 0, 0, 0, 1, 1);
        assertArrayEquals(new float[]{9.5f, 19.5f, 26, 28}, gl.last(), 0);
        // Source x 8 and width 16 on the 32-wide texture give u from 8 / 32 = 0.25 to 24 / 32 =
        // 0.75. Source y 4 and height 8 give v from 0.125 to 0.375.
        assertArrayEquals(new float[]{0.25f, 0.375f, 0.75f, 0.375f, 0.25f, 0.125f, 0.75f, 0.125f}, gl.uvs.get(1), 0);
        assertEquals(9.5f, gl.firstX.get(1), 0);

        tex.DrawTextureFlip(gl.gl, 10, 20, 8, 4, 16, 8, 0, 0, 0, 1, 1);
        assertArrayEquals(gl.quads.get(1), gl.last(), 0);
        // The flip keeps the same quad, but the first vertex now sits on the right edge at 26,
        // which mirrors the image horizontally.
        assertEquals("the right edge takes the left texels", 26, gl.firstX.get(2), 0);
    }
}
