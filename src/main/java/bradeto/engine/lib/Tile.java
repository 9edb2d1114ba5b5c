/*
 * Loads a tile-sheet texture and a binary map, then draws the visible part of one map layer by
 * cutting tiles out of that sheet. LoadTile must run first because it stores the GL handle that
 * PutTile and DrawMap reuse. It also sets TileX/TileY, which LoadMap uses for MaxX/MaxY. Map cells
 * are row-major, and Offset gives each row's start index to the layer and attribute accessors
 * alike.
 */
package bradeto.engine.lib;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Tile {
	public Texture Tex = new Texture();
	public int TileX, TileY;
	
	public int[] Offset;
	public short Data[][];
	public byte Attr[];

	public int MapSize = 0;
	public int Xsize = 0;
	public int Ysize = 0;
	public int MaxX = 0;
	public int MaxY = 0;
	public int AttrSize = 0;
	
	private GL10 gl;
	
	public Tile() {
		TileX = 32;
		TileY = 32;
	}
	
	public void LoadTile(GL10 gl, Context aContext, int Rid, int SpriteX, int SpriteY) {
		this.gl = gl;
		Tex.LoadTexture(this.gl, aContext, Rid);
		TileX = SpriteX;
		TileY = SpriteY;
	}
	
	public void LoadMap(Context aContext, String mapFile) {
		byte[] MapBuffer;

		try {
			AssetManager am = aContext.getAssets();
			InputStream is = am.open(mapFile);
			MapBuffer = new byte[is.available()];
			is.read(MapBuffer);
			is.close( );
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		// Header InfoData
		Xsize = ParseUtil.GetInteger(MapBuffer, 0);
		Ysize = ParseUtil.GetInteger(MapBuffer, 4);
		
		MaxX = Xsize * TileX;
		MaxY = Ysize * TileY;
		
		// 레이어 하나당 (Xsize * Ysize) * 2Byte
        int Pos = 8;

        // Offset[y] is the index of row y's first cell; for example, Xsize 20 gives Offset[3] =
        // 60.
        Offset = new int[Ysize];
        for (int y = 0 ; y < Ysize ; y++)
        	Offset[y] = Xsize * y;
        
        // LayerData
   		Data = new short[5][];
   		int TileSize = Xsize * Ysize * 2;
        // After the 8-byte header, Pos walks through five layers of Xsize*Ysize two-byte cells,
        // then Xsize*Ysize one-byte attributes, in that order.
        for(int s=0;s<5;s++) {
        	Data[s] = new short[TileSize];
        	for(int i=0;i<Xsize*Ysize;i++) {
        		Data[s][i] = ParseUtil.GetShort(MapBuffer, Pos);
        		Pos += 2;
        	}
        }
        
        // AttrData
		Attr = new byte[Xsize * Ysize];
		for(int i=0;i<Xsize*Ysize;i++) {
			Attr[i] = MapBuffer[Pos];
			Pos += 1;
		}
	}
	
	public void PutTile(GameInfo Info, int x, int y, int num) {
		// MapX is the number of tiles per sheet row. With imgWidth 256, TileX 32, TileY 32 and num
		// 10, sw is 2 and sh is 32, so the source rectangle starts at (64, 32).
		int MapX = (Tex.imgWidth / TileX);
		int sw = num % MapX;
		int sh = (num / MapX) * TileY;
		
		// if not draw position
		if( ((sw*TileX) >= Info.ScreenX) || (sh >= Info.ScreenY) ) 
			return;
		
		Tex.DrawTexture(gl, x, y, sw*TileX, sh, TileX, TileY, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f);
	}

	public int GetAttr(int x, int y) {
		int value;
		
		// Cells outside the map read as 100. Inside, the signed byte is masked to 0..255, so a
		// stored -1 returns 255.
		if(x < 0 || y < 0) return 100;
		if(x >= Xsize || y >= Ysize) return 100;
		
		value = Attr[Offset[y]+x];
		
		value = value & 0xff;
		return value;
	}
	
	public void SetAttr(int x, int y, byte value) {
		if(x < 0 || y < 0) return;
		if(x >= Xsize || y >= Ysize) return;
		Attr[Offset[y]+x] = value;
	}
	
	public int GetMapAttr(int x, int y) {
		int value;
		
		if(x < 0 || y < 0) return 100;
		if(x >= Xsize || y >= Ysize) return 100;
		
		// Layer 4 also serves as a per-cell map attribute, and only its low byte is returned.
		value = Data[4][Offset[y]+x];
		
		value = value & 0xff;
		return value;
	}
	
	public void SetMapAttr(int x, int y, byte value) {
		if(x < 0 || y < 0) return;
		if(x >= Xsize || y >= Ysize) return;
		Data[4][Offset[y]+x] = value;
	}
	
	public void DrawMap(int Layer, GameInfo Info) {
		int width = (int)(Info.ScreenX / TileX);
		int height = (int)(Info.ScreenY / TileY);
		int xScale = (Info.ScreenX % TileX != 0) ? 1 : 0;
		int yScale = (Info.ScreenY % TileY != 0) ? 1 : 0;
		
		// With ScrollX 70 and TileX 32, drawing starts at map column 2, shifted left by 6 pixels
		// (sx = -6).
		int x = (int)Info.ScrollX / TileX;
		int y = (int)Info.ScrollY / TileY;
		int sx, sy;
		
		sx = -((int)Info.ScrollX % TileX);
		sy = -((int)Info.ScrollY % TileY);
		
		// The inclusive bound plus yScale draws one extra, partly visible row past the screen
		// edge. Rows and columns beyond the map end are skipped.
		for(int i=0,yy=y;i<=height+yScale;i++,yy++){
			if(yy >= Ysize) continue;
			
			for(int j=0,xx=x;j<=width+xScale;j++,xx++) {
				if(xx >= Xsize) continue;
				int num = Data[Layer][Offset[yy]+xx];
				
				int X, Y;
				
				// Zero marks an empty cell, which is not drawn.
				if(num > 0) {
					X = sx+(TileX*j);
					Y = sy+(TileY*i);
					num--;		// 자체 tile bmp에서의 실제 번호 (맵 데이터에서는 모든 번호가 +1 씩 되어있음)
					PutTile(Info, X, Y, num);
				}
			}
		}
	}
}
