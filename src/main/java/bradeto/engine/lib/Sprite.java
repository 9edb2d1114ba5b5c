package bradeto.engine.lib;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * One texture cut into images, with the motions that animate them. A .spr asset holds, all
 * numbers little-endian 4-byte ints (ParseUtil):
 * <pre>
 * 0   32 bytes  texture image in assets, zero-terminated ("Main_Ui.png")
 * 32  Total     then Total x (X, Y, Xsize, Ysize): each image's rectangle in the texture
 *     TotalMot  then TotalMot x (Start, Count): a motion is Count animation frames from Start
 *     TotalAni  then TotalAni x (Num, Sx, Sy): the image an animation frame shows and where its
 *               top-left corner sits from the object's x, y
 *     CrashRatio, CrashNum (0 or TotalAni) then CrashNum x (CXsize, CYsize, CXsize*CYsize bytes):
 *               each animation frame's crash map, one cell per CrashRatio pixels
 * </pre>
 */
public class Sprite {
	public Texture Tex = new Texture();
	private GL10 gl;

	public int Total = 0;
	private int[] X, Y;
	public int[] Xsize, Ysize;

	public int TotalMot = 0;
	public int[] Start, Count;

	public int TotalAni = 0;
	public int[] Num, Sx, Sy;

	public int CrashRatio = 1;
	public byte[][] Crash = new byte[0][];
	public int[] CXsize, CYsize;

	public void LoadSprite(GL10 gl, Context context, String file) {
		this.gl = gl;
		byte[] buf;
		try {
			InputStream is = context.getAssets().open(file);
			buf = new byte[is.available()];
			is.read(buf);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		int len = 0;
		while (len < 32 && buf[len] != 0) len++;
		String image = new String(buf, 0, len);
		int pos = 32;

		Total = ParseUtil.GetInteger(buf, pos); pos += 4;
		X = new int[Total]; Y = new int[Total]; Xsize = new int[Total]; Ysize = new int[Total];
		for (int i = 0; i < Total; i++) {
			X[i] = ParseUtil.GetInteger(buf, pos);
			Y[i] = ParseUtil.GetInteger(buf, pos + 4);
			Xsize[i] = ParseUtil.GetInteger(buf, pos + 8);
			Ysize[i] = ParseUtil.GetInteger(buf, pos + 12);
			pos += 16;
		}

		TotalMot = ParseUtil.GetInteger(buf, pos); pos += 4;
		Start = new int[TotalMot]; Count = new int[TotalMot];
		for (int i = 0; i < TotalMot; i++) {
			Start[i] = ParseUtil.GetInteger(buf, pos);
			Count[i] = ParseUtil.GetInteger(buf, pos + 4);
			pos += 8;
		}

		TotalAni = ParseUtil.GetInteger(buf, pos); pos += 4;
		Num = new int[TotalAni]; Sx = new int[TotalAni]; Sy = new int[TotalAni];
		for (int i = 0; i < TotalAni; i++) {
			Num[i] = ParseUtil.GetInteger(buf, pos);
			Sx[i] = ParseUtil.GetInteger(buf, pos + 4);
			Sy[i] = ParseUtil.GetInteger(buf, pos + 8);
			pos += 12;
		}

		CrashRatio = ParseUtil.GetInteger(buf, pos);
		int CrashNum = ParseUtil.GetInteger(buf, pos + 4);
		pos += 8;
		Crash = new byte[CrashNum][];
		CXsize = new int[CrashNum]; CYsize = new int[CrashNum];
		for (int i = 0; i < CrashNum; i++) {
			CXsize[i] = ParseUtil.GetInteger(buf, pos);
			CYsize[i] = ParseUtil.GetInteger(buf, pos + 4);
			pos += 8;
			Crash[i] = new byte[CXsize[i] * CYsize[i]];
			System.arraycopy(buf, pos, Crash[i], 0, Crash[i].length);
			pos += Crash[i].length;
		}

		Tex.LoadTexture(gl, context, image);
	}

	/**
	 * Draws frame of motion at x, y (plus the quake), scaled and rotated about x, y. The clip
	 * values are screen pixels cut off the left, top, right and bottom of the scaled image. The
	 * alpha is trans, times the screen fade and fadevalue where fade is set. Effect 1 adds the
	 * image to what is below it.
	 */
	public void PutAniRealClip(GameInfo Info, int x, int y, int motion, int frame,
							   float scalex, float scaley, float angle, float trans, int effect,
							   boolean fade, float fadevalue, int left, int top, int right, int bottom) {
		if (motion < 0 || motion >= TotalMot || scalex <= 0 || scaley <= 0) return;
		int ani = Start[motion] + Math.max(0, Math.min(frame, Count[motion] - 1));
		int n = Num[ani];
		if (n < 0 || n >= Total) return;

		float alpha = Math.min(1.0f, trans * (fade ? Info.Fade * fadevalue : 1.0f));
		float cl = left / scalex, ct = top / scaley;
		float w = Xsize[n] - cl - right / scalex;
		float h = Ysize[n] - ct - bottom / scaley;
		if (alpha <= 0 || w <= 0 || h <= 0) return;

		float ox = x + Info.QuakeX, oy = y + Info.QuakeY;
		float dx = Sx[ani] + cl, dy = Sy[ani] + ct;

		gl.glColor4f(alpha, alpha, alpha, alpha);
		if (effect == 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		Tex.DrawTexture(gl, ox + dx, oy + dy, X[n] + cl, Y[n] + ct, w, h, dx, dy, angle, scalex, scaley);
		if (effect == 1) gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

	/**
	 * Draws value with the motion's frames 0..9 as digits, from x, y past the button's top-left
	 * corner. Each digit advances size pixels, or its image's width where size is 0.
	 */
	public void PutValue(ButtonObject but, GameInfo Info, int x, int y, int motion, long value, int size, boolean fade) {
		String digits = Long.toString(Math.abs(value));
		x += but.x1;
		for (int i = 0; i < digits.length(); i++) {
			int d = digits.charAt(i) - '0';
			PutAniRealClip(Info, x, but.y1 + y, motion, d, 1, 1, 0, but.trans, 0, fade, but.fadevalue, 0, 0, 0, 0);
			x += Advance(motion, d, size);
		}
	}

	public void PutValueCenter(ButtonObject but, GameInfo Info, int x, int y, int motion, long value, int size, boolean fade) {
		PutValue(but, Info, x - ValueWidth(motion, value, size) / 2, y, motion, value, size, fade);
	}

	public void PutValueRight(ButtonObject but, GameInfo Info, int x, int y, int motion, long value, int size, boolean fade) {
		PutValue(but, Info, x - ValueWidth(motion, value, size), y, motion, value, size, fade);
	}

	private int Advance(int motion, int digit, int size) {
		return size > 0 ? size : Xsize[Num[Start[motion] + digit]];
	}

	private int ValueWidth(int motion, long value, int size) {
		String digits = Long.toString(Math.abs(value));
		int w = 0;
		for (int i = 0; i < digits.length(); i++) w += Advance(motion, digits.charAt(i) - '0', size);
		return w;
	}
}
