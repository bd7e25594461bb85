/*
 * Shows purchase options as buttons on horizontally paged screens between a top and a bottom
 * frame, and sends a Huafubao payment request when one is tapped. Drags on the assist view or on
 * an item move the whole strip through onScroll. On finger-up, onInterceptTouchEvent picks a
 * target page, locks the view and starts timer IDI_TIME_PAGE. Each OnTime tick posts a step
 * message, and the matching case of MainMessagedispatch turns it into an interpolated offset until
 * MoveOver ends the slide and unlocks. Static helpers build the order fields, and onError decides
 * which SDK errors show a dialog.
 */
package com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex;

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

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.CFram;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Pay.DallaNex.app.MobileSecurePayHelper;
import com.qp.jxkloxclient.plazz.Plazz_Graphics.CPlazzGraphics;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;
import com.qp.jxkloxclient.plazz.Plazz_Struct.tagPayItem;
import com.dallanex.huafubao.Huafubao;
import com.dallanex.huafubao.HuafubaoListener;
import com.dallanex.huafubao.PayType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

@SuppressWarnings("deprecation")
public class CDallaNexEngine extends CViewEngine implements IKeyBackDispatch, ITCPSocketReadSink, IScrollListenner, ISingleClickListener, ITimeDispath, IMainMessage, HuafubaoListener
{

	public static final int REGAIN_SETUP = 10;
	public static final int MOVE_SETUP = 16;
	/**
	 * Minimum drag, one sixteenth of the screen width, that turns a release into a page change; on
	 * a 480 pixel wide screen this is 30.
	 */
	public static final int PAGE_DISTANCE = ClientActivity.SCREEN_WIDHT / 16;
	public static final int REGAIN_DISTANCE = 30;
	/**
	 * The overshoot-and-return effect runs only when the absolute remaining travel is larger than
	 * this.
	 */
	public static final int REGAIN_DECIDE = 99999;
	List<CDallaNexViewItem> m_PayViewItem = new ArrayList<CDallaNexViewItem>();
	public static final int TIME_MOVE_SPACE = 20;
	public static final int LINE_PERPAGE = 3;
	public static final int ROW_PERPAGE = 2;
	public static final int IDI_TIME_PAGE = 1;
	public static final int IDM_MOVE_VIEW = 1;
	public static final int IDM_REGAIN_VIEW = 2;
	int m_nCurrentPage;
	/**
	 * Horizontal offset of the page strip; page n rests at -n * SCREEN_WIDHT.
	 */
	int m_nCurrentPagePosX;
	int m_nMaxPage;
	/**
	 * Anchor offset that drags and animation steps are measured from; MoveOver sets it to the
	 * offset where the strip came to rest.
	 */
	int m_nRecordPagePosX;
	/**
	 * Signed travel left for the release animation, spread over MOVE_SETUP steps.
	 */
	int m_nPageDistance;
	int m_nMoveSetup;
	int m_nRegainDistance;
	int m_nRegainSetup;
	int m_nScrollDistance;
	boolean m_bReginEffect;
	/**
	 * True while a release animation runs; drags, clicks and new releases are ignored until
	 * MoveOver clears it.
	 */
	boolean m_bPageLocked;
	CTimeManage m_TimeManger;
	CDallaNexAssist m_PayAssist;
	CImageButton m_btKeyBack;
	CFram m_FramTop;
	CFram m_FramBottom;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{

		// The top frame is pinned to the top at its own height and the bottom frame to the bottom
		// edge; the assist view fills the whole area behind them.
		m_FramTop.layout(l, t, r, m_FramTop.GetH() + t);
		m_FramBottom.layout(l, b - m_FramBottom.GetH(), r, b);

		m_PayAssist.layout(l, t, r, b);// 位置
		int nx = 0, ny = b - m_btKeyBack.getH();
		m_btKeyBack.layout(nx, ny, 0, 0);

	}

	@Override
	public void OnInitRes()
	{
		// Items and their spacing must exist before ViewMove positions them.
		onInitPayList();
		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(mContext);
		mspHelper.detectMobile_sp();
		/* 背景 */

		m_PayAssist.setBackgroundDrawable(new BitmapDrawable(new CImage(getContext(), CActivity.RES_PATH + "custom/bg.png", null, true).GetBitMap()));

		// Restores the resting offset of the current page, so that MoveOver copies it into the
		// anchor and clears any half-finished slide.
		m_nCurrentPagePosX = -m_nCurrentPage * ClientActivity.SCREEN_WIDHT;
		MoveOver();
		ViewMove();
		setChildrenDrawingCacheEnabled(true);
		m_btKeyBack.setVisibility(VISIBLE);

	}

	protected void ViewMove()
	{
		if (m_PayViewItem.size() < 1)
			return;
		int w = CDallaNexViewItem.GetW();
		int h = CDallaNexViewItem.GetH();
		for (int i = 0; i < m_PayViewItem.size(); i++)
		{
			// Items fill columns of LINE_PERPAGE from top to bottom, and every LINE_PERPAGE *
			// ROW_PERPAGE items start a new page, shifted by one extra gap so each page begins
			// about one screen width after the previous one. Example: i = 4 is column 1, row 1,
			// giving x = 2*spacex + w and y = topH + spacey + (spacey + h); i = 6 is on page 1 at
			// x = 4*spacex + 2*w.
			int x = (i / LINE_PERPAGE + 1) * ViewItemSpace.x + (i / LINE_PERPAGE) * w + (i / (LINE_PERPAGE * ROW_PERPAGE)) * ViewItemSpace.x, y = m_FramTop.GetH() + ViewItemSpace.y + (i % LINE_PERPAGE)
					* (ViewItemSpace.y + h);
			// The item's onLayout resizes it from this left and top to its background size, so
			// right and bottom are passed as zeros.
			m_PayViewItem.get(i).layout(m_nCurrentPagePosX + x, y, 0, 0);
		}
	}

	@Override
	public void ActivateView()
	{

		if (ClientActivity.GetGlobalUnits().IsFreshManMode())
		{
			// Hints appear only in freshman mode: a label near the back button, raised less on
			// QVGA devices, and a swipe hint.
			CPlazzGraphics.ShowToast(0, ClientActivity.SCREEN_HEIGHT - m_btKeyBack.getH() - (CActivity.nDeviceType == PDF.DEVICETYPE_QVGA ? 30 : 50), "返回");
			CPlazzGraphics.ShowToast("左右滑动换页！");
		}
	}

	@Override
	protected void Render(Canvas canvas)
	{

	}

	@Override
	public void OnDestoryRes()
	{

		ClientActivity.DestoryBackGround(m_PayAssist);
		// Stops the page timer so that no step messages arrive after the resources are released.
		m_TimeManger.StopTime();
		m_btKeyBack.setVisibility(INVISIBLE);
		// These images are static and shared by every item.
		CDallaNexViewItem.m_ImageBack.recycle();
		CDallaNexViewItem.m_ImageLogo.recycle();
		setChildrenDrawingCacheEnabled(false);

	}

	@Override
	public boolean onEventTCPSocketRead(int main, int sub, Object object)
	{

		return false;
	}

	public CDallaNexEngine(Context context)
	{
		super(context);
		mContext = context;
		m_TimeManger = new CTimeManage(this);
		m_PayAssist = new CDallaNexAssist(context);
		huafubao = new Huafubao(CActivity.GetInstance(),this);
		m_btKeyBack = new CImageButton(context, CActivity.RES_PATH + "custom/button/bt_cancel.png");
		m_PayAssist.setScrollListenner(this);
		m_btKeyBack.setSingleClickListener(this);

		m_FramTop = new CFram(context, CActivity.RES_PATH + "pay/pay_top.png");
		m_FramBottom = new CFram(context, CActivity.RES_PATH + "pay/pay_bottom.png");
		addView(m_PayAssist);
		addView(m_FramTop);
		addView(m_FramBottom);
		addView(m_btKeyBack);
	}

	@Override
	public boolean KeyBackDispatch()
	{
		// Reports whether a page slide is running.
		return m_bPageLocked;
	}

	@Override
	public boolean onScroll(View view, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{

		if (!m_bPageLocked)
		{
			// For the assist view, the start and current touch x are used directly; item views
			// pass the same two positions, in this view's coordinates, through the distance
			// arguments.
			int ox = (int) (view.getId() == m_PayAssist.getId() ? e1.getX() : distanceX), nx = (int) (view.getId() == m_PayAssist.getId() ? e2.getX() : distanceY);
			// While the anchor sits at the page's resting offset, this compares the candidate
			// offset with the current one, so the strip moves only when the change is more than
			// TIME_MOVE_SPACE. Example: anchor and current at -480, a 15 pixel drag is ignored,
			// while a 25 pixel drag moves the strip to -455.
			if (Math.abs(-ClientActivity.SCREEN_WIDHT * m_nCurrentPage + nx - ox - m_nCurrentPagePosX) > TIME_MOVE_SPACE)
			{
				m_nCurrentPagePosX = m_nRecordPagePosX + nx - ox;
				ViewMove();
			}
		}
		return true;
	}

	@Override
	public boolean onSingleClick(View view, Object data)
	{
		if (!m_bPageLocked)
		{
			int id = view.getId();
			// Any view other than the back button is matched against the items by id; a click that
			// matches no item still plays the sound.
			if (id != m_btKeyBack.getId())
			{
				for (int i = 0; i < m_PayViewItem.size(); i++)
				{
					if (id == m_PayViewItem.get(i).getId())
					{
						onNormalEnterPay(i);
						break;
					}
				}
				PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);

				return true;
			}
			// The back button asks the main loop to change view, passing MS_PAY.
			PDF.SendMainMessage(ClientActivity.MM_CHANGE_VIEW, ClientActivity.MS_PAY, null);

			PlayGameSoundOnly(PDF.SOUND_CLICK_BUTTON);
		}
		return true;
	}

	@Override
	public void OnTime(int nTimeID)
	{

		if (nTimeID == IDI_TIME_PAGE)
		{
			// The first MOVE_SETUP ticks drive the slide, then up to REGAIN_SETUP ticks drive the
			// return phase when m_bReginEffect is set; the timer keeps running until MoveOver
			// kills it.
			if (m_nMoveSetup < MOVE_SETUP)
			{
				m_nMoveSetup++;
				PDF.SendMainMessage(CDallaNexEngine.IDM_MOVE_VIEW, m_nMoveSetup, GetTag(), m_bReginEffect);
			}
			else if (m_bReginEffect && m_nRegainSetup < REGAIN_SETUP)
			{
				m_nRegainSetup++;
				PDF.SendMainMessage(CDallaNexEngine.IDM_REGAIN_VIEW, m_nRegainSetup, GetTag(), m_bReginEffect);
			}
		}
	}

	public void MoveOver()
	{

		m_TimeManger.KillTime(IDI_TIME_PAGE);
		// The next drag starts from wherever the strip now rests.
		m_nRecordPagePosX = m_nCurrentPagePosX;
		m_bReginEffect = false;
		m_nRegainDistance = m_nPageDistance = m_nMoveSetup = m_nRegainSetup = m_nScrollDistance = 0;
		m_bPageLocked = false;
	}

	private void StopMove()
	{
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{

		int action = event.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			if (m_bPageLocked)
			{
				StopMove();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!m_bPageLocked)
			{
				// Locks before the target is chosen, so scrolls and clicks during the animation
				// are dropped.
				m_bPageLocked = true;
				// Drag since the anchor; a positive value means the strip moved right, toward the
				// previous page.
				m_nScrollDistance = (m_nCurrentPagePosX - m_nRecordPagePosX);
				m_nRecordPagePosX = m_nCurrentPagePosX;
				// Example with width 480 (threshold 30), on page 1 anchored at -480: a drag to
				// -420 gives 60, and PageLast sets travel 480 - 60 = 420 and page 0, ending at 0.
				// A drag of only 20 sets travel -20, so the strip snaps back.
				if (m_nScrollDistance > PAGE_DISTANCE)
					PageLast();
				else if (m_nScrollDistance < -PAGE_DISTANCE)
					PageNext();
				else
					m_nPageDistance = -m_nScrollDistance;
				// Zero travel leaves nothing to animate, so the view unlocks at once.
				if (m_nPageDistance != 0)
				{
					if (Math.abs(m_nPageDistance) > REGAIN_DECIDE)
					{
						m_bReginEffect = true;
						// The slide overshoots by REGAIN_DISTANCE in the travel direction, and the
						// return phase then moves back by the same amount.
						m_nRegainDistance = m_nPageDistance > 0 ? -REGAIN_DISTANCE : REGAIN_DISTANCE;
						m_nPageDistance -= m_nRegainDistance;
					}
					// Ticks every TIME_MOVE_SPACE, the same constant that serves as the drag
					// threshold.
					m_TimeManger.SetTime(IDI_TIME_PAGE, TIME_MOVE_SPACE, null);
				}
				else
					m_bPageLocked = false;
			}

			break;
		}
		return super.onInterceptTouchEvent(event);
	}

	private void PageNext()
	{
		// On the last page the strip only returns by the dragged amount.
		if (m_nCurrentPage + 1 > m_nMaxPage)
			m_nPageDistance = -m_nScrollDistance;
		else
		{
			// One full screen to the left, less the distance already dragged.
			m_nPageDistance = -ClientActivity.SCREEN_WIDHT - m_nScrollDistance;
			m_nCurrentPage++;
		}
	}

	private void PageLast()
	{
		// On page 0 the strip only returns by the dragged amount.
		if (m_nCurrentPage - 1 < 0)
			m_nPageDistance = -m_nScrollDistance;
		else
		{
			m_nPageDistance = ClientActivity.SCREEN_WIDHT - m_nScrollDistance;
			m_nCurrentPage--;
		}

	}

	@Override
	public void MainMessagedispatch(int MainMessageID, int MessageID, Object parameter)
	{
		switch (MainMessageID)
		{
		case CDallaNexEngine.IDM_MOVE_VIEW:
			// Linear steps with integer division: after step k the offset is anchor + travel*k/16,
			// so a travel of 420 gives anchor + 210 at step 8 and the full 420 at step 16.
			m_nCurrentPagePosX = m_nRecordPagePosX + (m_nPageDistance * MessageID) / MOVE_SETUP;
			ViewMove();
			// parameter carries m_bReginEffect as it was when the tick was posted.
			if (MessageID >= MOVE_SETUP)
				if (!(Boolean) parameter)
					MoveOver();
				else
				{
					// Snaps exactly to the end of the main phase and makes that the anchor for the
					// return phase.
					m_nCurrentPagePosX = m_nRecordPagePosX + m_nPageDistance;
					m_nRecordPagePosX = m_nCurrentPagePosX;
				}

			break;
		case CDallaNexEngine.IDM_REGAIN_VIEW:
			// Interpolates m_nRegainDistance over REGAIN_SETUP steps from the new anchor; the last
			// step calls MoveOver, which unlocks the view.
			m_nCurrentPagePosX = m_nRecordPagePosX + (m_nRegainDistance * MessageID) / REGAIN_SETUP;
			ViewMove();
			if (MessageID >= REGAIN_SETUP)
				MoveOver();
			break;
		default:
			Log.e(getClass().getName(), "MainMessagedispatch>>unkwon mainid>>" + MainMessageID);
		}

	}

	public boolean onNormalEnterPay(int nIndex)
	{
		Log.e(getClass().getName(), "onNormalEnterPay>>index>>" + nIndex);
		// An index past the list is ignored; the method returns false in every case.
		if (nIndex < m_PayViewItem.size())
		{
			tagPayItem item = m_PayViewItem.get(nIndex).GetPayItem();
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(PDF.GetContext());
			// A request is made only when detectMobile_sp reports true.
			boolean isMobile_spExist = mspHelper.detectMobile_sp();
			if (isMobile_spExist)
			{
		        // 支付参数
		        Map<String,String> map = new HashMap<String,String>();
		        // 商户号
		        map.put("merId", "YOUR_MER_ID" );   
		        // 订单号号(唯一)  
		        map.put("orderId", getOrderID());
		        // 商户时间yyyyMMdd 
		        map.put("merDate", getMerDate());
		        // 金额(分)
		        map.put("amount", getAmount(item.totalFee));
		        // 产品id
		        map.put("goodsId", getGoodsId(item.totalFee));
		        // 商户私有域
		        map.put("merPriv", getMerPriv());
		        //  商户扩展域
		        map.put("expand", "");
		        // 短信、邮箱内详情
		        map.put("goodsInf", "");
		        huafubao.setRequest(map, isNetQuery, PayType.HFB);
			}
		}
		return false;
	}

	public void Clear()
	{
		// Resets paging to page 0 and detaches every item view before the list is emptied.
		m_nCurrentPage = m_nCurrentPagePosX = m_nMaxPage = 0;
		for (int i = 0; i < m_PayViewItem.size(); i++)
		{
			CDallaNexViewItem payview = m_PayViewItem.get(i);
			if (payview != null)
				removeView(payview);
		}
		m_PayViewItem.clear();
	}

	public boolean onInitPayList()
	{
		Clear();
		// Clear has just emptied the list, so the three fixed options are rebuilt on every call.
		if (m_PayViewItem != null && m_PayViewItem.size() == 0)
		{
			// Fee first, then score, as in the (totalFee, payScore) constructor of
			// CDallaNexViewItem.
			tagPayItem payitem = new tagPayItem(2, 100000);
			CDallaNexViewItem payview = new CDallaNexViewItem(PDF.GetContext(), payitem);
			addView(payview);
			payview.setSingleClickListener(this);
			payview.setScrollListenner(this);
			m_PayViewItem.add(payview);
			
			payitem = new tagPayItem(10, 500000);
			payview = new CDallaNexViewItem(PDF.GetContext(), payitem);
			addView(payview);
			payview.setSingleClickListener(this);
			payview.setScrollListenner(this);
			m_PayViewItem.add(payview);
			
			payitem = new tagPayItem(30, 1500000);
			payview = new CDallaNexViewItem(PDF.GetContext(), payitem);
			addView(payview);
			payview.setSingleClickListener(this);
			payview.setScrollListenner(this);
			m_PayViewItem.add(payview);

		}
		if (m_PayViewItem.size() > 0)
		{
			// With three items, (3 - 1) / 6 = 0, so page 0 is the only page and every release
			// snaps back to it.
			m_nMaxPage = (m_PayViewItem.size() - 1) / (LINE_PERPAGE * ROW_PERPAGE);
			int w = CDallaNexViewItem.GetW();
			int h = CDallaNexViewItem.GetH();
			// ROW_PERPAGE columns leave ROW_PERPAGE + 1 equal gaps; for example, width 480 with
			// items 200 wide gives (480 - 400) / 3 = 26.
			int spacex = (ClientActivity.SCREEN_WIDHT - w * ROW_PERPAGE) / (ROW_PERPAGE + 1);
			// The height between the two frames is shared among LINE_PERPAGE + 1 vertical gaps.
			int spacey = (ClientActivity.SCREEN_HEIGHT - m_FramTop.GetH() - m_FramBottom.GetH() - h * LINE_PERPAGE) / (LINE_PERPAGE + 1);
			ViewItemSpace.set(spacex, spacey);
		}
		return true;
	}

	/**
	 * Turns a dialog cancel into a back key press on the given activity.
	 */
	static class HuafubaoOnCancelListener implements DialogInterface.OnCancelListener
	{
		Activity mcontext;

		HuafubaoOnCancelListener(Activity c)
		{
			mcontext = c;
		}

		@Override
		public void onCancel(DialogInterface dialog)
		{
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	Context mContext = null;
	Huafubao huafubao = null;
	boolean isNetQuery = true;
	Point ViewItemSpace = new Point(0, 0);


	@SuppressLint("SimpleDateFormat")
	static String getOrderID() {

		// The id is a 14-digit timestamp, a dash and a random integer made non-negative, cut to 20
		// characters, which keeps at most five random digits. After that come an underscore and
		// the user's game id, or 100000 when there is no game engine.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date();
		String orderIdTemp = dateFormat.format(curDate);
		Random r = new Random();
		int rand = r.nextInt();
		if (rand < 0)
			rand *= -1;
		orderIdTemp += "-" + rand;
		// 最多保留20个字符
		orderIdTemp = orderIdTemp.substring(0, Math.min(orderIdTemp.length(), 20));
		IClientKernelEx kernel =  (IClientKernelEx) ClientActivity.GetKernel();
		CGameFramEngine game = ClientActivity.GetGameClientEngine(); 
		if(game != null) {
			orderIdTemp += "_" + kernel.GetMeUserItem().GetGameID();
		} else {
			orderIdTemp += "_" + 100000;
		}
		return orderIdTemp;

	}

	@SuppressLint("SimpleDateFormat")
	static String getMerDate() 
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date();
		String merDate = dateFormat.format(curDate);

		return merDate;
	}

	static String getAmount(double price)
	{
		int amount = 0;

		if(price > 0)
		{
			// Multiplies by 100, so a fee of 10 gives "1000"; a fee of zero or below gives "0".
			amount = (int)price*100;
		}

		return "" + amount;
	}

	static String getGoodsId(double price)
	{
		// Fees of 30 and 10 have their own goods codes; any other fee, such as 2, falls back to
		// "020".
		String goodsId = "020";

		if(price == 30)
		{
			goodsId = "300";
		} else if(price == 10)
		{
			goodsId = "100";
		}

		return goodsId;
	}

	static String getMerPriv() 
	{
		// The user's game id when a game engine exists, otherwise 100000, the same rule as the
		// order id suffix.
		String merPriv = "100000";
		IClientKernelEx kernel =  (IClientKernelEx) ClientActivity.GetKernel();
		CGameFramEngine game = ClientActivity.GetGameClientEngine(); 
		if(game != null) {
			merPriv = ""+kernel.GetMeUserItem().GetGameID();
		} 
		return merPriv;
	}

	@Override
	public boolean onError(int code, String msg) 
	{
		boolean flag = false;

		// 只对部分错误码弹出提示
		switch(code) 
		{
		// Only codes 5 and 7 show a dialog with the SDK message and return true; codes 1, 2, 4, 6
		// and unknown codes return false without a dialog.
		case 1:
		{
			flag = false;
		}
		break;
		case 2:
		{
			flag = false;
		}
		break;
		case 4:
		{
			flag = false;
		}
		break;
		case 5:
		{
			flag = true;
		}
		break;
		case 6:
		{
			flag = false;
		}
		break;
		case 7:
		{
			flag = true;
		}
		break;
		default:
			break;
		}
		if(flag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(PDF.GetContext());  
			builder.setTitle("商户提示")
			.setMessage(msg)
			.setPositiveButton("确定", null);  
			builder.create().show(); 
		}
		return flag;
	}

}
