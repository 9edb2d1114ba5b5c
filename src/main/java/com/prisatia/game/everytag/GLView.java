/*
 * Turns raw touch events into game input by scaling the coordinates into game space and forwarding
 * them to GameMain's list view and button handling. Each event is handled while holding gMain.mGL,
 * so it cannot interleave with other code locking that object.
 */
package com.prisatia.game.everytag;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

// GLSurfaceView를 상속받는 클래스를 생성합니다.
public class GLView extends GLSurfaceView {

	Context mContext;
	public GameMain gMain;
	
	public GLView(Context context, GameMain object) {
		super(context);
		setFocusable(true);
		this.mContext = context;
		gMain = object;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touch_action = event.getAction();
		synchronized(gMain.mGL){
		// ScalePx and ScalePy convert view pixels to game coordinates.
		gMain.TouchX = event.getX()*gMain.gInfo.ScalePx;
		gMain.TouchY = event.getY()*gMain.gInfo.ScalePy;
		
		// ACTION_DOWN과 ACTION_MOVE는 break 없이 아래 case로 이어집니다.
		switch(touch_action & MotionEvent.ACTION_MASK){
		case MotionEvent.ACTION_DOWN:{
			gMain.gInfo.ListViewActionDown(gMain.TouchX, gMain.TouchY);
		}
		case MotionEvent.ACTION_MOVE:{
			gMain.gInfo.ListViewActionMove(gMain.TouchX, gMain.TouchY);
		}
		case MotionEvent.ACTION_POINTER_DOWN:{
			
			// Reached by down, move and pointer-down alike, so all three mark the button as
			// pressed.
			gMain.PushButton(true);
		}break;
		
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:{
			// On release, only RELIC and DRILL modes scroll the list, each against its own button.
			if(gMain.GAME_MODE == gMain.RELIC)
				gMain.gInfo.ScrollListView(0,200L,gMain.TouchX, gMain.TouchY,gMain.bt_Relic);
			else if(gMain.GAME_MODE == gMain.DRILL)
				gMain.gInfo.ScrollListView(0,200L,gMain.TouchX, gMain.TouchY,gMain.bt_Drill);
			gMain.PushButton(false);
		}break;
		}
		}
		// Returning true keeps this view receiving the rest of the gesture's events.
		return true;
	}
}
