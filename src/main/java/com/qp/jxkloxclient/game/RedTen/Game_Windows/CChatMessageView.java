/*
 * A chat bubble with a background picked by show mode, a scrolling TextView for the text, and an
 * optional expression icon drawn by Render. SetChatMessage turns each "/:" code in the text into
 * an inline expression image from ClientActivity's expression resources. The TextView is hidden
 * when the text is null or empty.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Windows;

import BrariMex.CImage;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.qp.jxkloxclient.game.CExpressionRes;
import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;

public class CChatMessageView extends CViewEngine implements IRangeObtain
{
	CImage m_ImageBack;
	public TextView ChatMessage;
	/**
	 * Modes 1 and 2 share a background; with a mode outside 0 to 3 there is no background,
	 * GetW/GetH return 0, and the text is never laid out.
	 */
	int m_nShowMode;
	/**
	 * Render draws this expression for any value from 0 up, so a negative index hides it.
	 */
	int m_nItemIndex;
	
	//构造函数
	public CChatMessageView(Context context, int nShowMode)
	{
		super(context);
		setWillNotDraw(false);
		m_nShowMode = nShowMode;
		
		ChatMessage = new TextView(context);
		ChatMessage.setBackgroundDrawable(null);
		ChatMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		ChatMessage.setTextSize(12);
		ChatMessage.setVisibility(VISIBLE);
		addView(ChatMessage);
		
		switch(m_nShowMode)
		{
		case 0:
			m_ImageBack = new CImage(this.getContext(), CActivity.RES_PATH +"chat/chatfram_0.png", null, false);
			break;
		case 1:
		case 2:
			m_ImageBack = new CImage(this.getContext(), CActivity.RES_PATH +"chat/chatfram_1.png", null, false);
			break;
		case 3:
			m_ImageBack = new CImage(this.getContext(), CActivity.RES_PATH +"chat/chatfram_2.png", null, false);
			break;
		}
	}
	
	//绘画界面
	protected void Render(Canvas canvas)
	{
		if(m_ImageBack != null) m_ImageBack.DrawImage(canvas,0,0);
		if(m_nItemIndex>-1)
		{
			CExpressionRes expressionres = ClientActivity.getExpressionRes();
			// Wraps the index with modulo EXPRESSIONCOUNT before drawing, at the same 5,15 inset
			// the text uses.
			if(expressionres != null) expressionres.DrawImage(m_nItemIndex%GDF.EXPRESSIONCOUNT, canvas, 5, 15);
		}
	}
	
	//位置
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		switch(m_nShowMode)
		{
		case 0:
			// Every mode insets the text 5 pixels horizontally and 15 vertically.
			ChatMessage.layout(5, 15, r-l-5, b-t-15);
			break;
		case 1:
		case 2:
			ChatMessage.layout(5, 15, r-l-5, b-t-15);
			break;
		case 3:
			ChatMessage.layout(5, 15, r-l-5, b-t-15);
			break;
		}
	}

	//激活界面
	public void ActivateView()
	{
	}
	
	//释放资源
	public void OnDestoryRes()
	{
	}
	
	//初始化资源
	public void OnInitRes()
	{
		
	}
	
	public int GetH()
	{
		return m_ImageBack!=null?m_ImageBack.GetH():0;
	}
	
	public int GetW()
	{
		return m_ImageBack!=null?m_ImageBack.GetW():0;
	}

	public void SetChatMessage(String chatmessage, int color)
	{
		ChatMessage.setTextColor(color);
		ChatMessage.setText("");
		if(chatmessage!=null&&!chatmessage.equals(""))
		{
			int len = chatmessage.length();
			// Scans the text one character at a time, or one whole code at a time. A code needs at
			// least four characters left, "/:" and two digits, and takes a third digit if present.
			// For example, "/:05" gives num "05", size 4 and expression 4, while "/:123x" consumes
			// five characters and asks for expression 122.
			for (int i = 0; i < len; )
			{
				SpannableString spannableString = null;
				char one = chatmessage.charAt(i);
				if(i+3 < len)
				{
					char two = chatmessage.charAt(i+1);
					char three = chatmessage.charAt(i+2);
					char four = chatmessage.charAt(i+3);
					//表情格式 "/:" 加两到三位数字
					if(one== '/' && two==':'&& three >= '0' &&three <= '9' && four >= '0' &&four <= '9')
					{
						String num;
						if(i+4<len)
						{
							char five = chatmessage.charAt(i+4);
							if(five >= '0' &&five <= '9')
								num = ""+three+four+five;
							else
								num = ""+three+four;
						}
						else
							num = ""+three+four;
						int size = num.length()+2;
						// Codes are 1-based, so "/:00" gives -1 and stays as plain text.
						int ItemIndex = Integer.parseInt(num)-1;
						// with no such expression the text itself stays in the message
						spannableString = new SpannableString("/:"+num);
						if(ItemIndex>=0)
						{
							CExpressionRes expressionres = ClientActivity.getExpressionRes();
							CImage image = expressionres.GetImage(ItemIndex);
							if(image != null)
							{
								Bitmap bitmap = image.GetBitMap();
								ImageSpan imageSpan = new ImageSpan(bitmap);
								// The image span covers the whole "/:" code, so the characters are
								// replaced by the picture.
								spannableString.setSpan(imageSpan, 0,size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						ChatMessage.append(spannableString);
						i+=size;
					}
					else
					{
						spannableString = new SpannableString(""+one);
						ChatMessage.append(spannableString);
						i++;
					}
				}
				else
				{
					spannableString = new SpannableString(""+one);
					ChatMessage.append(spannableString);
					i++;
				}
			}
		}
		
		if(chatmessage!=null&&!chatmessage.equals(""))
			ChatMessage.setVisibility(VISIBLE);
		else
			ChatMessage.setVisibility(INVISIBLE);
	}

	public void SetChatExpression(int ItemIndex)
	{
		m_nItemIndex= ItemIndex;
	}
}
