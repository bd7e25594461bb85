/*
 * Chat panel for the OX game. It holds an input box, send and clean buttons, and three tab buttons
 * that switch the content area between a quick-phrase list, an expression grid and a styled chat
 * record. Quick phrases are read from an ini asset in the constructor, and tapping one sends it at
 * once through the client kernel. The send button hides the panel and posts SEND_USERCHAT, and
 * SubMessagedispatch answers that id by sending the edit box text. Incoming messages are appended
 * to both m_RecordData (plain lines) and m_RecordText (styled), with a sound played. OnInitRes
 * starts each record with a timestamp header, and OnDestoryRes saves the record to the SD card
 * before clearing it.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.game.CExpressionRes;
import com.qp.jxkloxclient.game.CExpressionView;
import com.qp.jxkloxclient.game.CImageButtonEx;
import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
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

//游戏聊天
public class CGameChat extends CViewEngine implements AdapterView.OnItemClickListener,ISingleClickListener,ISubMessage
{
	
	/**
	 * Sub-message id posted by the send button; SubMessagedispatch answers it by sending the edit
	 * box text.
	 */
	private static final int SEND_USERCHAT = 110;
	
	/**
	 * Non-empty quick phrases in ini order; this list backs m_NromalItemAdapter, so a list
	 * position indexes straight into it.
	 */
	List<String> m_NromalData = new ArrayList<String>();
	/**
	 * Plain-text lines of the current record: the timestamp header from OnInitRes, then one
	 * "name:text" line per message; SaveGameChat writes these lines out.
	 */
	List<String> m_RecordData = new ArrayList<String>();
	
	/**
	 * Raw phrase slots, which may hold null or empty entries; slot i pairs with sound ids
	 * SOUND_B_0+i and SOUND_G_0+i, so incoming text equal to slot i plays that voice clip.
	 */
	String[] m_szFastMsg = new String[GDF.FASTINFOCOUNT];//游戏中的快捷语
	
	CImage m_ImageBack;//背景
	CImage m_ImageTextBG;//编辑框背景图
	CImageButton m_btSend;//发送信息按钮
	
	// 聊天选项
	CImageButtonEx m_btNormal;//常用语选项
	CImageButtonEx m_btFace;//表情选项
	CImageButtonEx m_btRecord;//记录选项
	
	CImageButton   m_btClean;
	
	EmptyEditText   m_EdChatMessage;

	// 常用语选项
	ListView m_NromalListView;
	ArrayAdapter<String> m_NromalItemAdapter;

	// 聊天记录选项
	ListView   m_RecordListView;
	/**
	 * Styled counterpart of m_RecordData, shown when the record tab is selected.
	 */
	CRecordTextView m_RecordText;
	
	// 游戏表情
	CExpressionView m_Eexpression;

	public CGameChat(Context context)
	{
		super(context);
		this.setWillNotDraw(false);
		m_ImageBack = new CImage(context, CActivity.RES_PATH + "chat/bg_chat.png", null, false);
		m_ImageTextBG = new CImage(context, CActivity.RES_PATH + "chat/text_bg.png", null, true);
		m_btSend = new CImageButton(context, CActivity.RES_PATH + "chat/bt_send.png");
		m_btNormal = new CImageButtonEx(context, CActivity.RES_PATH + "chat/bt_normal.png");
		m_btFace = new CImageButtonEx(context, CActivity.RES_PATH + "chat/bt_expression.png");
		m_btRecord = new CImageButtonEx(context, CActivity.RES_PATH + "chat/bt_record.png");
		m_btClean = new CImageButton(context, CActivity.RES_PATH + "chat/bt_clean.png");
		
		m_EdChatMessage = new EmptyEditText(context,true,1,false);
		m_EdChatMessage.setIncludeFontPadding(false);
		// Typed messages are capped at 64 characters.
		m_EdChatMessage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				64) });
		m_EdChatMessage.setHint("请输入聊天信息");
		m_EdChatMessage.setBackgroundDrawable(new BitmapDrawable(m_ImageTextBG.GetBitMap()));
		
		String[] variable = new String[GDF.FASTINFOCOUNT];
		
		CGlobalUnitsEx globalunits = ClientActivity.GetGlobalUnits();
		if(globalunits != null){
			// The tip sound is played for any message that does not match a quick phrase.
			globalunits.LoadGameSound(R.raw.msg_tip, GDF.SOUND_MSG_TIP);
		}
		
		for (int i = 0; i < GDF.FASTINFOCOUNT; i++)
		{
			// Keys ChatItem0, ChatItem1, … are looked up in the phrase section of the ini file.
			variable[i] = "ChatItem" + i;
			if(globalunits != null){
				// Adds i to R.raw.m0 and R.raw.w0, so the male and female clips for phrase i must
				// have exactly those resource ids.
				globalunits.LoadGameSound(R.raw.m0+i, GDF.SOUND_B_0 + i);
				globalunits.LoadGameSound(R.raw.w0+i, GDF.SOUND_G_0 + i);
			}
		}
		// If reading fails, the slots stay null and the phrase list ends up empty, but
		// construction continues.
		try {
			CIniHelper.getProfileStringEx(
					ClientActivity.GetInstance().getAssets(),
					GDF.PHRASEINFOPATH, GDF.PHRASEINFOSECTION, variable, "",
					m_szFastMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Skips null and empty slots, so list positions can differ from slot indices; onItemClick
		// reads m_NromalData and is not affected.
		for (int i = 0; i < GDF.FASTINFOCOUNT; i++)
		{
			if (m_szFastMsg[i] != null && !m_szFastMsg[i].equals(""))
			{
				m_NromalData.add(m_szFastMsg[i]);
			} 
		}

		m_NromalListView = new ListView(context);
		m_NromalListView.setSelector(R.drawable.timer_list_selector);
		m_NromalListView.setCacheColorHint(0);
		m_NromalListView.requestFocusFromTouch();
		m_NromalItemAdapter = new ArrayAdapter<String>(context,
				R.layout.normallistitem, m_NromalData);
		m_NromalListView.setAdapter(m_NromalItemAdapter);

		m_RecordListView = new ListView(context);
		m_RecordListView.setSelector(R.drawable.timer_list_selector);
		m_RecordListView.setCacheColorHint(0);
		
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

		// Only the phrase list starts visible; the tab buttons toggle the other content views.
		m_RecordListView.setVisibility(View.INVISIBLE);
		
		m_Eexpression = new CExpressionView(context);
		this.addView(m_Eexpression);
		m_Eexpression.setVisibility(View.INVISIBLE);


		this.addView(m_RecordText);
		m_RecordText.setVisibility(View.INVISIBLE);

		// The phrase tab is selected by default, matching the visible list.
		m_btNormal.SetSelect(true);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// WVGA and WXVGA share onLayoutH; any other device type lays out nothing.
		switch (CActivity.nDeviceType)
		{
			case GDF.DEVICETYPE_QVGA:
				onLayoutL(changed, l, t, r, b);
				break;
			case GDF.DEVICETYPE_HVGA:
				onLayoutM(changed, l, t, r, b);
				break;
			case GDF.DEVICETYPE_WVGA:
				onLayoutH(changed, l, t, r, b);
				break;
			case GDF.DEVICETYPE_WXVGA:
				onLayoutH(changed, l, t, r, b);
				break;
			default:
				break;
		}
	}

	protected void onLayoutL(boolean changed, int l, int t, int r, int b)
	{
		m_EdChatMessage.setPadding(2, 2, 2, 0);
		m_EdChatMessage.layout(10, 20, m_ImageTextBG.GetW() + 10,
				m_ImageTextBG.GetH() + 20);
		// Send sits 53 px in from the right edge of the background image width returned by GetW.
		m_btSend.layout(GetW() - 53, 20, 0, 0);

		// Must run after the edit box layout, because getRight and getTop read the bounds just
		// set, putting the clean button inside the box's right end.
		m_btClean.layout((m_EdChatMessage.getRight() - m_btClean.getW() - 5),
		        (m_EdChatMessage.getTop() + 4), 0, 0);

		m_btNormal.layout(9, 49, r, b);
		m_btFace.layout(9 + m_btNormal.getW(), 49, r, b);
		m_btRecord.layout(9 + m_btNormal.getW() + m_btFace.getW(), 49, r, b);

		// All four content views share one rectangle. layout takes right and bottom, so listW and
		// listH are edges, not sizes; for example, a 300x250 background gives 15,75,285,235.
		int listY = 75;
		int listX = 15;
		int listH = m_ImageBack.GetH() - listX;
		int listW = m_ImageBack.GetW() - listX;

		m_NromalListView.layout(listX, listY, listW, listH);
		m_RecordListView.layout(listX, listY, listW, listH);
		m_Eexpression.layout(listX, listY, listW, listH);
		m_RecordText.layout(listX, listY, listW, listH);
	}

	protected void onLayoutM(boolean changed, int l, int t, int r, int b)
	{
		m_EdChatMessage.setPadding(2, 2, 2, 0);
		m_EdChatMessage.layout(5, 22, m_ImageTextBG.GetW() + 5,
				m_ImageTextBG.GetH() + 22);
		m_btSend.layout(GetW() - m_btSend.getW() - 12, 25, 0, 0);

		// Centres the clean button vertically in the edit box: top + height/2 - buttonHeight/2.
		m_btClean.layout((m_EdChatMessage.getRight() - m_btClean.getW() - 5),
		        (m_EdChatMessage.getTop() + m_EdChatMessage.getHeight() / 2 - m_btClean
				.getH() / 2), 0, 0);

		m_btNormal.layout(6, 58, r, b);
		m_btFace.layout(6 + m_btNormal.getW(), 58, r, b);
		m_btRecord.layout(6 + m_btNormal.getW() + m_btFace.getW(), 58, r, b);

		int listY = 95;
		int listX = 15;
		int listH = m_ImageBack.GetH() - listX;
		int listW = m_ImageBack.GetW() - listX;

		m_NromalListView.layout(listX, listY, listW, listH);
		m_RecordListView.layout(listX, listY, listW, listH);
		m_Eexpression.layout(listX, listY, listW, listH);
		m_RecordText.layout(listX, listY, listW, listH);
	}

	protected void onLayoutH(boolean changed, int l, int t, int r, int b)
	{
		m_EdChatMessage.setPadding(5, 10, 5, 5);
		m_EdChatMessage.layout(10, 35, m_ImageTextBG.GetW() + 10,
				m_ImageTextBG.GetH() + 35);
		m_btSend.layout(GetW() - m_btSend.getW() - 12, 35, 0, 0);

		m_btClean.layout((m_EdChatMessage.getRight() - m_btClean.getW() - 5),
		        (m_EdChatMessage.getTop() + 8), 0, 0);

		// Unlike the smaller layouts, these tab buttons pass 0,0 for right and bottom.
		m_btNormal.layout(10, 95, 0, 0);
		m_btFace.layout(10 + m_btNormal.getW(), 95, 0, 0);
		m_btRecord.layout(10 + m_btNormal.getW() + m_btFace.getW(), 95, 0, 0);

		int listY = 145;
		int listX = 15;
		int listH = m_ImageBack.GetH() - listX;
		int listW = m_ImageBack.GetW() - listX;

		m_NromalListView.layout(listX, listY, listW, listH);
		m_RecordListView.layout(listX, listY, listW, listH);
		m_Eexpression.layout(listX, listY, listW, listH);
		m_RecordText.layout(listX, listY, listW, listH);
	}

	@Override
	public void ActivateView()
	{
		// Activation only logs; no view state is changed here.
		android.util.Log.e("CGameChat", "ActivateView>>");
	}
	
	@Override
	public void OnDestoryRes()
	{
		
		// Saving must come before the clear, or the current record would never reach the file.
		SaveGameChat();
		m_RecordData.clear();
		m_RecordText.setText("");
		
		// Only the buttons are hidden; the edit box and content views keep their state.
		m_btSend.setVisibility(View.INVISIBLE);
		m_btClean.setVisibility(View.INVISIBLE);
		m_btNormal.setVisibility(View.INVISIBLE);
		m_btFace.setVisibility(View.INVISIBLE);
		m_btRecord.setVisibility(View.INVISIBLE);
		

	}

	@Override
	public void OnInitRes()
	{
		m_btSend.setVisibility(View.VISIBLE);
		m_btClean.setVisibility(View.VISIBLE);
		m_btNormal.setVisibility(View.VISIBLE);
		m_btFace.setVisibility(View.VISIBLE);
		m_btRecord.setVisibility(View.VISIBLE);	
		// Each new session starts with an empty input box.
		m_EdChatMessage.setText("");
		
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sf = new SimpleDateFormat("yy_MM_dd HH_mm_ss");
		
		// The header counts as the first record line, so SaveGameChat's threshold of two lines
		// means at least one message was recorded.
		m_RecordData.add(sf.format(date) + "-" + "聊天记录");
		m_RecordText.setText("聊天记录\n");
		
	}

	@Override
	protected void Render(Canvas canvas)
	{
		m_ImageBack.DrawImage(canvas, 0, 0);
	}

	public int GetW() {
		// Size comes from the background image, falling back to the view's own size while no image
		// exists.
		return (m_ImageBack != null) ? m_ImageBack.GetW() : super.getWidth();
	}

	public int GetH() {
		return (m_ImageBack != null) ? m_ImageBack.GetH() : super.getHeight();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id)
	{
		// Hides the panel first, then sends the tapped phrase.
		if (postion < m_NromalData.size())
		{
			this.setVisibility(View.INVISIBLE);
			SendUserChat(m_NromalData.get(postion));
		}
	}

	@Override
	public boolean onSingleClick(View view, Object obj)
	{
		// Returns false for views this panel does not own, so the caller can handle them.
		boolean game_chat_status = true; 
		int id = view.getId();
		if (id == m_btClean.getId())
		{
			m_EdChatMessage.setText("");
		} else if (id == m_btNormal.getId())
		{
			// Re-enables clean and send, which the other two tabs disable.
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

			m_NromalListView.requestFocusFromTouch();

		} else if(id == m_btFace.getId()){
			m_btClean.setClickable(false);
			m_btSend.setClickable(false);
			
			m_RecordListView.setVisibility(View.INVISIBLE);
			m_NromalListView.setVisibility(View.INVISIBLE);
			
			// The edit box is hidden on the face and record tabs, so nothing can be typed there.
			m_EdChatMessage.setVisibility(View.INVISIBLE);
			
			m_RecordText.setVisibility(View.INVISIBLE);
			m_Eexpression.setVisibility(View.VISIBLE);
			
			m_btRecord.SetSelect(false);
			m_btNormal.SetSelect(false);
			m_btFace.SetSelect(true);
			
		} else if (id == m_btRecord.getId())
		{
			m_btClean.setClickable(false);
			m_btSend.setClickable(false);
			
			m_Eexpression.setVisibility(View.INVISIBLE);
			m_NromalListView.setVisibility(View.INVISIBLE);
			m_EdChatMessage.setVisibility(View.INVISIBLE);
			// The record tab shows m_RecordText; m_RecordListView stays hidden.
			m_RecordText.setVisibility(View.VISIBLE);
			
			m_btNormal.SetSelect(false);
			m_btFace.SetSelect(false);
			m_btRecord.SetSelect(true);

		} else if (id == m_btSend.getId())
		{
			// Only the panel is hidden here; the text is sent when SEND_USERCHAT is dispatched.
			this.setVisibility(View.INVISIBLE);
			GDF.SendSubMessage(SEND_USERCHAT, 0, this.GetTag(), null);

		} else
		{
			game_chat_status = false;
		}
		
		return game_chat_status;
	}

	/**
	 * Appends a text message to both records, draws "/:NN" codes as expression images, then picks
	 * a sound; it always returns true.
	 */
	public boolean onRecordGameMessage(String username , String info , int gender)
	{
		/**
		 * 历史记录
		 */
		m_RecordData.add(username + ":" + info);
		
		SpannableString spname = new SpannableString(username + ":\n");
		// Only the name is coloured red; the ":\n" after it keeps the default colour.
		spname.setSpan(new ForegroundColorSpan(Color.RED), 0, username.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
		m_RecordText.append(spname);
		
		int listIndex = 0;
		String userinfo = info + "\n";
		
		if(userinfo!= null && !userinfo.equals(""))
		{
			int length = userinfo.length();
			char c1 = ' ',c2 = ' ',c3 = ' ';
			while(listIndex < length)
			{
				c1 = userinfo.charAt(listIndex);
				// The four-character lookahead still reaches a code at the end of the message
				// because a "\n" is appended; for example, "/:12\n" has length 5, so at index 0
				// the check 3 < 5 passes.
				if(listIndex+3 < length)
				{
					c1 = userinfo.charAt(listIndex);
					c2 = userinfo.charAt(listIndex+1);
					c3 = userinfo.charAt(listIndex+2);
					char c4 = userinfo.charAt(listIndex+3);
					// "/:" followed by two or three digits is an expression
					if(c1 == '/' && c2 == ':' && (c3 >= '0' && c3 <= '9') && (c4 >= '0' && c4 <= '9'))
					{
						String szIndex = "";
						// A third digit is taken when present: "/:123" gives 123, "/:12" gives 12,
						// and "/:1234" gives 123 with the "4" emitted as plain text.
						if(listIndex+4 < length)
						{
							char c5 = userinfo.charAt(listIndex + 4);
							if(c5 >= '0' && c5 <= '9')
							{
								szIndex = "" + c3 + c4 + c5;
							}
							else
							{
								szIndex = "" + c3 + c4;
							}
						}
						else
						{
							szIndex = "" + c3 + c4;
						}
						
						int len = szIndex.length();
						// Moves past "/:" and the two or three digits.
						listIndex += 2+len;
						
						// Codes are 1-based, so "/:01" maps to image 0, while "/:00" gives -1 and
						// is left as text.
						int nIndex = Integer.parseInt(szIndex) - 1;
						// with no such expression the text itself stays in the record
						SpannableString spannableString = new SpannableString("/:" + szIndex);
						spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 2+len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						if(nIndex >= 0)
						{
							CExpressionRes res = ClientActivity.getExpressionRes();
							CImage image = res.GetImage(nIndex);
							if(image != null)
							{
								Bitmap bitmap = image.GetBitMap();
								ImageSpan imageSpan = new ImageSpan(bitmap);
								// The image span covers the same characters as the code, so the
								// image is shown in place of the "/:NN" text.
								spannableString.setSpan(imageSpan, 0, 2+len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						m_RecordText.append(spannableString);
					}
					else
					{
						// Not a code: only c1 is emitted, in black, and scanning resumes at the
						// next character.
						listIndex++;
						String recordinfo = "" + c1;
						SpannableString spannableString = new SpannableString (recordinfo);  
						spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, recordinfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	
						m_RecordText.append(spannableString);				
					}
				}
				else
				{
					// The last three characters land here and are appended one at a time.
					listIndex++;
					String recordinfo = "" + c1;
					SpannableString spannableString = new SpannableString (recordinfo);  
					spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, recordinfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

					m_RecordText.append(spannableString);
				}
			}
		}
		/**
		 *播放聊天音乐
		 */
		CGlobalUnitsEx globalunits = ClientActivity.GetGlobalUnits();
		
		// Text exactly equal to a quick phrase plays that phrase's voice for the sender's gender
		// and returns early; anything else plays the tip sound, and nothing plays when the global
		// units are null.
		if(info != null && !info.equals("") && (globalunits != null)){
			
			for(int i = 0;i < m_szFastMsg.length;i++){
				if(m_szFastMsg[i] != null && !m_szFastMsg[i].equals("")){
					if(info.equals(m_szFastMsg[i])){
						if(gender == GDF.GENDER_FEMALE){
							globalunits.PlayGameSound(GDF.SOUND_G_0+i, 0);
						}
						else{
							globalunits.PlayGameSound(GDF.SOUND_B_0 + i, 0);
							
						}
						return true;
					}
				}
			}
			globalunits.PlayGameSound(GDF.SOUND_MSG_TIP, 0);
		}
		
		return true;
	}
	
	/**
	 * Records an expression message using its description text; when no description exists,
	 * nothing is recorded and false is returned.
	 */
	public boolean onRecordGameMessage(String username , int index)
	{
		String szDescribe = m_Eexpression.GetExpressionDescribe(index);
		if(szDescribe != null && !szDescribe.equals("")){
			m_RecordData.add(username + ":" + szDescribe);
			
			SpannableString spname = new SpannableString(username + ":\n");
			spname.setSpan(new ForegroundColorSpan(Color.RED), 0, username.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); 
			m_RecordText.append(spname);
		
			SpannableString spannable = new SpannableString(szDescribe + "\n");
			// The index is used as given here, unlike the 1-based "/:NN" codes handled above.
			ImageSpan span = new ImageSpan(ClientActivity.getExpressionRes().GetImage(index).GetBitMap(),ImageSpan.ALIGN_BASELINE);
			spannable.setSpan(span, 0, szDescribe.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			m_RecordText.append(spannable);
			
			CGlobalUnitsEx globalunits = ClientActivity.GetGlobalUnits();
			if(globalunits != null){
				globalunits.PlayGameSound(GDF.SOUND_MSG_TIP, 0);
			}
		}
		else{
			return false;
		}
		return true;
	}
	
	protected void SendUserChat()
	{
		// The edit box keeps its text after sending; only the clean button or OnInitRes empties
		// it.
		String szchat = m_EdChatMessage.getText().toString();
		if (szchat != null && !szchat.equals(""))
		{
			IClientKernelEx kernel = (IClientKernelEx) ClientActivity
					.GetKernel();
			if (kernel != null)
			{
				// 0xff000000 is passed as an ARGB colour, which is opaque black.
				kernel.SendUserChatMessage(0, szchat, 0xff000000);
			}
		}
	}
	
	protected void SendUserChat(String msg)
	{
		if(msg != null && !msg.equals(""))
		{
			IClientKernelEx kernel = (IClientKernelEx) ClientActivity
					.GetKernel();
			if (kernel != null)
			{
				kernel.SendUserChatMessage(0, msg, 0xff000000);
			}
		}
	}

	@Override
	public void SubMessagedispatch(int wSubCmdID, int nSubCmdValue, Object obj)
	{
		switch (wSubCmdID)
		{
			case SEND_USERCHAT:
				SendUserChat();
				break;
			default:
				break;
		}
	}
	
	public void SaveGameChat()
	{
		
		// The OnInitRes header alone is one line, so a record with no messages is not saved.
		if(m_RecordData.size() >= 2 ) //聊天记录至少2条时保存聊天记录
		{
			// Files go under app_name/chat/ on the SD card, named yy_MM_dd_HH_mm_ss.txt.
			String szPath = ClientActivity.GetInstance().getResources().getString(R.string.app_name) + "/" + "chat/";
			String filename = "";
			Date date = new Date(System.currentTimeMillis());
			
			SimpleDateFormat sf = new SimpleDateFormat("yy_MM_dd");
			SimpleDateFormat sfex = new SimpleDateFormat("HH_mm_ss");
			
			filename += sf.format(date);
			filename += "_";
			filename += sfex.format(date);
			filename += ".txt";
			
			// Writing proceeds only when CreateFileToSDCard does not return -1.
			if (GDF.CreateFileToSDCard(szPath, filename) != -1)
			 {
				OutputStream Output = null;
				try {
					Output = new FileOutputStream(GDF.GetSDCardPath() + "/" + szPath + "/" + filename);
					for (int i = 0; i < m_RecordData.size(); i++) {
						// Each line is encoded as gb2312 and ends with CRLF.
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
					// Closing in finally releases the stream even when a write fails.
					try {
						if (Output != null) Output.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	@Override 
	public boolean onTouchEvent(MotionEvent event)
	{
		android.util.Log.e("CGameChat", "onTouchEvent" + event.getAction());
		// Every touch reaching the panel is consumed, so it is not passed on to the parent.
		return true;
	}
	
	public void setNromalListFocus()
	{
		// Lets callers return focus to the phrase list, as the constructor and the phrase tab also
		// do.
		m_NromalListView.requestFocusFromTouch();
	}
}
