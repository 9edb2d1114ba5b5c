/*
 * Downloads an image from a URL on whatever thread calls run(), scales it, optionally rounds its
 * corners, and reports the result through listeners. The caller sets the listeners and passes URL,
 * size and corner radius to the constructor, then runs it, typically on a worker thread. In run(),
 * the URL is fetched with URLConnection and decoded with BitmapFactory. The image is scaled and
 * drawn into a fresh ARGB_8888 bitmap. Each run that gets past the URL check ends with exactly one
 * callback: onComplete with the bitmap, or onFailed with the URL.
 */
package bradeto.engine.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class Url2Bitmap implements Runnable {
	protected static final String DEBUG_TAG = "*** Url2Bitmap ***";
	/**
	 * Static, so one flag controls logging and stack traces for every instance at once.
	 */
	protected static boolean m_bFlagLog;
    //이미지 처리가 완료 되었을때 이벤트를 받기위한 변수
    public OnCompleteListener onCompleteListener = null;
    //이미지 처리가 실패 되었을때 이벤트를 받기위한 변수
    public OnFailedListener onFailedListener = null;
    private String m_strUrl;
    /**
     * A width or height of 0 means the decoded image's own size is used for that side.
     */
    private int m_nImageWidth;
    private int m_nImageHeight;
    /**
     * Corner radius in pixels; 0 or less keeps square corners.
     */
    private int m_nImageRound;

    public Url2Bitmap(String url, int imagewidth, int imageheight, int imageround) {
    	m_strUrl = url;
    	m_nImageWidth = imagewidth;
    	m_nImageHeight = imageheight;
    	m_nImageRound = imageround;
    }

    @Override
    public void run() {
        // A null or empty URL fails at once without touching the network.
        if (m_strUrl == null || m_strUrl.equals("")) {
        	if(onFailedListener != null) { 
        		//fire onFailed event
        		onFailedListener.onFailed(m_strUrl);
            }        	
        	return;
        }
        
    	Bitmap bitmap = null;
        BufferedInputStream buf = null;
        Bitmap bitmapout =  null;

        // HTTP로 이미지를 가져옴. 실패하면 아래에서 onFailed 이벤트를 발생시킴
        try {
        	URL myFileUrl = new URL(m_strUrl);
        	
            URLConnection conn = myFileUrl.openConnection();  
            conn.connect();  
            buf = new BufferedInputStream(conn.getInputStream());  
            bitmap = BitmapFactory.decodeStream(buf);
            buf.close();
            // Clearing buf stops the finally block from closing the stream a second time.
            buf = null;
            if(bitmap != null) {
            	// Bitmap이 null이 아닌 경우 처리
            	if(m_nImageWidth == 0) { m_nImageWidth = bitmap.getWidth(); }
            	if(m_nImageHeight == 0) { m_nImageHeight = bitmap.getHeight(); }
            	Bitmap newbitmap =  Bitmap.createScaledBitmap(bitmap, m_nImageWidth, m_nImageHeight, true);
            	if(m_bFlagLog == true) Log.i(DEBUG_TAG, "width : " + m_nImageWidth + ", height : " + m_nImageHeight + ", round : " + m_nImageRound);
            	
            	if(m_nImageRound > 0) {
            		// 둥근 사각형을 그린 뒤 SRC_IN으로 이미지를 합성해 모서리를 둥글게 만듭니다.
            		bitmapout = Bitmap.createBitmap(m_nImageWidth, m_nImageHeight, Bitmap.Config.ARGB_8888);
            		Canvas canvas = new Canvas(bitmapout);
            		Paint paint = new Paint();
            		Rect rect = new Rect(0, 0, m_nImageWidth, m_nImageHeight);
            		RectF roundRect = new RectF(rect);
            		paint.setAntiAlias(true);
            		// Clears the canvas to fully transparent so only the rounded shape has alpha.
            		canvas.drawARGB(0, 0, 0, 0);
            		canvas.drawRoundRect(roundRect, m_nImageRound, m_nImageRound, paint);
            		// SRC_IN keeps image pixels only where the rounded rectangle was drawn,
            		// leaving the corners transparent.
            		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            		canvas.drawBitmap(newbitmap, rect, rect, paint);
            		newbitmap.recycle();
            	} else {
                	// Copying gives a mutable ARGB_8888 result, as in the rounded branch, and lets
                	// the scaled bitmap be recycled.
                	bitmapout = newbitmap.copy(Bitmap.Config.ARGB_8888, true);
                	newbitmap.recycle();
            	}
            	bitmap.recycle();
            }
        } catch (IOException e) {
            // A failed download leaves bitmapout null, so the code below reports onFailed.
            if(m_bFlagLog == true) e.printStackTrace();
        } finally {
            try {
                if(buf != null) buf.close();
            } catch (IOException e) {
	            if(m_bFlagLog == true) e.printStackTrace();
            }
        }
    
        if( bitmapout != null ) {
            if( onCompleteListener != null ) {
            	//fire onComplete event
            	onCompleteListener.onComplete(m_strUrl, bitmapout);
            }
        } else {
        	if(onFailedListener != null) { 
            	//fire onFailed event
            	onFailedListener.onFailed(m_strUrl);
            }
        }
    }
    
    public void setCompleteListener(OnCompleteListener listener) {
    	onCompleteListener = listener;
    }
    public void setFailedListener(OnFailedListener listener) {
    	onFailedListener = listener;
    }

	public interface OnCompleteListener {
		void onComplete(String url, Bitmap bitmap);
	}
	
	public interface OnFailedListener {
		void onFailed(String url);
	}
}
