/*
 * Shows the payment options as tiles in horizontally scrolled pages of three rows by two columns,
 * over a background view with fixed top and bottom frames and a back button. Dragging on the
 * background or on a tile shifts every tile by the finger's offset. On release,
 * onInterceptTouchEvent decides whether to turn a page or snap back, then starts a timer. Each
 * tick sends a main message, and its dispatch moves the tiles one step nearer the target until
 * MoveOver ends the animation. m_bPageLocked is set for the whole animation, and while it is set,
 * drags and clicks are ignored.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay;

import WelreZa.TimeManager.CTimeManage;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.IScrollListenner;
import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IKeyBackDispatch;
import Lib_Interface.ITimeInterface.ITimeDispath;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import Net_Interface.ITCPSocketReadSink;

import DrasaNia.CPackMessage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.CFram;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.AliPay.CAliPayEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.CDallaNexEngine;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagPayTypeItem;

import java.util.ArrayList;
import java.util.List;

public class CPayEngine extends CViewEngine implements IKeyBackDispatch,
		ITCPSocketReadSink, IScrollListenner, ISingleClickListener,
		ITimeDispath, IMainMessage {
	/**
	 * Minimum drag that turns a page on release, one sixteenth of the screen width; a shorter drag
	 * snaps back.
	 */
	public static final int PAGE_DISTANCE = ClientActivity.SCREEN_WIDHT / 16;
	public static final int IDM_MOVE_VIEW = 1;
	public static final int IDM_REGAIN_VIEW = 2;
	/**
	 * Tiles per page: two columns (ROW_PERPAGE) of three tiles each (LINE_PERPAGE), so six tiles
	 * per page.
	 */
	public static final int ROW_PERPAGE = 2;
	public static final int LINE_PERPAGE = 3;

	/**
	 * Interval handed to the page timer; a page move takes MOVE_SETUP ticks and the bounce back
	 * takes REGAIN_SETUP more.
	 */
	public static final int TIME_MOVE_SPACE = 20;
	public static final int IDI_TIME_PAGE = 1;
	static String TAG = "CPayEngine";
	// 定义常量
	public static final int MOVE_SETUP = 16;
	public static final int REGAIN_SETUP = 10;
	/**
	 * A bounce back is added only when the remaining page distance exceeds REGAIN_DECIDE in
	 * magnitude; REGAIN_DISTANCE is the overshoot that the bounce then undoes.
	 */
	public static final int REGAIN_DECIDE = 99999;
	public static final int REGAIN_DISTANCE = 30;

	// 支付方式列表
	List<CPayViewItem> m_PayViewItem = new ArrayList<CPayViewItem>();

	/**
	 * Horizontal and vertical gaps between tiles, computed in onInitPayList and read by ViewMove.
	 */
	Point ViewItemSpace = new Point(0, 0);
	CTimeManage m_TimeManger = new CTimeManage(this);
	CImageButton m_btKeyBack;
	CFram m_FramTop;
	CFram m_FramBottom;
	CPayAssist m_PayAssist;
	CAliPayEngine m_AliPay;
	CDallaNexEngine m_DallaNex;

	// 分页状态
	int m_nCurrentPage;
	/**
	 * Current x offset of page 0 in pixels; page n rests at minus n times the screen width.
	 */
	int m_nCurrentPagePosX;
	int m_nMaxPage;
	int m_nMoveSetup;
	int m_nRegainSetup;
	int m_nRegainDistance;
	int m_nPageDistance;
	/**
	 * Base offset that drags and animation steps are measured from; MoveOver and ACTION_UP set it
	 * to the current offset.
	 */
	int m_nRecordPagePosX;
	int m_nScrollDistance;
	/**
	 * True from a release that needs animating until MoveOver.
	 */
	boolean m_bPageLocked;
	boolean m_bReginEffect;

	public CPayEngine(Context context) {
		super(context);
		m_PayAssist = new CPayAssist(context);
		m_btKeyBack = new CImageButton(context, CActivity.RES_PATH
				+ "custom/button/bt_cancel.png");
		m_PayAssist.setScrollListenner(this);
		m_btKeyBack.setSingleClickListener(this);
		m_FramTop = new CFram(context, CActivity.RES_PATH + "pay/pay_top.png");
		m_FramBottom = new CFram(context, CActivity.RES_PATH
				+ "pay/pay_bottom.png");
		addView(m_PayAssist);
		addView(m_FramTop);
		addView(m_FramBottom);
		addView(m_btKeyBack);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pins the frames to the top and bottom edges and stretches the background over the whole
		// view, with the back button in the bottom-left corner; tiles are placed by ViewMove
		// instead.
		m_FramTop.layout(l, t, r, t + m_FramTop.GetH());
		m_FramBottom
				.layout(l, b - m_FramBottom.GetH(), r, b);
		m_PayAssist.layout(l, t, r, b);
		int nx = 0;
		int ny = b - m_btKeyBack.getH();
		m_btKeyBack.layout(nx, ny, 0, 0);
	}

	/**
	 * Places each tile from its index: i / LINE_PERPAGE is its column across all pages, i %
	 * LINE_PERPAGE its row, and i / 6 its page, which adds one extra gap so each page has its own
	 * left margin. With a gap of 26 and a tile width of 200 the screen is 478 wide: tile 0 lands
	 * at x 26, and tile 6 at 3*26 + 2*200 + 26 = 504, one screen further right.
	 */
	protected void ViewMove() {
		if (m_PayViewItem.size() < 1)
			return;
		int w = m_PayViewItem.get(0).GetW();
		int h = m_PayViewItem.get(0).GetH();
		for (int i = 0; i < m_PayViewItem.size(); i++) {
			int x = (i / LINE_PERPAGE + 1) * ViewItemSpace.x + i
					/ LINE_PERPAGE * w + i / (LINE_PERPAGE * ROW_PERPAGE)
					* ViewItemSpace.x;
			int y = m_FramTop.GetH() + ViewItemSpace.y + i % LINE_PERPAGE
					* (ViewItemSpace.y + h);
			// Zero for right and bottom is enough, since CPayViewItem.onLayout lays the tile out
			// again at its image size.
			m_PayViewItem.get(i).layout(m_nCurrentPagePosX + x, y, 0, 0);
		}
	}

	@Override
	public void ActivateView() {
		// In beginner mode, shows hints for the back button and for swiping between pages.
		if (ClientActivity.GetGlobalUnits().IsFreshManMode() == true) {
			CPlazzGraphics.ShowToast(
					0,
					ClientActivity.SCREEN_HEIGHT
							- m_btKeyBack.getH()
							- (CActivity.nDeviceType == PDF.DEVICETYPE_QVGA ? 30
									: 50), "返回");
			CPlazzGraphics.ShowToast("左右滑动换页！");
		}

		return;
	}

	@Override
	public void OnDestoryRes() {
		// Stops the page timer, hides the back button and recycles the two images shared by every
		// tile.
		ClientActivity.DestoryBackGround(m_PayAssist);
		m_TimeManger.StopTime();
		m_btKeyBack.setVisibility(View.INVISIBLE);
		CPayViewItem.m_ImageBack.recycle();
		CPayViewItem.m_ImageLogo.recycle();
		setChildrenDrawingCacheEnabled(false);
	}

	@Override
	public void OnInitRes() {
		// The tile list and gaps must exist before ViewMove runs. The offset is restored from the
		// current page, and MoveOver makes it the drag base and unlocks paging.
		onInitPayList();
		m_PayAssist.setBackgroundDrawable(new BitmapDrawable(new CImage(
				getContext(), CActivity.RES_PATH + "custom/bg.png", null, true)
				.GetBitMap()));
		m_nCurrentPagePosX = -m_nCurrentPage * ClientActivity.SCREEN_WIDHT;
		MoveOver();
		ViewMove();
		setChildrenDrawingCacheEnabled(true);
		m_btKeyBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void Render(Canvas canvas) {
	}

	@Override
	public boolean onEventTCPSocketRead(int main, int sub, Object obj) {
		return false;
	}

	@Override
	public boolean KeyBackDispatch() {
		// Reports whether a page animation is running.
		return m_bPageLocked;
	}

	@Override
	public boolean onScroll(View view, MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		if (m_bPageLocked == false) {
			// The background reports its own press x and current x. A tile passes its press x and
			// current x, both in this view's coordinates, through the distance arguments.
			int ox = (int) (view.getId() == m_PayAssist.getId() ? e1.getX()
					: distanceX);
			int nx = (int) (view.getId() == m_PayAssist.getId() ? e2.getX()
					: distanceY);
			// Tiles follow the drag only once the dragged position differs from the current offset
			// by more than 20 pixels. The check measures from the current page's rest offset,
			// which equals the base after MoveOver.
			if (Math.abs(-ClientActivity.SCREEN_WIDHT * m_nCurrentPage + nx
					- ox - m_nCurrentPagePosX) > 20) {
				m_nCurrentPagePosX = m_nRecordPagePosX + nx - ox;
				ViewMove();
			}
		}
		return true;
	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		int id = 0;
		// Clicks are ignored during a page animation. The back button returns to the room view,
		// and a tile enters payment for its index.
		if (m_bPageLocked == false) {
			id = view.getId();
			if (id == m_btKeyBack.getId()) {
				PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_ROOM, null);
				PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			} else {
				for (int i = 0; i < m_PayViewItem.size(); i++) {
					if (id == m_PayViewItem.get(i).getId()) {
						onNormalEnterPay(i);
						break;
					}
				}

				PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
			}
		}
		return true;
	}

	@Override
	public void OnTime(int timeid) {
		// Each tick advances the move step up to MOVE_SETUP, then, only if a bounce is pending,
		// the bounce step up to REGAIN_SETUP. The bounce flag travels with the message so the
		// dispatch knows whether to finish or hand over to the bounce.
		if (timeid == IDI_TIME_PAGE) {
			if (m_nMoveSetup < MOVE_SETUP) {
				m_nMoveSetup++;
				PDF.SendMainMessage(IDM_MOVE_VIEW, m_nMoveSetup, this.GetTag(),
						m_bReginEffect);
			} else if (m_bReginEffect == true && m_nRegainSetup < REGAIN_SETUP) {
				m_nRegainSetup++;
				PDF.SendMainMessage(IDM_REGAIN_VIEW, m_nRegainSetup, this.GetTag(),
						m_bReginEffect);
			}
		}
	};

	/**
	 * Ends an animation: kills the page timer, makes the current offset the new base, clears all
	 * step counters and distances, and unlocks paging.
	 */
	public void MoveOver() {
		m_TimeManger.KillTime(IDI_TIME_PAGE);
		m_nRecordPagePosX = m_nCurrentPagePosX;
		m_bReginEffect = false;
		m_nRegainDistance = 0;
		m_nPageDistance = 0;
		m_nMoveSetup = 0;
		m_nRegainSetup = 0;
		m_nScrollDistance = 0;
		m_bPageLocked = false;
	}

	// 停止移动
	private void StopMove() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (m_bPageLocked) {
				StopMove();
			}
			break;
		// On release, the drag since the base picks the action: more than PAGE_DISTANCE to the
		// right goes back a page, more than PAGE_DISTANCE to the left goes forward, and anything
		// shorter snaps back by undoing the drag. The base moves to the release offset, so the
		// animation covers only the remainder.
		case MotionEvent.ACTION_UP:
			if (m_bPageLocked == false) {
				m_bPageLocked = true;
				m_nScrollDistance = m_nCurrentPagePosX - m_nRecordPagePosX;
				m_nRecordPagePosX = m_nCurrentPagePosX;
				if (m_nScrollDistance > PAGE_DISTANCE)
					PageLast();
				else if (m_nScrollDistance < -PAGE_DISTANCE)
					PageNext();
				else
					m_nPageDistance = -m_nScrollDistance;
				// A zero distance leaves nothing to animate, so paging unlocks at once. With a
				// bounce, the move overshoots: a distance of 100000 gets a regain of -30 and
				// becomes 100030, and the bounce then returns 30.
				if (m_nPageDistance != 0) {
					if (Math.abs(m_nPageDistance) > REGAIN_DECIDE) {
						m_bReginEffect = true;
						m_nRegainDistance = m_nPageDistance > 0 ? -REGAIN_DISTANCE
								: REGAIN_DISTANCE;
						m_nPageDistance -= m_nRegainDistance;
					}
					m_TimeManger.SetTime(IDI_TIME_PAGE, TIME_MOVE_SPACE, null);
				} else
					m_bPageLocked = false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Moves forward one page unless already on the last one, where the drag is undone instead. The
	 * distance counts from the release offset: with a screen width of 480 and a drag of -100, the
	 * remaining move is -380.
	 */
	private void PageNext() {
		if ((m_nCurrentPage + 1) > m_nMaxPage) {
			m_nPageDistance = -m_nScrollDistance;
		} else {
			m_nPageDistance = -ClientActivity.SCREEN_WIDHT - m_nScrollDistance;
			m_nCurrentPage++;
		}
	}

	/**
	 * Mirror of PageNext: moves back one page unless on page 0, where the drag is undone.
	 */
	private void PageLast() {
		if ((m_nCurrentPage - 1) < 0) {
			m_nPageDistance = -m_nScrollDistance;
		} else {
			m_nPageDistance = ClientActivity.SCREEN_WIDHT - m_nScrollDistance;
			m_nCurrentPage--;
		}
	}

	@Override
	public void MainMessagedispatch(int main, int sub, Object obj) {
		switch (main) {
		// Interpolates linearly from the base: with a distance of -380, step 4 of 16 puts the
		// offset 95 pixels left of the base.
		case IDM_MOVE_VIEW:
			m_nCurrentPagePosX = m_nRecordPagePosX + m_nPageDistance * sub
					/ MOVE_SETUP;
			ViewMove();
			// On the last step the exact target is set. With a bounce pending it becomes the base
			// for the bounce; otherwise the animation ends.
			if (sub >= MOVE_SETUP) {
				if ((Boolean) obj) {
					m_nCurrentPagePosX = m_nRecordPagePosX + m_nPageDistance;
					m_nRecordPagePosX = m_nCurrentPagePosX;
				} else {
					MoveOver();
				}
			}
			break;
		case IDM_REGAIN_VIEW:
			// The bounce interpolates the same way over REGAIN_SETUP steps and ends the animation
			// on its last step.
			m_nCurrentPagePosX = m_nRecordPagePosX + m_nRegainDistance * sub
					/ REGAIN_SETUP;
			ViewMove();
			if (sub >= REGAIN_SETUP) {
				MoveOver();
			}
			break;
		default:
			Log.e(this.getClass().getName(), "MainMessagedispatch>>unkwon mainid>>" + main);
			break;
		}
	}

	/**
	 * Opens the payment view with the tile index plus one in the message, so the first tile sends
	 * 1. An index past the list returns false and sends nothing.
	 */
	public boolean onNormalEnterPay(int index) {
		Log.e(this.getClass().getName(), "onNormalEnterPay>>index>>" + index);
		if (index < m_PayViewItem.size()) {
			CPackMessage packge = new CPackMessage(index + 1, 0, null);
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_PAY, packge);
			return true;
		} else
			return false;
	}

	/**
	 * Removes every tile view and resets the page state, so onInitPayList always rebuilds the list
	 * from scratch.
	 */
	public void Clear() {
		m_nCurrentPage = 0;
		m_nCurrentPagePosX = 0;
		m_nMaxPage = 0;
		for (int i = 0; i < m_PayViewItem.size(); i++) {
			CPayViewItem payview = m_PayViewItem.get(i);
			if (payview != null) {
				this.removeView(payview);
			}
		}
		m_PayViewItem.clear();
	}

	/**
	 * Rebuilds three fixed tiles, each wired to this view for clicks and drags; their order sets
	 * the index that onNormalEnterPay sends.
	 */
	public boolean onInitPayList() {
		Clear();
		// 创建对象
		if (m_PayViewItem != null && m_PayViewItem.size() == 0) {
            tagPayTypeItem  payitem=new tagPayTypeItem("支付宝充值","bg_fram_ali.png");
			// 创建视图
			CPayViewItem payview = new CPayViewItem(PDF.GetContext(),payitem);
			addView(payview);
			payview.setSingleClickListener(this);
			payview.setScrollListenner(this);
			m_PayViewItem.add(payview);
			payitem=new tagPayTypeItem("移动短信充值","bg_fram_ld.png");
			payview = new CPayViewItem(PDF.GetContext(),payitem);
			addView(payview);
			payview.setSingleClickListener(this);
			payview.setScrollListenner(this);
			m_PayViewItem.add(payview);
			payitem=new tagPayTypeItem("浏览更多充值","bg_fram_more.png");
			payview = new CPayViewItem(PDF.GetContext(),payitem);
			addView(payview);
			payview.setSingleClickListener(this);
			payview.setScrollListenner(this);
			m_PayViewItem.add(payview);
		}

		// 计算分页与间距
		if (m_PayViewItem.size() > 0) {
			// Counts the pages needed beyond the first, at six tiles each: three tiles give 0 and
			// seven give 1. The gaps split the free width into three equal parts and the free
			// height between the frames into four, so tiles and gaps fill a page up to integer
			// rounding.
			m_nMaxPage = (m_PayViewItem.size() - 1) / (LINE_PERPAGE * ROW_PERPAGE);
			int w = m_PayViewItem.get(0).GetW();
			int h = m_PayViewItem.get(0).GetH();
			int spacex = (ClientActivity.SCREEN_WIDHT - w * ROW_PERPAGE)
					/ (ROW_PERPAGE + 1);
			int spacey = (ClientActivity.SCREEN_HEIGHT - m_FramTop.GetH() - m_FramBottom
					.GetH() - h * LINE_PERPAGE) / (LINE_PERPAGE + 1);
			ViewItemSpace.set(spacex, spacey);
		}
		return true;
	}
}
