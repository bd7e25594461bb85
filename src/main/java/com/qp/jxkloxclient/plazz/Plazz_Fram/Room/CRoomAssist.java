/*
 * A borderless Button that feeds every touch event to a GestureDetector and turns the detected
 * gestures into calls on two optional listeners: confirmed single taps go to the click listener
 * and scrolls go to the scroll listener. Each instance takes its view id from a new CTagID. Where
 * no listener is set, and for gestures without a listener, the return value is just whether the
 * button is clickable.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Room;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.IScrollListenner;
import Lib_Interface.ButtonInterface.ISingleClickListener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;

public class CRoomAssist extends Button  implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
{

	protected GestureDetector m_GestureScanner;// 触摸管理
	
	protected IScrollListenner ScrollListenner;
	protected ISingleClickListener SingleClickListener;
	
	CTagID m_Tag;
	public CRoomAssist(Context context)
	{
		super(context);
		setBackgroundDrawable(null);
		

		m_Tag=new CTagID();
		setId(m_Tag.GetTag());
	
	
		
		// Because this class also implements OnDoubleTapListener, the detector uses it for double
		// taps too, so single taps are reported only after the double-tap window has passed.
		m_GestureScanner = new GestureDetector(context, this);
		
		
	}
	
	public boolean setScrollListenner(IScrollListenner scrolllistenner)
	{
		ScrollListenner=scrolllistenner;
		return true;
	}
	
	public boolean setSingleClickListener(ISingleClickListener singleclicklistener)
	{
		SingleClickListener=singleclicklistener;
		return true;
	}
	
	///////////////////////消息分发//////////////////////
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (m_GestureScanner == null){
				throw new NullPointerException();
			}
			return m_GestureScanner.onTouchEvent(event);
		}
		/////////////////////触摸事件////////////////////
		@Override
		public boolean onDown(MotionEvent e)
		{
			// Returning false here for a non-clickable button leaves the down event unhandled, so
			// the view receives none of the rest of that gesture.
			return isClickable();
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{			
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent e)
		{
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{		
			return (ScrollListenner!=null)?ScrollListenner.onScroll(this, e1, e2, distanceX, distanceY):isClickable();
			
		}

		@Override
		public void onShowPress(MotionEvent e)
		{			
			
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return isClickable();
		}

			@Override
		public boolean onSingleTapConfirmed(MotionEvent e) 
		{				
			return (SingleClickListener!=null)?SingleClickListener.onSingleClick(this, e):isClickable();		
		}

		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			return isClickable();
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e)
		{			
			return isClickable();			
		}
		
}
