/*
 * Room list page: rooms parsed from the server's list packets are shown as tiles, six per page in
 * two columns of three, and the pages slide sideways with the finger. onSubServerList fills
 * m_ServerList on the network thread under a lock, and OnInitRes rebuilds the tiles from it
 * through onInitServerList. Dragging moves the tiles live in onScroll. Lifting the finger picks a
 * target page in onInterceptTouchEvent and starts a timer whose steps, applied in
 * MainMessagedispatch, glide the tiles there before MoveOver unlocks the page. Tapping a tile
 * enters that room.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Server;

import WelreZa.TimeManager.CTimeManage;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.IScrollListenner;
import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.IKeyBackDispatch;
import Lib_Interface.ITimeInterface.ITimeDispath;
import Lib_Interface.UserInterface.IUserManageSkin;

import DalraRio.CActivity;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import Net_Utility.Utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.CFram;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Proposal.CProposalView;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Room.CRoomAssist;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagServerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表：分页显示 101/101 收到的房间，点击进入房间；附建议与短信业务面板
 */
public class CServerEngine extends CViewEngine implements IKeyBackDispatch,
		IScrollListenner, ISingleClickListener, ITimeDispath, IMainMessage {
	/**
	 * 101/101 列表记录（小端）：0 WORD 类型, 2 WORD 房间号, 4 WORD 端口, 6 DWORD 在线, 10 DWORD 满员,
	 * 14 地址 32 字节 GBK, 46 名称 32 字节 GBK；一个包含整数条记录
	 */
	public static final int SERVER_ITEM_SIZE = 78;

	/**
	 * Drag needed to turn a page, a sixteenth of the screen width, e.g. 50 px on an 800 px screen.
	 */
	public static final int PAGE_DISTANCE = ClientActivity.SCREEN_WIDHT / 16;
	public static final int IDM_MOVE_VIEW = 1;
	public static final int IDM_REGAIN_VIEW = 2;
	public static final int ROW_PERPAGE = 2;
	public static final int LINE_PERPAGE = 3;
	public static final int TIME_MOVE_SPACE = 20;
	public static final int IDI_TIME_PAGE = 1;
	public static final int MOVE_SETUP = 16;
	public static final int REGAIN_SETUP = 10;
	/**
	 * The bounce is used only when the page distance exceeds this value; it moves REGAIN_DISTANCE
	 * px past the target and back in REGAIN_SETUP steps.
	 */
	public static final int REGAIN_DECIDE = 99999;
	public static final int REGAIN_DISTANCE = 30;

	//收到的房间（网络线程写入）
	protected final List<tagServerItem> m_ServerList = new ArrayList<tagServerItem>();
	//列表已被显示或使用，下次收到列表时重建
	protected boolean m_bListUsed;
	List<CServerViewItem> m_ServerViewItem = new ArrayList<CServerViewItem>();

	/**
	 * Horizontal and vertical gaps between tiles, set in onInitServerList from the screen size.
	 */
	Point ViewItemSpace = new Point(0, 0);
	CTimeManage m_TimeManger = new CTimeManage(this);
	CRoomAssist m_ServerAssist;
	CFram m_FramTop;
	CFram m_FramBottom;
	CImageButton m_btKeyBack;
	CImageButton m_btProposal;
	CImageButton m_btSms;
	CProposalView m_Proposal;
	CSmsSelectView m_SmsSelect;

	// 分页状态
	int m_nCurrentPage;
	/**
	 * Horizontal offset added to every tile; page n rests at minus n screen widths.
	 */
	int m_nCurrentPagePosX;
	int m_nMaxPage;
	int m_nMoveSetup;
	int m_nRegainSetup;
	int m_nRegainDistance;
	int m_nPageDistance;
	/**
	 * Offset at the start of the current drag or glide; drags and glide steps are measured from
	 * it.
	 */
	int m_nRecordPagePosX;
	int m_nScrollDistance;
	/**
	 * True from finger lift until the glide ends; while it is set, drags and taps are ignored.
	 */
	boolean m_bPageLocked;
	boolean m_bReginEffect;

	public CServerEngine(Context context) {
		super(context);
		m_ServerAssist = new CRoomAssist(context);
		m_ServerAssist.setScrollListenner(this);
		m_FramTop = new CFram(context, CActivity.RES_PATH + "server/server_top.png");
		m_FramBottom = new CFram(context, CActivity.RES_PATH + "server/server_bottom.png");
		m_btKeyBack = new CImageButton(context, CActivity.RES_PATH + "custom/button/bt_cancel.png");
		m_btProposal = new CImageButton(context, CActivity.RES_PATH + "server/bt_proposal.png");
		m_btSms = new CImageButton(context, CActivity.RES_PATH + "server/bt_sms.png");
		m_Proposal = new CProposalView(context);
		m_SmsSelect = new CSmsSelectView(context);
		m_btKeyBack.setSingleClickListener(this);
		m_btProposal.setSingleClickListener(this);
		m_btSms.setSingleClickListener(this);
		addView(m_ServerAssist);
		addView(m_FramTop);
		addView(m_FramBottom);
		addView(m_btKeyBack);
		addView(m_btProposal);
		addView(m_btSms);
		m_Proposal.setVisibility(INVISIBLE);
		m_SmsSelect.setVisibility(INVISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		m_ServerAssist.layout(l, t, r, b);
		m_FramTop.layout(l, t, r, t + m_FramTop.GetH());
		m_FramBottom.layout(l, b - m_FramBottom.GetH(), r, b);
		m_btKeyBack.layout(0, b - m_btKeyBack.getH(), 0, 0);
		m_btSms.layout(r - m_btSms.getW(), b - m_btSms.getH(), 0, 0);
		m_btProposal.layout(r - m_btSms.getW() - 10 - m_btProposal.getW(), b - m_btProposal.getH(), 0, 0);
		View[] panels = { m_Proposal, m_SmsSelect };
		int[] w = { m_Proposal.GetW(), m_SmsSelect.GetW() };
		int[] h = { m_Proposal.GetH(), m_SmsSelect.GetH() };
		for (int i = 0; i < panels.length; i++)
			panels[i].layout((r - l) / 2 - w[i] / 2, (b - t) / 2 - h[i] / 2, (r - l) / 2 + w[i] / 2, (b - t) / 2 + h[i] / 2);
		ViewMove();
	}

	protected void ViewMove() {
		if (m_ServerViewItem.size() < 1)
			return;
		int w = CServerViewItem.GetW();
		int h = CServerViewItem.GetH();
		for (int i = 0; i < m_ServerViewItem.size(); i++) {
			// Tiles fill columns of three; each later column adds one tile width and gap, and each
			// new page adds one more gap. With gap g and width w, tile 7 (column 2, page 1) lands
			// at 4g + 2w, which is one screen width plus g because the width is roughly 3g + 2w.
			int x = (i / LINE_PERPAGE + 1) * ViewItemSpace.x + i / LINE_PERPAGE * w
					+ i / (LINE_PERPAGE * ROW_PERPAGE) * ViewItemSpace.x;
			// Row within the column is the index mod 3, starting one gap below the top frame.
			int y = m_FramTop.GetH() + ViewItemSpace.y + i % LINE_PERPAGE * (ViewItemSpace.y + h);
			m_ServerViewItem.get(i).layout(m_nCurrentPagePosX + x, y, 0, 0);
		}
	}

	@Override
	public void ActivateView() {
		if (ClientActivity.GetGlobalUnits().IsFreshManMode()) {
			CPlazzGraphics.ShowToast(0, ClientActivity.SCREEN_HEIGHT - m_btKeyBack.getH() - (CActivity.nDeviceType == PDF.DEVICETYPE_QVGA ? 30 : 50), "返回");
			CPlazzGraphics.ShowToast("左右滑动换页！");
		}
	}

	@Override
	public void OnDestoryRes() {
		ClientActivity.DestoryBackGround(m_ServerAssist);
		m_TimeManger.StopTime();
		m_Proposal.setVisibility(INVISIBLE);
		m_SmsSelect.setVisibility(INVISIBLE);
		removeView(m_Proposal);
		removeView(m_SmsSelect);
		m_btKeyBack.setVisibility(INVISIBLE);
		m_btProposal.setVisibility(INVISIBLE);
		m_btSms.setVisibility(INVISIBLE);
	}

	@Override
	public void OnInitRes() {
		onInitServerList();
		m_ServerAssist.setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(),
				CActivity.RES_PATH + "custom/bg.png", null, true).GetBitMap()));
		// onInitServerList has just reset the page to 0 in Clear, so this places the first page at
		// offset 0.
		m_nCurrentPagePosX = -m_nCurrentPage * ClientActivity.SCREEN_WIDHT;
		// Cancels any leftover glide and records the resting offset so the next drag starts from
		// it.
		MoveOver();
		ViewMove();
		//面板在房间之上
		m_Proposal.OnInitRes();
		// OnDestoryRes removes both panels, so they are added again here, after the freshly added
		// tiles, which puts them above the tiles in drawing order.
		if (m_Proposal.getParent() == null)
			addView(m_Proposal);
		if (m_SmsSelect.getParent() == null)
			addView(m_SmsSelect);
		m_Proposal.setVisibility(INVISIBLE);
		m_SmsSelect.setVisibility(INVISIBLE);
		m_btKeyBack.setVisibility(VISIBLE);
		m_btProposal.setVisibility(VISIBLE);
		m_btSms.setVisibility(VISIBLE);
	}

	@Override
	protected void Render(Canvas canvas) {
	}

	@Override
	public boolean KeyBackDispatch() {
		if (m_Proposal.getVisibility() == VISIBLE || m_SmsSelect.getVisibility() == VISIBLE) {
			m_Proposal.setVisibility(INVISIBLE);
			m_SmsSelect.setVisibility(INVISIBLE);
			return true;
		}
		// With no panel open, the result tells whether a page glide is under way.
		return m_bPageLocked;
	}

	@Override
	public boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (m_bPageLocked == false) {
			// From the background surface, the drag start and current X come from the two events;
			// for other views (the tiles) the code reads them from distanceX and distanceY
			// instead.
			int ox = (int) (view.getId() == m_ServerAssist.getId() ? e1.getX() : distanceX);
			int nx = (int) (view.getId() == m_ServerAssist.getId() ? e2.getX() : distanceY);
			// Tiles move only when the new offset (resting position plus drag) differs from the
			// current one by more than 20 px, so the first 20 px of a drag leave them still.
			if (Math.abs(-ClientActivity.SCREEN_WIDHT * m_nCurrentPage + nx - ox - m_nCurrentPagePosX) > 20) {
				m_nCurrentPagePosX = m_nRecordPagePosX + nx - ox;
				ViewMove();
			}
		}
		return true;
	}

	@Override
	public boolean onSingleClick(View view, Object obj) {
		if (m_bPageLocked)
			return true;
		int id = view.getId();
		if (id == m_btKeyBack.getId()) {
			PDF.SendMainMessage(ClientActivity.MM_QUERY_EXIT, 0, null);
		} else if (id == m_btProposal.getId()) {
			m_SmsSelect.setVisibility(INVISIBLE);
			m_Proposal.ShowProposalView(CProposalView.SHOW_MODE);
		} else if (id == m_btSms.getId()) {
			m_Proposal.setVisibility(INVISIBLE);
			m_SmsSelect.ShowSmsSelectView(CSmsSelectView.SHOW_MODE);
		} else if (m_Proposal.getVisibility() != VISIBLE && m_SmsSelect.getVisibility() != VISIBLE) {
			for (CServerViewItem item : m_ServerViewItem) {
				if (id == item.getId()) {
					onEnterServer(item.GetServerItem());
					break;
				}
			}
		}
		PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		return true;
	}

	@Override
	public void OnTime(int timeid) {
		if (timeid == IDI_TIME_PAGE) {
			if (m_nMoveSetup < MOVE_SETUP) {
				m_nMoveSetup++;
				// Each 20 ms tick advances one of 16 move steps, sent as IDM_MOVE_VIEW with the
				// step number and the bounce flag; bounce steps follow only when the flag is set.
				PDF.SendMainMessage(IDM_MOVE_VIEW, m_nMoveSetup, GetTag(), m_bReginEffect);
			} else if (m_bReginEffect == true && m_nRegainSetup < REGAIN_SETUP) {
				m_nRegainSetup++;
				PDF.SendMainMessage(IDM_REGAIN_VIEW, m_nRegainSetup, GetTag(), m_bReginEffect);
			}
		}
	}

	public void MoveOver() {
		m_TimeManger.KillTime(IDI_TIME_PAGE);
		// Makes the current offset the new drag origin, clears all glide state and unlocks the
		// page.
		m_nRecordPagePosX = m_nCurrentPagePosX;
		m_bReginEffect = false;
		m_nRegainDistance = 0;
		m_nPageDistance = 0;
		m_nMoveSetup = 0;
		m_nRegainSetup = 0;
		m_nScrollDistance = 0;
		m_bPageLocked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && m_bPageLocked == false) {
			m_bPageLocked = true;
			// Signed drag since the last rest: a positive value means the tiles moved right,
			// toward the previous page.
			m_nScrollDistance = m_nCurrentPagePosX - m_nRecordPagePosX;
			m_nRecordPagePosX = m_nCurrentPagePosX;
			// On an 800 px screen, a 120 px drag to the left gives -120, which is past -50, so
			// PageNext sets a glide of -800 + 120 = -680 px. A 30 px drag either way only glides
			// back by its negative.
			if (m_nScrollDistance > PAGE_DISTANCE)
				PageLast();
			else if (m_nScrollDistance < -PAGE_DISTANCE)
				PageNext();
			else
				m_nPageDistance = -m_nScrollDistance;
			if (m_nPageDistance != 0) {
				// The bounce lengthens the glide by the overshoot: a positive distance D becomes D
				// + 30, and the bounce then moves 30 back.
				if (Math.abs(m_nPageDistance) > REGAIN_DECIDE) {
					m_bReginEffect = true;
					m_nRegainDistance = m_nPageDistance > 0 ? -REGAIN_DISTANCE : REGAIN_DISTANCE;
					m_nPageDistance -= m_nRegainDistance;
				}
				m_TimeManger.SetTime(IDI_TIME_PAGE, TIME_MOVE_SPACE, null);
			} else
				m_bPageLocked = false;
		}
		return super.onInterceptTouchEvent(event);
	}

	private void PageNext() {
		// On the last page the turn is refused and the glide returns to rest.
		if ((m_nCurrentPage + 1) > m_nMaxPage) {
			m_nPageDistance = -m_nScrollDistance;
		} else {
			m_nPageDistance = -ClientActivity.SCREEN_WIDHT - m_nScrollDistance;
			m_nCurrentPage++;
		}
	}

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
		case IDM_MOVE_VIEW:
			// Linear step from the drag origin, e.g. a distance of -680 over 16 steps puts step 8
			// at -340.
			m_nCurrentPagePosX = m_nRecordPagePosX + m_nPageDistance * sub / MOVE_SETUP;
			ViewMove();
			if (sub >= MOVE_SETUP) {
				// With the bounce, the full distance is applied and becomes the origin for the
				// IDM_REGAIN_VIEW steps; without it, the glide ends here.
				if ((Boolean) obj) {
					m_nCurrentPagePosX = m_nRecordPagePosX + m_nPageDistance;
					m_nRecordPagePosX = m_nCurrentPagePosX;
				} else {
					MoveOver();
				}
			}
			break;
		case IDM_REGAIN_VIEW:
			m_nCurrentPagePosX = m_nRecordPagePosX + m_nRegainDistance * sub / REGAIN_SETUP;
			ViewMove();
			if (sub >= REGAIN_SETUP)
				MoveOver();
			break;
		}
	}

	/** 解析房间列表（网络线程调用），格式见 SERVER_ITEM_SIZE */
	public boolean onSubServerList(byte[] data) {
		// Returns false only for null data or data shorter than one record.
		if (data == null || data.length < SERVER_ITEM_SIZE)
			return false;
		synchronized (m_ServerList) {
			// Once the list has been shown or used, the next packet starts a new list; until then
			// packets append, so a list sent in several packets builds up.
			if (m_bListUsed) {
				m_ServerList.clear();
				m_bListUsed = false;
			}
			// Only whole records are read, e.g. 160 bytes give records at 0 and 78, and the last 4
			// bytes are ignored.
			for (int i = 0; i + SERVER_ITEM_SIZE <= data.length; i += SERVER_ITEM_SIZE) {
				m_ServerList.add(new tagServerItem(Utility.read2Byte(data, i), Utility.read2Byte(data, i + 2),
						Utility.read2Byte(data, i + 4), Utility.read4Byte(data, i + 6), Utility.read4Byte(data, i + 10),
						Utility.charCodeBytesToString(data, i + 14, 32), Utility.charCodeBytesToString(data, i + 46, 32)));
			}
		}
		return true;
	}

	/** 快速进入：进入第一个未满的房间（连接已关闭、已设房间模式），无房间返回 false */
	public boolean onQuickEnterRoom() {
		synchronized (m_ServerList) {
			// Marks the list used so that the next list packet replaces it.
			m_bListUsed = true;
			for (tagServerItem item : m_ServerList) {
				// Picks the first room, in received order, with fewer users online than its
				// capacity.
				if (item.lOnLineCount < item.lOnFullCount) {
					EnterServer(item);
					return true;
				}
			}
		}
		return false;
	}

	/** 点击房间：断开广场连接，转入房间模式后进入 */
	protected void onEnterServer(tagServerItem item) {
		IClientKernelEx kernel = (IClientKernelEx) ClientActivity.GetKernel();
		if (kernel != null) {
			kernel.IntemitConnect();
			kernel.SetSocketReadMode(1);
			IUserManageSkin usermanage = kernel.GetUserManage();
			if (usermanage != null)
				usermanage.ReleaseUserItem(true);
		}
		EnterServer(item);
	}

	protected void EnterServer(tagServerItem item) {
		ClientActivity.SetGameClientEngine(item.nKindID);
		// Selects the game client for the room's kind before asking for the MS_SERVER view with
		// the room as data.
		PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_SERVER, item);
	}

	public void Clear() {
		m_nCurrentPage = 0;
		m_nCurrentPagePosX = 0;
		m_nMaxPage = 0;
		for (CServerViewItem item : m_ServerViewItem)
			removeView(item);
		m_ServerViewItem.clear();
	}

	/** 按收到的列表重建房间视图 */
	public boolean onInitServerList() {
		Clear();
		synchronized (m_ServerList) {
			m_bListUsed = true;
			for (tagServerItem item : m_ServerList) {
				CServerViewItem view = new CServerViewItem(getContext(), item);
				view.setSingleClickListener(this);
				view.setScrollListenner(this);
				addView(view);
				m_ServerViewItem.add(view);
			}
		}
		if (m_ServerViewItem.size() > 0) {
			// Zero-based index of the last page at six rooms a page: 6 rooms give 0, 7 give 1.
			m_nMaxPage = (m_ServerViewItem.size() - 1) / (LINE_PERPAGE * ROW_PERPAGE);
			int w = CServerViewItem.GetW();
			int h = CServerViewItem.GetH();
			// Three equal horizontal gaps around two columns, e.g. (800 - 2 × 300) / 3 = 66 px;
			// vertically, four gaps around three rows between the frames.
			int spacex = (ClientActivity.SCREEN_WIDHT - w * ROW_PERPAGE) / (ROW_PERPAGE + 1);
			int spacey = (ClientActivity.SCREEN_HEIGHT - m_FramTop.GetH() - m_FramBottom.GetH() - h * LINE_PERPAGE) / (LINE_PERPAGE + 1);
			ViewItemSpace.set(spacex, spacey);
		}
		return true;
	}
}
