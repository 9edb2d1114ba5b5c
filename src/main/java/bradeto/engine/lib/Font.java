package bradeto.engine.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws text with Android's Paint into a bitmap that a Texture puts on the screen. A text keeps
 * its texture from frame to frame; EndFont frees the textures of texts not drawn since BeginFont.
 * "/n" in a text breaks the line.
 */
public class Font {
	private Paint paint = new Paint();
	private int AreaX = 0, AreaY = 0;
	private GL10 gl;
	private HashMap<String, Texture> Cache = new HashMap<>();
	private HashMap<String, Texture> Drawn = new HashMap<>();

	public Font() {
		paint.setAntiAlias(true);
	}

	public void LoadFont(Context context, String file) {
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), file));
	}

	public void BeginFont(GameInfo Info) {
		Drawn = new HashMap<>();
	}

	public void EndFont(GameInfo Info) {
		for (String key : Cache.keySet())
			if (!Drawn.containsKey(key)) gl.glDeleteTextures(1, Cache.get(key).textures, 0);
		Cache = Drawn;
	}

	/**
	 * Texts on buttons break their lines to fit xsize pixels and keep the lines that fit in
	 * ysize. 0, 0 sets no area.
	 */
	public void SetFontArea(int xsize, int ysize) {
		AreaX = xsize;
		AreaY = ysize;
	}

	public void DrawColorFont(GL10 gl, float x, float y, float r, float g, float b, float size, String text) {
		DrawFontLF(gl, null, x, y, r, g, b, size, text, ButtonObject.ButtonTextAlign.TEXT_LEFT);
	}

	/**
	 * x, y are taken from the button's top-left corner.
	 */
	public void DrawFontOnButton(GL10 gl, GameInfo Info, ButtonObject but, float x, float y, float r, float g, float b, float size, String text, int align) {
		DrawFontLF(gl, Info, but.x1 + x, but.y1 + y, r, g, b, size, text, align);
	}

	/**
	 * Draws text with its top at y, starting at x (TEXT_LEFT), centred on x
	 * (TEXT_CENTER) or ending at x (TEXT_RIGHT), as ButtonObject.ButtonTextAlign names them.
	 * The screen fade applies when Info is given.
	 */
	public void DrawFontLF(GL10 gl, GameInfo Info, float x, float y, float r, float g, float b, float size, String text, int align) {
		this.gl = gl;
		String key = size + "," + r + "," + g + "," + b + "," + align + "," + AreaX + "," + AreaY + "," + text;
		Texture tex = Drawn.get(key);
		if (tex == null) tex = Cache.get(key);
		if (tex == null) tex = MakeText(size, Color.rgb((int)(r * 255), (int)(g * 255), (int)(b * 255)), text, align);
		Drawn.put(key, tex);

		float left = align == ButtonObject.ButtonTextAlign.TEXT_CENTER ? x - tex.imgWidth / 2
				: align == ButtonObject.ButtonTextAlign.TEXT_RIGHT ? x - tex.imgWidth : x;
		float alpha = Info != null ? Info.Fade : 1.0f;
		gl.glColor4f(alpha, alpha, alpha, alpha);
		tex.DrawTexture(gl, left, y, 0, 0, tex.imgWidth, tex.imgHeight, 0, 0, 0, 1, 1);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}

	private Texture MakeText(float size, int color, String text, int align) {
		paint.setTextSize(size);
		paint.setColor(color);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float lh = fm.descent - fm.ascent;

		ArrayList<String> lines = new ArrayList<>();
		for (String line : text.split("/n|\n")) {
			while (AreaX > 0 && line.length() > 1 && paint.measureText(line) > AreaX) {
				int end = 1;
				while (paint.measureText(line, 0, end + 1) <= AreaX) end++;
				lines.add(line.substring(0, end));
				line = line.substring(end);
			}
			lines.add(line);
		}
		while (AreaY > 0 && lines.size() > 1 && lines.size() * lh > AreaY) lines.remove(lines.size() - 1);

		int w = 1;
		for (String line : lines) w = Math.max(w, (int)Math.ceil(paint.measureText(line)));
		Bitmap bmp = Bitmap.createBitmap(w, Math.max(1, (int)Math.ceil(lh * lines.size())), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		for (int i = 0; i < lines.size(); i++) {
			float gap = w - paint.measureText(lines.get(i));
			float left = align == ButtonObject.ButtonTextAlign.TEXT_CENTER ? gap / 2
					: align == ButtonObject.ButtonTextAlign.TEXT_RIGHT ? gap : 0;
			canvas.drawText(lines.get(i), left, i * lh - fm.ascent, paint);
		}
		Texture tex = new Texture();
		tex.LoadTexture(gl, null, bmp);
		return tex;
	}
}
