/*
 * A chat panel for a game table: it paints a background image and holds a text input limited to 64
 * characters, a quick-phrase list read from an INI asset, an expression picker and a running chat
 * record. Three tab buttons choose which of these panes is visible and whether send and clear
 * react to taps. Tapping a phrase sends it at once. The send button hides the panel and posts
 * SEND_USERCHAT, which comes back through SubMessagedispatch to send the typed text through the
 * client kernel. Incoming messages go through onRecordGameMessage into a plain-line list and a
 * styled text view, with inline expression images and sounds. OnInitRes starts the record with a
 * timestamp header, and OnDestoryRes saves it to the SD card and then clears it.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import WelreZa.Other.CIniHelper;

import BrariMex.CImage;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.ISubMessage;

import DalraRio.CActivity;
import DalraRio.GlobalUnits.CGlobalUnitsEx;
import DalraRio.View.ButtonView.CImageButton;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.game.CExpressionRes;
import com.qp.jxkloxclient.game.CExpressionView;
import com.qp.jxkloxclient.game.CImageButtonEx;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Control.EmptyEditText;
import com.qp.jxkloxclient.plazz.Plazz_Interface.IClientKernelEx;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CGameChat extends CViewEngine implements AdapterView.OnItemClickListener, ISingleClickListener, ISubMessage
{
    /**
     * Sub-message id posted by the send button and matched in SubMessagedispatch, so the typed
     * text is read and sent only when that message comes back.
     */
    private static final int SEND_USERCHAT = 110;
	CImage m_ImageBack;
	CImage m_ImageTextBG;

	CImageButtonEx m_btNormal;
	CImageButtonEx m_btFace;
	CImageButtonEx m_btRecord;
	CImageButton m_btClean;
	CImageButton m_btSend;

	EmptyEditText m_EdChatMessage;

	ListView m_NromalListView;
	ArrayAdapter<String> m_NromalItemAdapter;
	/**
	 * Quick phrases shown in the normal list. They are filled once in the constructor, and
	 * onItemClick indexes into this list by row position.
	 */
	List<String> m_NromalData = new ArrayList<String>();

	ListView m_RecordListView;
	CRecordTextView m_RecordText;
	/**
	 * Plain lines of the chat record. The first entry is always the header from OnInitRes, which
	 * is why SaveGameChat needs at least two entries before it writes.
	 */
	List<String> m_RecordData = new ArrayList<String>();

	/**
	 * Phrase text by slot. Slot i also selects sounds SOUND_B_0+i and SOUND_G_0+i, so the order
	 * here must match the sound-loading loop in the constructor.
	 */
	String[] m_szFastMsg = new String[GDF.FASTINFOCOUNT];

	CExpressionView m_Eexpression;

	public CGameChat(Context context) 
	{
		super(context);

		// Clears the will-not-draw flag that container views set by default, so the panel's own
		// drawing runs and Render can paint the background.
		this.setWillNotDraw(false);

		m_ImageBack = new CImage(context, CActivity.RES_PATH + "chat/bg_chat.png", null, false);

		m_ImageTextBG = new CImage(context, CActivity.RES_PATH + "chat/text_bg.png", null, true);

		// 创建按钮
		m_btSend = new CImageButton(context, CActivity.RES_PATH + "chat/bt_send.png");

		m_btNormal = new CImageButtonEx(context, CActivity.RES_PATH
				+ "chat/bt_normal.png");

		m_btFace = new CImageButtonEx(context, CActivity.RES_PATH
				+ "chat/bt_expression.png");

		m_btRecord = new CImageButtonEx(context, CActivity.RES_PATH
				+ "chat/bt_record.png");

		m_btClean = new CImageButton(context, CActivity.RES_PATH
				+ "chat/bt_clean.png");

		// 消息输入框
		m_EdChatMessage = new EmptyEditText(context, true,
				InputType.TYPE_CLASS_TEXT, false);

		m_EdChatMessage.setIncludeFontPadding(false);
		m_EdChatMessage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
		m_EdChatMessage.setHint("请输入聊天信息");
		// The text_bg image is the input's background, and its width and height also set the
		// input's bounds in every layout method.
		BitmapDrawable bd = new BitmapDrawable(m_ImageTextBG.GetBitMap());

		m_EdChatMessage.setBackgroundDrawable(bd);

		// 初始化快捷消息
		String[] szMsgKey = new String[GDF.FASTINFOCOUNT];

		CGlobalUnitsEx Gu = ClientActivity.GetGlobalUnits();
		if (Gu != null) {
			Gu.LoadGameSound(R.raw.msg_tip, GDF.SOUND_MSG_TIP);
		}

		for (int i = 0; i < GDF.FASTINFOCOUNT; i++) {
			szMsgKey[i] = "ChatItem" + i;
			if (Gu != null) {
				// Clip R.raw.m0+i is registered under SOUND_B_0+i and R.raw.w0+i under
				// SOUND_G_0+i. This relies on the generated resource ids of each series being
				// consecutive.
				Gu.LoadGameSound(R.raw.m0 + i, GDF.SOUND_B_0 + i);
				Gu.LoadGameSound(R.raw.w0 + i, GDF.SOUND_G_0 + i);
			}
		}

		try {
			// Reads keys ChatItem0 to ChatItem(N-1) from the phrase section into m_szFastMsg, with
			// "" as the default. An exception is only printed, so slots may stay null.
			CIniHelper.getProfileStringEx(ClientActivity.GetInstance()
					.getAssets(), GDF.PHRASEINFOPATH, GDF.PHRASEINFOSECTION,
					szMsgKey, "", m_szFastMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 普通消息列表

		for (int i = 0; i < GDF.FASTINFOCOUNT; i++) {

			// Stops at the first missing phrase, so a gap hides every later slot: if ChatItem2 is
			// empty, only items 0 and 1 are listed even when ChatItem3 is set.
			if (m_szFastMsg[i] == null || m_szFastMsg[i].equals("")) {
				break;
			}
			m_NromalData.add(m_szFastMsg[i]);
		}

		m_NromalListView = new ListView(context);
		m_NromalListView.setSelector(R.drawable.timer_list_selector);
		m_NromalListView.setCacheColorHint(Color.TRANSPARENT);
		m_NromalListView.requestFocusFromTouch();

		m_NromalItemAdapter = new ArrayAdapter<String>(context,
				R.layout.normallistitem, m_NromalData);
		m_NromalListView.setAdapter(m_NromalItemAdapter);

		// 聊天记录
		m_RecordListView = new ListView(context);
		m_RecordListView.setSelector(R.drawable.timer_list_selector);
		m_RecordListView.setCacheColorHint(Color.TRANSPARENT);
		m_RecordText = new CRecordTextView(context);

		m_btSend.setSingleClickListener(this);
		m_btClean.setSingleClickListener(this);
		m_btNormal.setSingleClickListener(this);
		m_btFace.setSingleClickListener(this);
		m_btRecord.setSingleClickListener(this);
		m_NromalListView.setOnItemClickListener(this);

		this.addView(m_EdChatMessage);
		this.addView(m_btSend);
		this.addView(m_btClean);
		this.addView(m_btNormal);
		this.addView(m_btFace);
		this.addView(m_btRecord);
		this.addView(m_NromalListView);
		this.addView(m_RecordListView);

		// Only the normal list starts visible, which matches m_btNormal being selected at the end
		// of the constructor.
		m_RecordListView.setVisibility(View.INVISIBLE);

		m_Eexpression = new CExpressionView(context);
		this.addView(m_Eexpression);
		m_Eexpression.setVisibility(View.INVISIBLE);

		this.addView(m_RecordText);
		m_RecordText.setVisibility(View.INVISIBLE);

		m_btNormal.SetSelect(true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Chooses fixed pixel offsets by device class. For any other device type nothing is laid
		// out, and the children keep their previous bounds.
		switch (CActivity.nDeviceType) {
		case GDF.DEVICETYPE_QVGA:
			onLayoutL(changed, l, t, r, b);
			break;
		case GDF.DEVICETYPE_HVGA:
			onLayoutM(changed, l, t, r, b);
			break;
		case GDF.DEVICETYPE_WVGA:
		case GDF.DEVICETYPE_WXVGA:
			onLayoutH(changed, l, t, r, b);
			break;
		default:
			break;
		}
	}

	/**
	 * Layout for the smallest screens. The four content panes share one rectangle and overlap, and
	 * visibility decides which of them shows.
	 */
	protected void onLayoutL(boolean changed, int l, int t, int r, int b) {

		m_EdChatMessage.setPadding(2, 2, 2, 0);

		// 输入框的位置和大小
		m_EdChatMessage.layout(10, 20, 10 + m_ImageTextBG.GetW(),20 + m_ImageTextBG.GetH());

		// 发送按钮
		m_btSend.layout(this.GetW() - 58 + 5, 20, 0, 0);

		// 清楚按钮
		m_btClean.layout(m_EdChatMessage.getRight() - m_btClean.getW() - 5,
				m_EdChatMessage.getTop() + 4, 0, 0);

		// 按钮
		m_btNormal.layout(9, 44 + 5, r, b);
		// The tab buttons sit side by side, each starting where the previous one ends.
		m_btFace.layout(m_btNormal.getW() + 9, 44 + 5, r, b);
		m_btRecord.layout(m_btNormal.getW() + 9 + m_btFace.getW(), 44 + 5, r, b);

		int listViewX = 15;
		int listViewY = 75;
		// The panes are inset 15 px from the background image's edges. For example, a 300x400
		// image gives the rectangle (15,75)-(285,385).
		int listViewB = m_ImageBack.GetH() - listViewX;
		int listViewR = m_ImageBack.GetW() - listViewX;

		// 列表框
		m_NromalListView.layout(listViewX, listViewY, listViewR, listViewB);

		m_RecordListView.layout(listViewX, listViewY, listViewR, listViewB);
		// 表情
		m_Eexpression.layout(listViewX, listViewY, listViewR, listViewB);

		// 聊天记录
		m_RecordText.layout(listViewX, listViewY, listViewR, listViewB);
	}

	/**
	 * Mid-size layout. Send is right-aligned with a 12 px margin, and clear is centred vertically
	 * inside the input's right end.
	 */
	protected void onLayoutM(boolean changed, int l, int t, int r, int b) {

		m_EdChatMessage.setPadding(2, 2, 2, 0);

		// 输入框的位置和大小
		m_EdChatMessage.layout(5, 22, m_ImageTextBG.GetW() + 5,
				m_ImageTextBG.GetH() + 22);

		// 发送按钮
		m_btSend.layout(this.GetW() - m_btSend.getW() - 12, 25, 0, 0);

		// 清楚按钮
		m_btClean.layout(m_EdChatMessage.getRight() - m_btClean.getW() - 5,
				m_EdChatMessage.getTop() + m_EdChatMessage.getHeight() / 2
						- m_btClean.getH() / 2, 0, 0);

		// 按钮
		m_btNormal.layout(6, 52 + 6, r, b);
		// The tabs run along one row at y=58, laid out in the same order as the small layout.
		m_btFace.layout(m_btNormal.getW() + 6, 52 + 6, r, b);
		m_btRecord.layout(m_btNormal.getW() + 6 + m_btFace.getW(), 52 + 6, r, b);

		int listViewX = 15;
		int listViewY = 95;
		int listViewB = m_ImageBack.GetH() - listViewX;
		int listViewR = m_ImageBack.GetW() - listViewX;

		// 列表框
		m_NromalListView.layout(listViewX, listViewY, listViewR, listViewB);

		m_RecordListView.layout(listViewX, listViewY, listViewR, listViewB);
		// 表情
		m_Eexpression.layout(listViewX, listViewY, listViewR, listViewB);

		// 聊天记录
		m_RecordText.layout(listViewX, listViewY, listViewR, listViewB);
	}

	/**
	 * Layout for large screens, with the same structure as the other two but a larger input
	 * padding. The tabs start at y=95 and the panes at y=145.
	 */
	protected void onLayoutH(boolean changed, int l, int t, int r, int b) {

		m_EdChatMessage.setPadding(5, 10, 5, 5);

		// 输入框的位置和大小
		m_EdChatMessage.layout(10, 35, m_ImageTextBG.GetW() + 10,
				m_ImageTextBG.GetH() + 35);

		// 发送按钮
		m_btSend.layout(this.GetW() - m_btSend.getW() - 12, 35, 0, 0);

		// 清楚按钮
		m_btClean.layout(m_EdChatMessage.getRight() - m_btClean.getW() - 5,
				m_EdChatMessage.getTop() + 8, 0, 0);

		// 按钮
		m_btNormal.layout(10, 95, 0, 0);
		m_btFace.layout(m_btNormal.getW() + 10, 95, 0, 0);
		m_btRecord.layout(m_btNormal.getW() + 10 + m_btFace.getW(), 95, 0, 0);

		int listViewX = 15;
		int listViewY = 145;
		int listViewB = m_ImageBack.GetH() - listViewX;
		int listViewR = m_ImageBack.GetW() - listViewX;

		// 列表框
		m_NromalListView.layout(listViewX, listViewY, listViewR, listViewB);

		m_RecordListView.layout(listViewX, listViewY, listViewR, listViewB);
		// 表情
		m_Eexpression.layout(listViewX, listViewY, listViewR, listViewB);

		// 聊天记录
		m_RecordText.layout(listViewX, listViewY, listViewR, listViewB);
	}

	@Override
	public void ActivateView() {
		// Does nothing beyond logging. Activation changes no state.
		Log.e("CGameChat", "ActivateView>>");
	}

	/**
	 * Saves first because SaveGameChat reads m_RecordData, which is cleared just after. The
	 * buttons hidden here are shown again by OnInitRes.
	 */
	@Override
	public void OnDestoryRes() {

		// 保存游戏聊天记录
		SaveGameChat();

		m_RecordData.clear();
		m_RecordText.setText("");

		m_btSend.setVisibility(View.INVISIBLE);
		m_btClean.setVisibility(View.INVISIBLE);
		m_btNormal.setVisibility(View.INVISIBLE);
		m_btFace.setVisibility(View.INVISIBLE);
		m_btRecord.setVisibility(View.INVISIBLE);
	}

	@Override
	public void OnInitRes() {
		// 本地按钮
		m_btSend.setVisibility(View.VISIBLE);
		m_btClean.setVisibility(View.VISIBLE);
		m_btNormal.setVisibility(View.VISIBLE);
		m_btFace.setVisibility(View.VISIBLE);
		m_btRecord.setVisibility(View.VISIBLE);

		// 初始化数据
		m_EdChatMessage.setText("");

		// The header line is the current time in yy_MM_dd HH_mm_ss form plus a fixed label. It is
		// written to the file but not to the text view.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sf = new SimpleDateFormat("yy_MM_dd HH_mm_ss");
		m_RecordData.add(sf.format(date) + "-" + "聊天记录");
		m_RecordText.setText("聊天记录\n");
	}

	@Override
	protected void Render(Canvas canvas) 
	{
		m_ImageBack.DrawImage(canvas, 0, 0);
	}

	/**
	 * The reported size comes from the background image rather than the measured view, so layout
	 * math follows the image. It falls back to the view width only without an image.
	 */
	public int GetW() 
	{
		return (m_ImageBack != null) ? m_ImageBack.GetW()
				: super.getWidth();
	}

	public int GetH() {
		return (m_ImageBack != null) ? m_ImageBack.GetH()
				: super.getHeight();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) 
	{
		// Ignores rows past the data. Otherwise it hides the panel and sends the phrase directly,
		// bypassing the input box.
		if (postion < m_NromalData.size()) 
		{
			this.setVisibility(View.INVISIBLE);
			SendUserChat(m_NromalData.get(postion));
		}

	}

	@Override
	public boolean onSingleClick(View v, Object obj) {
		// Branches on view ids, so each button needs its own id; the first matching branch wins.
		// It returns false for views that aren't these buttons.
		boolean bRet = true;
		int id = v.getId();

		if (id == m_btClean.getId()) {
			m_EdChatMessage.setText("");
		} else if (id == m_btNormal.getId()) {

			// The normal tab alone re-enables clear and send and shows the input again. The face
			// and record tabs disable and hide them.
			m_btClean.setClickable(true);
			m_btSend.setClickable(true);

			m_RecordListView.setVisibility(View.INVISIBLE);
			m_Eexpression.setVisibility(View.INVISIBLE);
			m_RecordText.setVisibility(View.INVISIBLE);

			m_NromalListView.setVisibility(View.VISIBLE);

			m_EdChatMessage.setVisibility(View.VISIBLE);

			m_btFace.SetSelect(false);
			m_btRecord.SetSelect(false);

			m_btNormal.SetSelect(true);

			// 获取焦点
			m_NromalListView.requestFocusFromTouch();

		} else if (id == m_btFace.getId()) {

			m_btClean.setClickable(false);
			m_btSend.setClickable(false);

			m_RecordListView.setVisibility(View.INVISIBLE);
			m_NromalListView.setVisibility(View.INVISIBLE);

			m_EdChatMessage.setVisibility(View.INVISIBLE);
			m_RecordText.setVisibility(View.INVISIBLE);

			m_Eexpression.setVisibility(View.VISIBLE);

			m_btRecord.SetSelect(false);
			m_btNormal.SetSelect(false);
			m_btFace.SetSelect(true);

		} else if (id == m_btRecord.getId()) {
			// The record tab shows the styled text view. m_RecordListView stays hidden on every
			// tab.
			m_btClean.setClickable(false);
			m_btSend.setClickable(false);

			m_Eexpression.setVisibility(View.INVISIBLE);
			m_NromalListView.setVisibility(View.INVISIBLE);

			m_EdChatMessage.setVisibility(View.INVISIBLE);
			m_RecordText.setVisibility(View.VISIBLE);

			// 记录按钮选中
			m_btNormal.SetSelect(false);
			m_btFace.SetSelect(false);
			m_btRecord.SetSelect(true);

		} else if (id == m_btSend.getId()) {
			// Hides the panel and posts SEND_USERCHAT with this view's tag. The text is read later
			// in SendUserChat(), and the input is not cleared.
			this.setVisibility(View.INVISIBLE);
			GDF.SendSubMessage(SEND_USERCHAT, 0, this.GetTag(), null);

		} else {
			bRet = false;
		}
		return bRet;
	}

	/**
	 * Appends "user:" with only the name in red, then scans the message. Each "/:" followed by two
	 * or three digits becomes an expression image for that number minus 1, and every other
	 * character is appended singly in black. Always returns true.
	 */
	public boolean onRecordGameMessage(String user, String info, int gender) {

		// 设置消息状态
		m_RecordData.add(user + ":" + info);

		SpannableString spname = new SpannableString(user + ":\n");
		spname.setSpan(new ForegroundColorSpan(Color.RED), 0, user.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		m_RecordText.append(spname);

		Bitmap bitmap;
		CExpressionRes res = ClientActivity.getExpressionRes();

		// 过滤消息 /:01
		String msgs = info + "\n";
		
		// msgs always ends with "\n" after the concatenation, so it is never null or empty here.
		if(msgs != null && !msgs.equals(""))
		{
    		int len = msgs.length();
    		for (int i = 0; i < len;) 
    		{
    			char ch = msgs.charAt(i);
    			// 测试消息是否为表情标志
    			if ((i + 3) < len) 
    			{
    				char ch1 = msgs.charAt(i + 1);
    				char ch2 = msgs.charAt(i + 2); // 第一个字符
    				char ch3 = msgs.charAt(i + 3); // 第二个字符
    
    				String tempstr = null;
    				if (ch == '/' && ch1 == ':' && ch2 >= '0' && ch2 <= '9' && ch3 >= '0' && ch3 <= '9') 
    				{
    					// A third digit is taken greedily: "/:123" means number 123 and index 122,
    					// while "/:1234" takes "123" and leaves "4" as plain text.
    					if ((i + 4) < len) 
    					{
    						char ch4 = msgs.charAt(i + 4);
    						if (ch4 >= '0' && ch4 <= '9') 
    						{
    							tempstr = "" + ch2 + ch3 + ch4;
    						} 
    						else 
    						{
    							tempstr = "" + ch2 + ch3;
    						}
    					} 
    					else 
    					{
    						tempstr = "" + ch2 + ch3;
    					}
    
    					// keyslen counts "/:" plus the digits, e.g. 4 for "/:05". The loop skips
    					// exactly that many characters after appending.
    					int keyslen = tempstr.length() + 2;
    					int ItemIndex = Integer.parseInt(tempstr) - 1;
    					// with no such expression the text itself stays in the record
    					SpannableString spannable = new SpannableString("/:" + tempstr);
    					spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, keyslen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    					// "/:00" gives index -1, and an index with no image leaves the code shown
    					// as black text.
    					if (ItemIndex >= 0) 
    					{
    						CImage image = res.GetImage(ItemIndex);
    						if (image != null) 
    						{
    							bitmap = image.GetBitMap();
    							ImageSpan span = new ImageSpan(bitmap);
    							spannable.setSpan(span, 0, keyslen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    						}
    					}
    					m_RecordText.append(spannable);
    					i += keyslen;
    				} 
    				else 
    				{
    					tempstr = "" + ch;
    					SpannableString spannableString = new SpannableString(tempstr);
    					spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0,tempstr.length() ,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    					m_RecordText.append(spannableString);
                        i += 1;
    				}
    			} 
    			else 
    			{
    				String tempstr = "" + ch;
    				SpannableString spannableString = new SpannableString(tempstr);
    				spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tempstr.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    				m_RecordText.append(spannableString);
                    i += 1;
    			}
    		}
		}
  
    		
		// 播放声音
		CGlobalUnitsEx Gu = ClientActivity.GetGlobalUnits();

		if (info != null && !info.equals("") && Gu != null) {

			// Compares the full message with each phrase slot, skipping empty slots. A match plays
			// that slot's sound, SOUND_G when gender is 0 and SOUND_B otherwise, and returns early
			// so the tip sound doesn't also play.
			for (int i = 0; i < m_szFastMsg.length; i++) {
				if (m_szFastMsg[i] == null || m_szFastMsg[i].equals("")) {
					continue;
				}
				if (info.equals(m_szFastMsg[i])) {
					if (gender == 0) {
						Gu.PlayGameSound(GDF.SOUND_G_0 + i, 0);

					} else {
						Gu.PlayGameSound(GDF.SOUND_B_0 + i, 0);
					}
					return true;
				}
			}

			// Reached only when no phrase matched. An empty message or missing global units plays
			// no sound at all.
			Gu.PlayGameSound(GDF.SOUND_MSG_TIP, 0);
		}

		return true;
	}

	/**
	 * Records an expression-only message under its description text, with the expression bitmap
	 * drawn over the description's characters. Returns false and records nothing when the view
	 * gives no description for the index.
	 */
	public boolean onRecordGameMessage(String user, int expressionindex) {
		boolean bRet = true;
		String szDescribe = m_Eexpression.GetExpressionDescribe(expressionindex);
		if (szDescribe != null && !szDescribe.equals("")) {

			// 设置消息状态
			m_RecordData.add(user + ":" + szDescribe);

			SpannableString spname = new SpannableString(user + ":\n");
			spname.setSpan(new ForegroundColorSpan(Color.RED), 0, user.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			m_RecordText.append(spname);

			SpannableString spannable = new SpannableString(szDescribe+ "\n");
			Bitmap bitmap = ClientActivity.getExpressionRes().GetImage(expressionindex).GetBitMap();
			ImageSpan span = new ImageSpan(bitmap, ImageSpan.ALIGN_BASELINE);
			
			spannable.setSpan(span, 0, szDescribe.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			m_RecordText.append(spannable);
			
			// 播放声音
			CGlobalUnitsEx Gu = ClientActivity.GetGlobalUnits();

			if (Gu != null) {

				Gu.PlayGameSound(GDF.SOUND_MSG_TIP, 0);
			}

		} else {
			bRet = false;
		}

		return bRet;
	}



	/**
	 * Sends the typed text as ARGB opaque black; empty text is dropped. It is reached only through
	 * the SEND_USERCHAT sub-message.
	 */
	protected void SendUserChat()
	{
		String szchat = m_EdChatMessage.getText().toString();
		if (szchat == null || szchat.equals("")) {
			return;
		}
		IClientKernelEx ClientKernel = (IClientKernelEx) ClientActivity.GetKernel();
		if (ClientKernel != null)
		{
			ClientKernel.SendUserChatMessage(0, szchat, 0xFF000000);
		}
	}

	/**
	 * Same send path, for a quick phrase passed in by onItemClick instead of the input text.
	 */
	protected void SendUserChat(String szChat)
	{
		if (szChat == null || szChat.equals("")) {
			return;
		}
		IClientKernelEx ClientKernel = (IClientKernelEx) ClientActivity.GetKernel();
		if (ClientKernel != null) 
		{
			ClientKernel.SendUserChatMessage(0, szChat, 0xFF000000);
		}
	}

	@Override
	public void SubMessagedispatch(int mainid, int subid, Object EventInfo){
		// Only SEND_USERCHAT is handled; every other main id is ignored.
		switch (mainid) 
		{
		case SEND_USERCHAT:
			this.SendUserChat();
			break;
		default:
			break;
		}
	}

	public void SaveGameChat() {
		// Fewer than two entries means only the header or nothing, so no file is written.
		if (m_RecordData.size() < 2) 
		{
			return;
		}

		// Writes to the app-name/chat/ folder under the SD card path, in a file named
		// yy_MM_dd_HH_mm_ss.txt from the save time. It gives up if GDF.CreateFileToSDCard returns
		// -1.
		String szPath = ClientActivity.GetInstance().getResources().getString(R.string.app_name)+ "/" + "chat/";
		String filename = "";
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sf = new SimpleDateFormat("yy_MM_dd");
		SimpleDateFormat sfex = new SimpleDateFormat("HH_mm_ss");

		filename += sf.format(date);
		filename += "_";
		filename += sfex.format(date);
		filename += ".txt";

		if (GDF.CreateFileToSDCard(szPath, filename) == -1) {
			return;
		}

		OutputStream Output = null;
		try {
			Output = new FileOutputStream(GDF.GetSDCardPath()+ "/" + szPath+"/"+ filename);

			for (int i = 0; i < m_RecordData.size(); i++) {
				// Each line is encoded in GB2312 and ends with CRLF. getBytes replaces characters
				// that GB2312 can't map with the charset's replacement bytes.
				Output.write((m_RecordData.get(i) + "\r\n").getBytes("gb2312"));
			}
			Output.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing in finally releases the stream even when a write fails partway. Errors
				// are only printed.
				if (Output != null) Output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true to claim every touch that reaches the panel itself, so taps on its empty
		// areas don't pass to the views behind it.
		Log.e("CGameChat", "onTouchEvent" + event.getAction());
		return true;
	}

	/**
	 * Lets callers give focus back to the quick-phrase list, as the normal tab does on selection.
	 */
	public void setNromalListFocus() {
		m_NromalListView.requestFocusFromTouch();
	}

}
