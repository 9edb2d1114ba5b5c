/*
 * Builds the data the engine's tests load: a .spr byte image in the layout Sprite.LoadSprite
 * reads, a solid PNG, and an AssetManager backed by a temporary zip so getAssets() finds them. Gl
 * stands in for OpenGL: a dynamic proxy sends every GL10 call to call(), which tracks the vertex
 * and texture buffers, the alpha from glColor4f and a 2D affine modelview. On glDrawArrays it
 * turns the vertices into screen bounds, so tests can read quads, uvs, alphas and calls to see
 * where and how things were drawn.
 */
package bradeto.engine.lib;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.khronos.opengles.GL10;

/** Test data the engine's tests make, and a GL10 that records what is drawn. */
class Fixture {
    /**
     * Records GL calls by name, and each glDrawArrays as screen-space bounds {left, top, right,
     * bottom} after the modelview transforms, with the texture coordinates and alpha it used.
     */
    static class Gl {
        /**
         * Every GL method name in call order; count() filters it.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * quads, uvs, alphas and firstX each gain one entry per glDrawArrays, so one index names
         * the same draw in all four.
         */
        final List<float[]> quads = new ArrayList<>();
        final List<float[]> uvs = new ArrayList<>();
        final List<Float> alphas = new ArrayList<>();
        final List<Float> firstX = new ArrayList<>();
        private FloatBuffer vertex, texture;
        /**
         * size is the component count from glVertexPointer; textures is the last id handed out, so
         * ids start at 1.
         */
        private int size = 3, textures = 0;
        private float alpha = 1;
        /**
         * Affine matrix {a, b, c, d, tx, ty}: a point maps to (a*x + c*y + tx, b*x + d*y + ty). It
         * starts as the identity.
         */
        private double[] m = {1, 0, 0, 1, 0, 0};
        private final ArrayList<double[]> stack = new ArrayList<>();
        /**
         * Methods returning int get 0; all others get null.
         */
        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, method, a) -> {
            call(method, a);
            return method.getReturnType() == int.class ? 0 : null;
        });

        private void call(Method method, Object[] a) {
            String name = method.getName();
            calls.add(name);
            switch (name) {
                // Keeps the stride and the buffer (argument 3) so draw() can read positions later.
                case "glVertexPointer": size = (int) a[0]; vertex = (FloatBuffer) a[3]; break;
                case "glTexCoordPointer": texture = (FloatBuffer) a[3]; break;
                case "glColor4f": alpha = (float) a[3]; break;
                // Writes a new id into the caller's array at its offset, so each texture gets a
                // distinct nonzero name.
                case "glGenTextures": ((int[]) a[1])[(int) a[2]] = ++textures; break;
                case "glPushMatrix": stack.add(m.clone()); break;
                case "glPopMatrix": m = stack.remove(stack.size() - 1); break;
                // Each transform multiplies on the right, as GL composes them, so the last one set
                // is applied to vertices first.
                case "glTranslatef": times(1, 0, 0, 1, (float) a[0], (float) a[1]); break;
                case "glScalef": times((float) a[0], 0, 0, (float) a[1], 0, 0); break;
                case "glRotatef":
                    double r = Math.toRadians((float) a[0]);
                    times(Math.cos(r), Math.sin(r), -Math.sin(r), Math.cos(r), 0, 0);
                    break;
                case "glDrawArrays": draw((int) a[2]); break;
            }
        }

        private void times(double a, double b, double c, double d, double tx, double ty) {
            // m times the new matrix; e.g. translate(5, 0) after scale(2, 2) gives tx = 2 * 5 =
            // 10.
            m = new double[]{m[0] * a + m[2] * b, m[1] * a + m[3] * b, m[0] * c + m[2] * d, m[1] * c + m[3] * d,
                    m[0] * tx + m[2] * ty + m[4], m[1] * tx + m[3] * ty + m[5]};
        }

        private void draw(int count) {
            // Starts inverted so the first vertex sets all four bounds.
            float[] q = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int i = 0; i < count; i++) {
                float x = vertex.get(i * size), y = vertex.get(i * size + 1);
                float sx = (float) (m[0] * x + m[2] * y + m[4]), sy = (float) (m[1] * x + m[3] * y + m[5]);
                q[0] = Math.min(q[0], sx); q[1] = Math.min(q[1], sy);
                q[2] = Math.max(q[2], sx); q[3] = Math.max(q[3], sy);
            }
            quads.add(q);
            // The first vertex's x before any transform.
            firstX.add(vertex.get(0));
            float[] uv = new float[count * 2];
            // Texture coordinates are copied only for four-vertex draws, and other draws record
            // zeros; duplicate() reads them without moving the engine's buffer position.
            if (count == 4) texture.duplicate().position(0).get(uv);
            uvs.add(uv);
            alphas.add(alpha);
        }

        float[] last() {
            return quads.get(quads.size() - 1);
        }

        long count(String name) {
            return calls.stream().filter(name::equals).count();
        }
    }

    /** A context whose assets are the given files. */
    static Context assets(Map<String, byte[]> files) throws Exception {
        // Files go under assets/ in a temporary zip, the layout AssetManager reads from an added
        // path.
        File zip = File.createTempFile("assets", ".zip");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry("assets/" + file.getKey()));
                out.write(file.getValue());
                out.closeEntry();
            }
        }
        AssetManager am = AssetManager.class.getConstructor().newInstance();
        // addAssetPath is reached by reflection, as it is not in the public SDK.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(am, zip.getPath());
        // Only getAssets is overridden; everything else comes from Robolectric's application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override public AssetManager getAssets() {
                return am;
            }
        };
    }

    /**
     * A solid w x h image in one ARGB colour, encoded as PNG by ImageIO.
     */
    static byte[] png(int w, int h, int argb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Little-endian ints, and 8-byte floats where a value is a Double. */
    static byte[] bytes(Object... values) {
        // Output is limited to 4096 bytes.
        ByteBuffer buf = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        for (Object v : values) {
            // The value's type sets its width: Double 8, Short 2, Byte 1, String and byte[] as raw
            // bytes, anything else must be an Integer and takes 4.
            if (v instanceof Double) buf.putDouble((Double) v);
            else if (v instanceof Short) buf.putShort((Short) v);
            else if (v instanceof Byte) buf.put((Byte) v);
            else if (v instanceof String) buf.put(((String) v).getBytes());
            else if (v instanceof byte[]) buf.put((byte[]) v);
            else buf.putInt((Integer) v);
        }
        // Copies out only the bytes written.
        byte[] out = new byte[buf.position()];
        buf.flip().get(out);
        return out;
    }

    /**
     * A zero-padded fixed field, like the 32-byte image name of a .spr; s must be ASCII and at
     * most field bytes long.
     */
    static byte[] name(String s, int field) {
        byte[] out = new byte[field];
        System.arraycopy(s.getBytes(), 0, out, 0, s.length());
        return out;
    }

    /**
     * "box.spr" on a 64 x 32 "box.png": image 0 is 20 x 10 at (0, 0), image 1 is 10 x 10 at
     * (20, 0), images 2..11 are the digits 0..9, 6 x 8 each from (0, 16). Motion 0 shows images 0
     * and 1, centred; motion 1 the digits. Animation frame k shows image k, and frames 0 and 1
     * have 2 x 2 crash maps (ratio 10) of all 1s.
     */
    static byte[] spr() {
        List<Object> v = new ArrayList<>();
        v.add(name("box.png", 32));
        // Total: 12 images.
        v.add(12);
        v.add(0); v.add(0); v.add(20); v.add(10);
        v.add(20); v.add(0); v.add(10); v.add(10);
        for (int d = 0; d < 10; d++) { v.add(6 * d); v.add(16); v.add(6); v.add(8); }
        // TotalMot 2 (motion 0 starts at 0 with 2 frames, motion 1 at 2 with 10), then the 12
        // entries of TotalAni.
        v.add(2); v.add(0); v.add(2); v.add(2); v.add(10);
        v.add(12);
        // Frame 0 shows image 0 at -10, -5, centring its 20 x 10 on the object.
        v.add(0); v.add(-10); v.add(-5);
        v.add(1); v.add(-5); v.add(-5);
        // Frames 2..11 show the digit images 2..11 with no offset.
        for (int d = 0; d < 10; d++) { v.add(d + 2); v.add(0); v.add(0); }
        // CrashRatio 10, then two crash maps.
        v.add(10); v.add(2);
        for (int k = 0; k < 2; k++) { v.add(2); v.add(2); v.add(new byte[]{1, 1, 1, 1}); }
        return bytes(v.toArray());
    }

    static Context sprites() throws Exception {
        // The texture's name matches the one written into the .spr.
        return assets(Map.of("box.spr", spr(), "box.png", png(64, 32, 0xff336699)));
    }

    static Sprite box(Gl gl) throws Exception {
        Sprite s = new Sprite();
        s.LoadSprite(gl.gl, sprites(), "box.spr");
        return s;
    }
}
