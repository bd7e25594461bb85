/*
 * Routes a button's touches through an Android GestureDetector and turns its callbacks into calls
 * on four optional listeners: single click, double click, long press and scroll. onTouchEvent
 * hands each MotionEvent to the detector made in the constructor, and the detector calls back into
 * this object. Each callback checks its listener and, for clicks and long press, a DF.InRect test
 * on the event coordinates before forwarding. Callbacks with no listener answer isClickable(), so
 * a non-clickable button declines the gesture. The text setters act only on m_paint, which
 * subclasses create.
 */
package DalraRio.View.ButtonView;

import WelveRel.DF;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.IDoubleClickListener;
import Lib_Interface.ButtonInterface.ILongpressListener;
import Lib_Interface.ButtonInterface.IScrollListenner;
import Lib_Interface.ButtonInterface.ISingleClickListener;

import android.content.Context;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Button;

public class CButton extends Button implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

	/**
	 * Paint that subclasses use to draw their own text; it stays null here, so the text setters
	 * below do nothing until a subclass assigns it.
	 */
	protected Paint m_paint;
	protected String m_szMessage = ""; // 消息说明

	protected CTagID m_TagID = new CTagID();

	// 各手势监听器变量
	protected IScrollListenner ScrollListenner;
	protected IDoubleClickListener DoubleClickListener;
	protected ISingleClickListener SingleClickListener;
	protected ILongpressListener LongpressListener;

	protected GestureDetector m_GestureScanner;

	public CButton(Context context) {
		super(context);
		setId(m_TagID.GetTag());
		// Because the class implements OnDoubleTapListener, this constructor also makes it the
		// detector's double-tap listener, which is what delivers onSingleTapConfirmed and
		// onDoubleTapEvent.
		m_GestureScanner = new GestureDetector(context, this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (m_GestureScanner == null) {
			throw new NullPointerException();
		} else {
			// The detector's answer becomes the view's answer; when the down event gets false,
			// Android sends no more of that gesture here.
			return m_GestureScanner.onTouchEvent(event);
		}
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent
	 * )
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		// Returning false for a non-clickable button drops the whole gesture, so none of the
		// callbacks below fire for it.
		return isClickable();
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent
	 * , android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return isClickable();
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onLongPress(android.view
	 * .MotionEvent)
	 */
	@Override
	public void onLongPress(MotionEvent event) {
		if (LongpressListener != null) {
			if (DF.InRect(this, (int) event.getX(), (int) event.getY())) {
				LongpressListener.onLongpress(this);
			}
		}
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onScroll(android.view.
	 * MotionEvent , android.view.MotionEvent, float, float)
	 */
	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		if (ScrollListenner != null) {
			// A scroll listener's result replaces the clickable check, so the listener decides
			// whether the scroll is consumed.
			return ScrollListenner.onScroll(this, event1, event2, distanceX, distanceY);
		}
		return isClickable();
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onShowPress(android.view
	 * .MotionEvent)
	 */
	@Override
	public void onShowPress(MotionEvent event) {

	}

	/**
	 * @see
	 * android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view
	 * .MotionEvent)
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return isClickable();
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnDoubleTapListener#onDoubleTap(android.view
	 * .MotionEvent)
	 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// 双击在第二次抬起时由onDoubleTapEvent通知, 此处不再重复
		return isClickable();
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnDoubleTapListener#onDoubleTapEvent(android
	 * .view.MotionEvent)
	 */
	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		if (DoubleClickListener != null) {
			if (DF.InRect(this, (int) event.getX(), (int) event.getY())) {
				// onDoubleTapEvent is called for the down, move and up events of the second tap;
				// only the up event fires the callback, so it fires once per double click.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					return DoubleClickListener.OnDoubleClick(this);
				} else {
					return isClickable();
				}
			} else {
				return isClickable();
			}
		}
		return isClickable();
	}

	/**
	 * @see
	 * android.view.GestureDetector.OnDoubleTapListener#onSingleTapConfirmed
	 * (android.view.MotionEvent)
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// The detector calls this only after the double-tap timeout passes with no second tap, so
		// a single click is reported some time after the finger lifts.
		if (SingleClickListener != null) {
			if (DF.InRect(this, (int) event.getX(), (int) event.getY())) {
				return SingleClickListener.onSingleClick(this, event);
			} else {
				return isClickable();
			}
		} else {
			return isClickable();
		}
	}

	/**
	 * 设置接口
	 * 
	 * @param LongpressListener
	 *            监听器
	 */
	public boolean setIsLongpressListener(ILongpressListener LongpressListener) {
		this.LongpressListener = LongpressListener;
		// Long press detection is off while no listener is set, so a finger held down is never
		// reported as a long press.
		m_GestureScanner.setIsLongpressEnabled(this.LongpressListener != null);
		return true;
	}

	/**
	 * 设置接口
	 * 
	 * @param DoubleClickListener
	 *            监听器
	 */
	public boolean setDoubleClickListener(IDoubleClickListener DoubleClickListener) {
		this.DoubleClickListener = DoubleClickListener;
		if (DoubleClickListener == null) {
			// Clearing the double-tap listener also stops onSingleTapConfirmed, which belongs to
			// the same interface, until a non-null double-click listener is set again.
			m_GestureScanner.setOnDoubleTapListener(null);
		} else {
			m_GestureScanner.setOnDoubleTapListener(this);
		}
		return true;
	}

	/**
	 * 设置接口
	 * 
	 * @param SingleClickListener
	 *            监听器
	 */
	public boolean setSingleClickListener(ISingleClickListener SingleClickListener) {
		this.SingleClickListener = SingleClickListener;
		return true;
	}

	/**
	 * 设置接口
	 * 
	 * @param ScrollListenner
	 *            监听器
	 */
	public boolean setScrollListenner(IScrollListenner ScrollListenner) {
		this.ScrollListenner = ScrollListenner;
		return true;
	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// Requests a redraw because a subclass draws a different image when the button is not
		// clickable.
		postInvalidate();
	}

	public void setMessage(String szMessage) {
		m_szMessage = szMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView#setTextSize(float)
	 */
	@Override
	public void setTextSize(float fSize) {
		// Overrides TextView sizing without calling super, so the size reaches only m_paint, which
		// subclasses use when they draw text themselves.
		if (m_paint != null) {
			m_paint.setTextSize(fSize);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView#setTextColor(int)
	 */
	@Override
	public void setTextColor(int color) {
		if (m_paint != null) {
			m_paint.setColor(color);
		}
	}

	/**
	 * 设置字体对齐方式
	 * 
	 * @param align
	 */
	public void setTextAlign(Paint.Align align) {
		if (m_paint != null) {
			m_paint.setTextAlign(align);
		}
	}
}
