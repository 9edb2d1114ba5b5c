package bradeto.engine.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one GL texture built from a bitmap padded up to power-of-two sides, and draws quads from
 * it as a 4-vertex triangle strip. The two float buffers are shared by every draw call, so draws
 * on one instance must stay on one thread.
 */
public class Texture {
	// private variables
	private FloatBuffer vertexBuffer, textureBuffer;
	
	// 렌더링할 bitmap 파일 관리
	private Bitmap bitmap = null;
	
	// 사용할 비트맵의 파일 형태 : ARGB_8888 (32bit)
    public Bitmap.Config TextureConfig = Bitmap.Config.ARGB_8888;
    
    // 이미지의 가로/세로 크기
    public int imgWidth = 0;
    public int imgHeight = 0;
    
    // 가공된 이미지의 가로/세로 크기
    public int makeWidth;
    public int makeHeight;
    
    // 텍스처 안티 앨리어스 설정(텍스처가 화면 비율에 따라 확대되거나 축소될 때 부드러운 이미지 도색 여부)
    public boolean Antialiasing = true;
    
    // texture id
    public int[] textures = new int[1];
    
	/**
	 * The vertex buffer holds 4 vertices of 3 floats at 4 bytes each, which is 48 bytes. The
	 * texture buffer holds 4 pairs of 2 floats, which is 32 bytes. Each draw writes exactly these
	 * counts.
	 */
	public Texture() {
		// a float has 4 bytes so we allocate for each coordinate 4 bytes
		// 좌표 4개
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * 3 * 4);
		// GL reads the direct buffer memory as raw floats, so the byte order must match the
		// device.
		byteBuffer.order(ByteOrder.nativeOrder());

		vertexBuffer = byteBuffer.asFloatBuffer();

		ByteBuffer byteBuffer2 = ByteBuffer.allocateDirect(2 * 4 * 4);
		byteBuffer2.order(ByteOrder.nativeOrder());

		textureBuffer = byteBuffer2.asFloatBuffer();
	}
	
	/**
	 * 텍스처 해제
	 */
	public void Release() {
		// After this, any Draw or Load call throws NullPointerException, because the buffers and
		// the id array are gone. The GL texture name itself is not deleted here.
		vertexBuffer.clear();
		vertexBuffer = null;
		textureBuffer.clear();
		textureBuffer = null;		

		if( bitmap != null ) {
			bitmap.recycle();
			bitmap = null;
		}

		textures = null;
    }
	
	/**
	 * 좌표값을 입력받아서 가공된 텍스처 전체를 (x, y) 좌표부터 도색
	 * 
	 * @param gl		OpenGL API 클래스의 인스턴스
	 * @param x			도색을 시작할 X 좌표
	 * @param y			도색을 시작할 Y 좌표
	 * @param width		사용하지 않음 (가공된 텍스처의 가로 크기로 도색)
	 * @param height	사용하지 않음 (가공된 텍스처의 세로 크기로 도색)
	 */
	public void DrawTexture(GL10 gl, float x, float y, float width, float height) {
		/*
		 * 좌표 설명
		 * 
		 * (x, y+h) ------ (x+w, y+h)
		 *     |               |
		 *     |               |
		 * (x, y) -------- (x+w, y)
		 */
		float[] vertices = {
            x + 0.0f, y + makeHeight, 0.0f,
            x + makeWidth, y + makeHeight, 0.0f,
            x + 0.0f, y + 0.0f, 0.0f,
            x + makeWidth, y + 0.0f, 0.0f
        };
		
		// The full 0..1 range covers the whole padded makeWidth x makeHeight texture, so the empty
		// padding right of and below the image is drawn too.
		float[] coordinates = {
	            0.0f,                   1.0f,
	            1.0f,                   1.0f,
	            0.0f,                   0.0f,
	            1.0f,                   0.0f
		};
		
		// put() advances the position to 12. Resetting it to 0 makes GL read from the start and
		// lets the next draw's put() start at 0 again, instead of overflowing.
		vertexBuffer.put( vertices );
		vertexBuffer.position(0);
		
		textureBuffer.put( coordinates );
		textureBuffer.position(0);
		
		// specify the texture to use
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        // tell opengl about our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        // draw the texture
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
	
	/**
	 * 좌표값, 기준점, 회전각, 확대비율을 입력받아서 텍스처의 좌상단이 (x-0.5f, y-0.5f) 좌표가 되도록 도색
	 * 
	 * @param gl			OpenGL API 클래스의 인스턴스
	 * @param x				출력할 좌표 중에서 X 좌표
	 * @param y				출력할 좌표 중에서 Y 좌표
	 * @param orgX			원시 자료에서 텍스처의 좌상단 X 좌표
	 * @param orgY			원시 자료에서 텍스처의 좌상단 Y 좌표
	 * @param width			도색할 텍스처의 가로 크기
	 * @param height		도색할 텍스처의 세로 크기
	 * @param centerX		회전 기준점의 X 좌표
	 * @param centerY		회전 기준점의 Y 좌표
	 * @param angle			2D에서의 회전각(0~360도의 범위로 시계방향으로) 
	 * @param expandWidth	텍스처의 가로 확대(축소) 비율
	 * @param expandHeight	텍스처의 세로 확대(축소) 비율
	 */
	public void DrawTexture(
						GL10 gl, float x, float y,
						float orgX, float orgY, float width, float height,
						float centerX, float centerY, float angle,
						float expandWidth, float expandHeight) {

		// Only left and bottom are shifted by half a unit, so the quad spans width + 0.5 by height
		// + 0.5.
		float left = x - 0.5f;
		float bottom = y - 0.5f;
		float right = x + width;
		float top = y + height;

        /*
         * 좌표 설명
         * 
         * (x, y+h) ------ (x+w, y+h)
         *     |               |
         *     |               |
         * (x, y) -------- (x+w, y)
         */
	    final float vertices[] = {
            left, top, 0.0f,		//0,1
            right, top, 0.0f,		//1,1
            left, bottom, 0.0f,		//0,0
            right, bottom, 0.0f		//1,0
        };

		// The image sits at the top-left of the padded texture, so the divisor is the padded size.
		// For example, with makeWidth 256, orgX 64 and width 32, tu1 = 0.25 and tu2 = 0.375. The
		// bottom vertices sample row orgY and the top vertices sample row orgY + height.
		float tu1 = orgX / makeWidth;
		float tv1 = orgY / makeHeight;
		float tu2 = (orgX + width) / makeWidth;
		float tv2 = (orgY + height) / makeHeight;

        final float coordinates[] = {
            tu1,					tv2,
            tu2,					tv2,
			tu1,					tv1,
			tu2,					tv1
        };

		vertexBuffer.put( vertices );
		vertexBuffer.position(0);

		textureBuffer.put( coordinates );
		textureBuffer.position(0);

        // changes to the vertex buffer
        if( angle != 0 || expandWidth != 1.0f || expandHeight != 1.0f ) {
            // GL applies the last call to the vertices first. Each vertex is shifted so the pivot
            // (x - centerX, y - centerY) is the origin, scaled, rotated about z, and shifted back.
            gl.glPushMatrix();
            gl.glTranslatef( x - centerX, y - centerY, 0.0f );
            gl.glRotatef( angle, 0.0f, 0.0f, 1.0f );
            gl.glScalef( expandWidth, expandHeight, 1.0f );
            gl.glTranslatef( -(x - centerX), -(y - centerY), 0.0f );
        }

        // specify the texture to use
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        // tell opengl about our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        // draw the texture
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

        // This must stay the same test as the push above, or the matrix stack gets an unmatched
        // pop or push.
        if( angle != 0 || expandWidth != 1.0f || expandHeight != 1.0f )
            gl.glPopMatrix();
	}
	
	/**
	 * Same as the sub-rectangle DrawTexture, but the left and right vertex x values are swapped
	 * while the texture coordinates stay put, so the image is mirrored horizontally.
	 */
	public void DrawTextureFlip(
						GL10 gl, float x, float y,
						float orgX, float orgY, float width, float height,
						float centerX, float centerY, float angle,
						float expandWidth, float expandHeight) {

		float left = x - 0.5f;
		float bottom = y - 0.5f;
		float right = x + width;
		float top = y + height;

        /*
         * 좌표 설명
         * 
         * (x, y+h) ------ (x+w, y+h)
         *     |               |
         *     |               |
         * (x, y) -------- (x+w, y)
         */
	    final float vertices[] = {
            right, top, 0.0f,		//0,1
            left, top, 0.0f,		//1,1
            right, bottom, 0.0f,	//0,0
            left, bottom, 0.0f		//1,0
        };

		float tu1 = orgX / makeWidth;
		float tv1 = orgY / makeHeight;
		float tu2 = (orgX + width) / makeWidth;
		float tv2 = (orgY + height) / makeHeight;

        final float coordinates[] = {
			tu1,					tv2,
            tu2,					tv2,
			tu1,					tv1,
			tu2,					tv1
        };

		vertexBuffer.put( vertices );
		vertexBuffer.position(0);

		textureBuffer.put( coordinates );
		textureBuffer.position(0);

        // changes to the vertex buffer
        if( angle != 0 || expandWidth != 1.0f || expandHeight != 1.0f ) {
            gl.glPushMatrix();
            // The pivot here is x + width + centerX. That is measured from the right edge, unlike
            // x - centerX in DrawTexture.
            gl.glTranslatef( x + (width + centerX), y - centerY, 0.0f );
            gl.glRotatef( angle, 0.0f, 0.0f, 1.0f );
            gl.glScalef( expandWidth, expandHeight, 1.0f );
            gl.glTranslatef( -(x + (width + centerX)), -(y - centerY), 0.0f );
        }

        // specify the texture to use
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

        // tell opengl about our vertex buffer
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);

        // draw the texture
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

        if( angle != 0 || expandWidth != 1.0f || expandHeight != 1.0f )
            gl.glPopMatrix();
	}
	
	/**
	 * PNG, JPG 등의 이미지 파일을 읽어서 텍스처 파일 만드는 함수
	 * 
	 * @param gl		OpenGL API 클래스의 인스턴스
	 * @param context	파일을 읽을 수 있는 환경 제공을 위한 Context 클래스의 인스턴스
	 * @param imageFile	이미지 파일 리소스 식별자
	 */
	public void LoadTextureWithBitmap(GL10 gl, Context context, int imageFile) {
		// 비트맵 객체가 이미 만들어진 경우에는 제거
		if( bitmap != null ) {
			bitmap.recycle();
			bitmap = null;
		}
		
		// Load the bitmap with Android's bitmap loader routine.
		InputStream is = context.getResources().openRawResource(imageFile);
		// Unlike LoadTexture, this keeps the decoded bitmap afterward so GetPixel can read it. If
		// decodeStream returns null, bitmap.getWidth below throws NullPointerException.
		try {
   			bitmap = BitmapFactory.decodeStream(is);
		} finally {
   			try {
      			is.close();
   			} catch(IOException e) {
   			}
		}
		
		// delete old texture
		gl.glDeleteTextures(1, textures, 0);
	
		// 원본 이미지의 크기 확인
		imgWidth = bitmap.getWidth();
		imgHeight = bitmap.getHeight();
		
		// 가공할 이미지의 크기
		makeWidth = 2;
	    makeHeight = 2;
	    
	    // OpenGL에서는 텍스처의 가로/세로는 2의 승수여야 하기 때문에, 처리
	    while( makeWidth < imgWidth )
	    	makeWidth *= 2;
	    while( makeHeight < imgHeight )
	    	makeHeight *= 2;
		
	    // 변수에 저장시킨 이미지의 크기를 기반으로 새로운 비트맵 개체를 생성
	    Bitmap padded = Bitmap.createBitmap( makeWidth, makeHeight, TextureConfig);
		
	    // Canvas 객체 생성
		Canvas canvas = new Canvas(padded);
		// 원래의 이미지를 새로 만든 비트맵 개체에 도색
		canvas.drawBitmap(bitmap, new Rect(0, 0, imgWidth, imgHeight), new Rect(0, 0, imgWidth, imgHeight), null);
		
		// texture id 생성
		gl.glGenTextures(1, textures, 0);
		// texture 생성   
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Set up texture filters
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    // The filter is read at load time, so changing Antialiasing affects only textures loaded
	    // afterwards.
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    // Clamping keeps linear filtering at a sub-rectangle edge from blending in texels from the
	    // opposite side of the texture.
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	    
        // 이미지 파일을 텍스처 개체로 변환
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, padded, 0);
	}
	
	/**
	 * PNG, JPG 등의 이미지 파일을 읽어서 텍스처 파일 만드는 함수
	 * 
	 * @param gl		OpenGL API 클래스의 인스턴스
	 * @param context	파일을 읽을 수 있는 환경 제공을 위한 Context 클래스의 인스턴스
	 * @param imageFile	이미지 파일 리소스 식별자
	 */
	public void LoadTexture(GL10 gl, Context context, int imageFile) {
		// 비트맵 객체가 이미 만들어진 경우에는 제거
		if( bitmap != null ) {
			bitmap.recycle();
			bitmap = null;
		}
		
		// Load the bitmap with Android's bitmap loader routine.
		InputStream is = context.getResources().openRawResource(imageFile);
		try {
   			bitmap = BitmapFactory.decodeStream(is);
		} finally {
   			try {
      			is.close();
   			} catch(IOException e) {
   			}
		}
		
		// delete old texture
		gl.glDeleteTextures(1, textures, 0);
	
		// 원본 이미지의 크기 확인
		imgWidth = bitmap.getWidth();
		imgHeight = bitmap.getHeight();
		
		// 가공할 이미지의 크기
		makeWidth = 2;
	    makeHeight = 2;
	    
	    // OpenGL에서는 텍스처의 가로/세로는 2의 승수여야 하기 때문에, 처리
	    while( makeWidth < imgWidth )
	    	makeWidth *= 2;
	    while( makeHeight < imgHeight )
	    	makeHeight *= 2;
		
	    // 변수에 저장시킨 이미지의 크기를 기반으로 새로운 비트맵 개체를 생성
	    Bitmap padded = Bitmap.createBitmap( makeWidth, makeHeight, TextureConfig);
		
	    // Canvas 객체 생성
		Canvas canvas = new Canvas(padded);
		// 원래의 이미지를 새로 만든 비트맵 개체에 도색
		canvas.drawBitmap(bitmap, new Rect(0, 0, imgWidth, imgHeight), new Rect(0, 0, imgWidth, imgHeight), null);
		
		// texture id 생성
		gl.glGenTextures(1, textures, 0);
		// texture 생성   
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Set up texture filters
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	    
        // 이미지 파일을 텍스처 개체로 변환
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, padded, 0);
		
        // 메모리 해제
        bitmap.recycle();
        // Once the pixels are on the GPU, both bitmaps are freed. GetPixel then returns 0 until
        // LoadTextureWithBitmap runs again.
        padded.recycle(); 
        bitmap = null;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded. The local bitmap shadows the field,
	 * which this method leaves unchanged.
	 */
	public Bitmap getBitmapFromAsset(Context context, String strName) 
	{
		AssetManager assetManager = context.getAssets();

		Bitmap bitmap = null;
		try (InputStream istr = assetManager.open(strName)) {
			bitmap = BitmapFactory.decodeStream(istr);
		} catch (IOException e) {
			// 읽기 실패 시 null 반환
			e.printStackTrace();
		}

		return bitmap;
	}
	
	/**
	 * PNG, JPG 등의 이미지 파일을 읽어서 텍스처 파일 만드는 함수
	 * 
	 * @param gl		OpenGL API 클래스의 인스턴스
	 * @param context	파일을 읽을 수 있는 환경 제공을 위한 Context 클래스의 인스턴스
	 * @param imageFile	asset 내 이미지 파일 경로
	 */
	public void LoadTexture(GL10 gl, Context context, String imageFile) {
		// 비트맵 객체가 이미 만들어진 경우에는 제거
		if( bitmap != null ) {
			bitmap.recycle();
			bitmap = null;
		}
		
		// A null from getBitmapFromAsset makes bitmap.getWidth below throw NullPointerException.
		bitmap = getBitmapFromAsset(context, imageFile);
		
		// delete old texture
		gl.glDeleteTextures(1, textures, 0);
	
		// 원본 이미지의 크기 확인
		imgWidth = bitmap.getWidth();
		imgHeight = bitmap.getHeight();
		
		// 가공할 이미지의 크기
		makeWidth = 2;
	    makeHeight = 2;
	    
	    // OpenGL에서는 텍스처의 가로/세로는 2의 승수여야 하기 때문에, 처리
	    while( makeWidth < imgWidth )
	    	makeWidth *= 2;
	    while( makeHeight < imgHeight )
	    	makeHeight *= 2;
		
	    // 변수에 저장시킨 이미지의 크기를 기반으로 새로운 비트맵 개체를 생성
	    Bitmap padded = Bitmap.createBitmap( makeWidth, makeHeight, TextureConfig);
		
	    // Canvas 객체 생성
		Canvas canvas = new Canvas(padded);
		// 원래의 이미지를 새로 만든 비트맵 개체에 도색
		canvas.drawBitmap(bitmap, new Rect(0, 0, imgWidth, imgHeight), new Rect(0, 0, imgWidth, imgHeight), null);
		
		// texture id 생성
		gl.glGenTextures(1, textures, 0);
		// texture 생성   
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Set up texture filters
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	    
        // 이미지 파일을 텍스처 개체로 변환
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, padded, 0);
		
        // 메모리 해제
        bitmap.recycle();
        padded.recycle(); 
        bitmap = null;
	}
	
	/**
	 * OpenGL에서 사용할 수 있도록 텍스처를 생성
	 * 
	 * @param gl		OpenGL API 클래스의 인스턴스
	 * @param context	파일을 읽을 수 있는 환경 제공을 위한 Context 클래스의 인스턴스
	 * @param bmp		Texture 파일로 사용할 Bitmap 클래스의 인스턴스
	 */
	public void LoadTexture(GL10 gl, Context context, Bitmap bmp) {
		// delete old texture
		gl.glDeleteTextures(1, textures, 0);
	
		// 원본 이미지의 크기 확인
		imgWidth = bmp.getWidth();
		imgHeight = bmp.getHeight();
		
		// 가공할 이미지의 크기
		makeWidth = 2;
	    makeHeight = 2;
	    
	    // OpenGL에서는 텍스처의 가로/세로는 2의 승수여야 하기 때문에, 처리
	    while( makeWidth < imgWidth )
	    	makeWidth *= 2;
	    while( makeHeight < imgHeight )
	    	makeHeight *= 2;
		
	    // 변수에 저장시킨 이미지의 크기를 기반으로 새로운 비트맵 개체를 생성
	    Bitmap padded = Bitmap.createBitmap( makeWidth, makeHeight, TextureConfig);
		
	    // Canvas 객체 생성
		Canvas canvas = new Canvas(padded);
		// 원래의 이미지를 새로 만든 비트맵 개체에 도색
		canvas.drawBitmap(bmp, new Rect(0, 0, imgWidth, imgHeight), new Rect(0, 0, imgWidth, imgHeight), null);
		
		// texture id 생성
		gl.glGenTextures(1, textures, 0);
		// texture 생성   
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Set up texture filters
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	    
        // 이미지 파일을 텍스처 개체로 변환
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, padded, 0);
        
        // 메모리 해제
        bmp.recycle();
        // bmp belongs to the caller but is recycled here, so the caller must not use it
        // afterwards. The bitmap field is untouched, so GetPixel still reflects any earlier
        // LoadTextureWithBitmap.
        padded.recycle(); 
	}
	
	/**
	 * SDCARD에서 PNG, JPG 등의 이미지 파일을 읽어서 텍스처 파일 만드는 함수
	 * 
	 * @param gl		OpenGL API 클래스의 인스턴스
	 * @param context	파일을 읽을 수 있는 환경 제공을 위한 Context 클래스의 인스턴스
	 * @param imageFile	이미지 파일 식별자 경로
	 */
	public void LoadTextureFromSD(GL10 gl, Context context, String imageFile) {
		// 비트맵 객체가 이미 만들어진 경우에는 제거
		if( bitmap != null )
			bitmap.recycle();

		// decodeFile returns null when the file is missing or cannot be decoded, and getWidth
		// below then throws.
		bitmap = BitmapFactory.decodeFile(imageFile);
		
		// delete old texture
		gl.glDeleteTextures(1, textures, 0);
		
		// 원본 이미지의 크기 확인
		imgWidth = bitmap.getWidth();
		imgHeight = bitmap.getHeight();
		
		// 가공할 이미지의 크기
		makeWidth = 2;
	    makeHeight = 2;
	    
	    // OpenGL에서는 텍스처의 가로/세로는 2의 승수여야 하기 때문에, 처리
	    while( makeWidth < imgWidth )
	    	makeWidth *= 2;
	    while( makeHeight < imgHeight )
	    	makeHeight *= 2;
		
	    // 변수에 저장시킨 이미지의 크기를 기반으로 새로운 비트맵 개체를 생성
	    Bitmap padded = Bitmap.createBitmap( makeWidth, makeHeight, TextureConfig);
		
	    // Canvas 객체 생성
		Canvas canvas = new Canvas(padded);
		// 원래의 이미지를 새로 만든 비트맵 개체에 도색
		canvas.drawBitmap(bitmap, new Rect(0, 0, imgWidth, imgHeight), new Rect(0, 0, imgWidth, imgHeight), null);
		
		// texture id 생성
		gl.glGenTextures(1, textures, 0);
		// texture 생성   
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		// Set up texture filters
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, Antialiasing == true ? GL10.GL_LINEAR : GL10.GL_NEAREST);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	    
        // 이미지 파일을 텍스처 개체로 변환
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, padded, 0);
        
        // 메모리 해제
        bitmap.recycle();
        padded.recycle(); 
        bitmap = null;
	}
	
	/**
	 * 지정한 X/Y 좌표의 RGBA 값 확인
	 * 
	 * @param x	이미지 파일 기준의 X 좌표 
	 * @param y	이미지 파일 기준의 Y 좌표
	 * @return	지정한 X/Y 좌표의 RGBA 값 
	 */
	public int GetPixel(int x, int y) {
		// Only LoadTextureWithBitmap leaves a bitmap here. x and y are in original image pixels
		// and must lie inside imgWidth x imgHeight, or getPixel throws. The result is an Android
		// ARGB color int.
		if( bitmap != null )
			return bitmap.getPixel(x, y);
		else
			return 0;
	}
}
