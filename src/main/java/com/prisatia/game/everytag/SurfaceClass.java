/*
 * Draws the game with OpenGL ES for a GLSurfaceView. Creating the surface sets the clear color,
 * stores the GL handle in GameMain and loads the logo data. Each size change fits the screen size
 * to the game's orientation and sets up the projection and blending. Each frame clears, scales to
 * the surface and runs DoGame.
 */
package com.prisatia.game.everytag;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceClass  implements GLSurfaceView.Renderer 
{ 
	public GameMain gMain;
	
	public SurfaceClass(GameMain ptr) 
	{		
		gMain = ptr;
	}
	
	
    public void onSurfaceCreated(GL10 mGL, EGLConfig config)
    { 
		mGL.glClearColor(gMain.gInfo.BackR, gMain.gInfo.BackG, gMain.gInfo.BackB, 1.0f);
		mGL.glClearDepthf(1.0f);               
		mGL.glMatrixMode(GL10.GL_PROJECTION);    	
		mGL.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);

		gMain.mGL = mGL;
		
		gMain.LoadLogoData();
    }
	
	public void onSurfaceChanged(GL10 mGL, int width, int height)
    {		
		float xx;
		float yy;
		// Orientation comes from the game's ScreenX and ScreenY, not the surface, so a portrait
		// game given 1920 by 1080 still gets width 1080, height 1920.
		if(gMain.gInfo.ScreenX < gMain.gInfo.ScreenY)			// portrait
		{
			gMain.gInfo.ScreenXsize = (height<width)? height:width;
			gMain.gInfo.ScreenYsize = (height>width)? height:width;
		}
		else															// landscape
		{			
			gMain.gInfo.ScreenXsize = (height>width)? height:width;
			gMain.gInfo.ScreenYsize = (height<width)? height:width;
		}

		gMain.gInfo.SetScale();

		xx = gMain.gInfo.ScreenXsize;
		yy = gMain.gInfo.ScreenYsize;
		
		mGL.glMatrixMode(GL10.GL_PROJECTION);
		mGL.glLoadIdentity();
		// Top and bottom are swapped so y grows downward from the top-left corner.
		mGL.glOrthof(0.0f, xx, yy, 0.0f, 1.0f, -1.0f);
		mGL.glMatrixMode(GL10.GL_MODELVIEW);    	
		mGL.glViewport((int)gMain.gInfo.AdjustX, (int)gMain.gInfo.AdjustY, (int)xx, (int)yy);
    			
		mGL.glEnable(GL10.GL_TEXTURE_2D);
		mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		mGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		mGL.glEnable(GL10.GL_BLEND);
		// With GL_ONE the source color is not multiplied by its alpha.
		mGL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public void onDrawFrame(GL10 mGL)
    { 
    	mGL.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    	mGL.glLoadIdentity();     
    	
    	// Ratios of the real screen size to the game's ScreenX and ScreenY units.
    	float xx = gMain.gInfo.ScreenXsize  / gMain.gInfo.ScreenX;
    	float yy = gMain.gInfo.ScreenYsize	/ gMain.gInfo.ScreenY;
    	
    	mGL.glScalef(xx, yy, 1.0f);
    	
    	gMain.DoGame();
    	
    }
}
