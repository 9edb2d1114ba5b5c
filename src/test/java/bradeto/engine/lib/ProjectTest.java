/*
 * Checks that GameInfo.LoadProject reads project assets in three layouts and that Tile loads,
 * draws and edits a map. The plain layout takes sprites the caller has already loaded. The
 * versioned layout loads its sprites through GL and gives each object speed, move and energy
 * values. The tiled layout also names a tile map. The @Before method builds every asset in memory
 * with Fixture and serves them all through one Context. Drawing is checked through the quads and
 * texture coordinates that Fixture.Gl collects in its lists.
 */
package bradeto.engine.lib;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** E8: the three LoadProject forms; E9: tile maps. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
    /**
     * JUnit makes a new test instance for each test method, so these lists start empty in every
     * test.
     */
    private final Fixture.Gl gl = new Fixture.Gl();
    /**
     * A tiled project fills TileData on this object, so the last load in a test decides what it
     * holds.
     */
    private final GameInfo info = new GameInfo(720, 1280);
    private Context context;

    /** Type, layer, pattern, motion, frame, x, y, effect. */
    private static final Object[] OBJECT = {7, 2, 0, 0, 1, 100, 50, 3};

    /** 3 x 2 cells; layer 0 holds tiles 1, 0, 2 / 3, 4, 0 (0 is empty); layer 4 all 200. */
    private static byte[] map() {
        // The map is laid out as width 3 and height 2, then five layers of six shorts, then one
        // attribute byte per cell.
        ArrayList<Object> v = new ArrayList<>();
        v.add(3); v.add(2);
        short[] tiles = {1, 0, 2, 3, 4, 0};
        // Layer 0 gets the tile numbers and layer 4 gets 200 in every cell, which is why
        // GetMapAttr(2, 1) reads 200 below.
        for (int layer = 0; layer < 5; layer++)
            for (short t : tiles) v.add(layer == 0 ? t : layer == 4 ? (short) 200 : (short) 0);
        // Attribute bytes 1 to 6 go in row order, so cell (1, 1) is index 1 * 3 + 1 = 4 and
        // GetAttr(1, 1) reads 5.
        for (int i = 0; i < 6; i++) v.add((byte) (i + 1));
        return Fixture.bytes(v.toArray());
    }

    @Before
    public void files() throws Exception {
        // The last number in each header is the object count that LoadProject returns: 2 for plain
        // and 1 for ver.
        byte[] plain = Fixture.bytes(Fixture.name("PROJ", 28), 1, Fixture.name("box.spr", 14), 2);
        byte[] ver = Fixture.bytes(Fixture.name("VER1.0", 34), 1, Fixture.name("box.spr", 14), 1);
        byte[] tiled = Fixture.bytes(Fixture.name("PROJ", 14), Fixture.name("map.bin", 14), 1, Fixture.name("box.spr", 14), 1);
        // box.png is the 64 x 32 image that goes with box.spr. Each project's header is followed
        // by its object records.
        context = Fixture.assets(Map.of("box.spr", Fixture.spr(), "box.png", Fixture.png(64, 32, 0xff336699),
                "plain.prj", Fixture.bytes(plain, Fixture.bytes(OBJECT), Fixture.bytes(OBJECT)),
                "ver.prj", Fixture.bytes(ver, Fixture.bytes(OBJECT), Fixture.bytes(2.5, 4, 75.0)),
                "tiled.prj", Fixture.bytes(tiled, Fixture.bytes(OBJECT)),
                "map.bin", map()));
    }

    @Test
    public void loadsObjectsSpritesAndTileMapsFromProjects() throws Exception {
        // The plain form attaches caller-supplied sprites, so the object's pattern must be that
        // same instance.
        Sprite[] sprites = {Fixture.box(gl)};
        GameObject[] objects = new GameObject[2];
        assertEquals(2, info.LoadProject(context, "plain.prj", sprites, objects));
        GameObject o = objects[1];
        assertSame(sprites[0], o.pattern);
        assertEquals(7, o.type);
        assertEquals(2, o.layer, 0);
        assertEquals(1, o.frame, 0);
        assertEquals(3, o.effect);
        assertEquals(100, o.ox, 0);
        // Frame 1 is 10 x 10 around its centre, so from (100, 50) the inclusive box runs from 95
        // to 104 and from 45 to 54.
        assertArrayEquals(new int[]{95, 45, 104, 54}, new int[]{o.x1, o.y1, o.x2, o.y2});

        Sprite[] loaded = new Sprite[1];
        GameObject[] more = new GameObject[1];
        // The GL form loads box.spr into loaded itself; its 12 frames show up in Total.
        assertEquals(1, info.LoadProject(gl.gl, context, "ver.prj", loaded, more));
        assertEquals(12, loaded[0].Total);
        // In the versioned layout, the three values after the object record, 2.5, 4 and 75.0,
        // become speed, move and energy.
        assertEquals(2.5f, more[0].speed, 0);
        assertEquals(4, more[0].move);
        assertEquals(75f, more[0].energy, 0);

        ArrayList<GameObject> list = new ArrayList<>();
        // The list form appends to the list it is given, so loading twice leaves two objects.
        info.LoadProject(gl.gl, context, "tiled.prj", new Sprite[1], list);
        info.LoadProject(gl.gl, context, "tiled.prj", new Sprite[1], list);
        assertEquals("a second load appends", 2, list.size());
        assertEquals(3, info.TileData.Xsize);
    }

    @Test
    public void drawsTileMapsAndKeepsTheirAttributes() {
        Tile tile = new Tile();
        // The star drawable's texture is 32 wide, so 16-pixel tiles give two tiles a row.
        tile.LoadTile(gl.gl, context, android.R.drawable.star_big_on, 16, 16);
        tile.LoadMap(context, "map.bin");
        // MaxX is 3 cells times 16 pixels, which is 48.
        assertEquals(48, tile.MaxX);

        // A ScrollX of 8 moves each tile 8 pixels left. Cell (0, 0) lands at -8, cell (2, 0) at 2
        // * 16 - 8 = 24, and row 1's cells at -8 and 8.
        info.ScrollX = 8;
        tile.DrawMap(0, info);
        // Tiles 1, 2, 3, 4 are 0, 1, 2, 3 of the 32 x 32 tileset, two a row.
        float[][] at = {{-8, 0}, {24, 0}, {-8, 16}, {8, 16}};
        // Tile n uses tileset index n - 1. Its u is ((n - 1) % 2) * 0.5 and its v is ((n - 1) / 2)
        // * 0.5; for tile 4 that gives (0.5, 0.5).
        float[][] uv = {{0, 0}, {0.5f, 0}, {0, 0.5f}, {0.5f, 0.5f}};
        // The two cells holding 0 are skipped, so six cells give four quads.
        assertEquals(4, gl.quads.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(at[i][0], gl.quads.get(i)[0], 0.6f);
            assertEquals(at[i][1], gl.quads.get(i)[1], 0.6f);
            assertEquals(uv[i][0], gl.uvs.get(i)[4], 1e-6f);
            assertEquals(uv[i][1], gl.uvs.get(i)[5], 1e-6f);
        }

        assertEquals(5, tile.GetAttr(1, 1));
        tile.SetAttr(1, 1, (byte) 250);
        assertEquals(250, tile.GetAttr(1, 1));
        // x = 3 is past the width of 3, and out-of-range reads return 100.
        assertEquals("outside the map", 100, tile.GetAttr(3, 0));
        assertEquals(200, tile.GetMapAttr(2, 1));
        // The byte -1 comes back as 255, so attributes read as unsigned.
        tile.SetMapAttr(0, 0, (byte) -1);
        assertEquals(255, tile.GetMapAttr(0, 0));
        assertEquals(100, tile.GetMapAttr(-1, 0));
    }
}
