/*
 * Shows a chat bubble made of a frame image chosen by the show mode, a scrolling TextView inset
 * within it, and optionally one expression image. SetChatMessage rebuilds the text and turns codes
 * such as "/:05" into inline expression bitmaps. Render paints the frame and then the expression
 * index stored by SetChatExpression. Width and height come from the frame image.
 */
package com.qp.jxkloxclient.game.OX.Game_Windows;

import BrariMex.CImage;

import Lib_Interface.IRangeObtain;

import DalraRio.CActivity;
import DalraRio.View.CViewEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.qp.jxkloxclient.game.CExpressionRes;
import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.plazz.ClientActivity;

public class CChatMessageView extends CViewEngine implements IRangeObtain											
{
	CImage m_ImageBack;
	int m_nShowMode;
	int m_nItemIndex;
	
	public TextView ChatMessage;

	public CChatMessageView(Context context,int ShowMode) 
	{
		super(context);
		this.setWillNotDraw(false);
		
		this.m_nShowMode = ShowMode;
		
		ChatMessage = new TextView(context);
		ChatMessage.setBackgroundDrawable(null);
		ChatMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		ChatMessage.setTextSize(12);
		ChatMessage.setVisibility(View.VISIBLE);
		addView(ChatMessage);
		
		// Modes 1 and 2 share a frame. Any mode outside 0 to 3 leaves m_ImageBack null, so there
		// is no background and GetW and GetH return 0.
		switch(ShowMode)
		{
			case 0:
			{
				m_ImageBack = new CImage(getContext(),CActivity.RES_PATH+"chat/chatfram_0.png", null, false);		
			}
			break;
			case 1:
			case 2:
			{
				m_ImageBack = new CImage(getContext(),CActivity.RES_PATH+"chat/chatfram_1.png", null, false);
			}
			break;
			case 3:
			{
				m_ImageBack = new CImage(getContext(),CActivity.RES_PATH+"chat/chatfram_2.png", null, false);
			}
			break;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom) 
	{
		int BorderX = 000;
		int BorderY = 000;
		
		// Every mode uses the same 5 by 15 inset in view-relative coordinates, so a 200 by 100
		// view puts the text at 5,15 to 195,85. A mode outside 0 to 3 never lays the TextView out.
		switch(m_nShowMode)
		{
			case 0:
			{
				BorderX = 5;
				BorderY = 15;
				
				ChatMessage.layout(BorderX,BorderY,right-left-BorderX,bottom-top-BorderY);
			}
			break;
			case 1:
			case 2:
			{
				BorderX = 5;
				BorderY = 15;
				
				ChatMessage.layout(BorderX,BorderY,right-left-BorderX,bottom-top-BorderY);
			}
			break;
			case 3:
			{
				BorderX = 5;
				BorderY = 15;
				
				ChatMessage.layout(BorderX,BorderY,right-left-BorderX,bottom-top-BorderY);
			}
			break;
		}
	}
	
	@Override
	protected void Render(Canvas canvas)
	{
		if(m_ImageBack!=null)
		{
			m_ImageBack.DrawImage(canvas, 0, 0);
		}
		
		// m_nItemIndex starts at 0, so expression 0 is drawn until SetChatExpression passes a
		// negative index. The index wraps modulo GDF.EXPRESSIONCOUNT.
		if(m_nItemIndex>-1)
		{
			CExpressionRes ExpressionRes = ClientActivity.getExpressionRes();
			
			if(ExpressionRes!=null)
			{
				int BorderX = 5;
				int BorderY = 15;
				
				ExpressionRes.DrawImage(m_nItemIndex%GDF.EXPRESSIONCOUNT, canvas, BorderX, BorderY);
			}
		}
	}

	@Override
	public int GetH() 
	{
		return m_ImageBack!=null?m_ImageBack.GetH():0;
	}

	@Override
	public int GetW() 
	{
		return m_ImageBack!=null?m_ImageBack.GetW():0;
	}

	public void SetChatMessage(String Message,int Color)
	{
		ChatMessage.setTextColor(Color);
		ChatMessage.setText("");
		
		if(Message!=null&&!Message.equals(""))		
		{
			int nLength = Message.length();
			
			// Walks the message once and appends each character on its own unless it starts an
			// expression code. i then advances by however many characters were consumed.
			for(int i=0;i<nLength;)
			{
				char StringChar   = Message.charAt(i);
				
				// A code needs four characters from i, so "/:" plus two digits is still recognised
				// when it ends the message.
				if(i+3<nLength)
				{
					char NextChar     = Message.charAt(i+1);
					char NextNextChar = Message.charAt(i+2);
					char NextNextNextChar = Message.charAt(i+3);
					
					if(StringChar=='/'&&NextChar==':'&&(NextNextChar>='0'&&NextNextChar<='9')
							&&(NextNextNextChar>='0'&&NextNextNextChar<='9'))
					{
						String LastChar=null;
						
						// A third digit is taken when present, making codes two or three digits
						// long: "/:05x" reads "05" and "/:123" reads "123".
						if(i+4<nLength)
						{
							char LastNextChar = Message.charAt(i+4);
							
							if(LastNextChar>='0'&&LastNextChar<='9')
							{
								LastChar = NextNextChar+""+NextNextNextChar+""+LastNextChar;
							}
							else
							{
								LastChar = NextNextChar+""+NextNextNextChar;
							}
						}
						else
						{
							LastChar = NextNextChar+""+NextNextNextChar;
						}
						
						// nClickLen covers "/:" plus the digits, such as 4 for "05". The code
						// number is one above the expression index, so "05" maps to index 4 and
						// "00" maps to -1.
						int nClickLen = LastChar.length()+2;
						
						int ItemIndex = Integer.parseInt(LastChar)-1;
						
						// with no such expression the text itself stays in the message
						SpannableString spannableString = new SpannableString("/:"+LastChar);
						
						if(ItemIndex>=0)
						{
							CExpressionRes ExpressionRes = ClientActivity.getExpressionRes();
							
							CImage Image = ExpressionRes.GetImage(ItemIndex);
							
							if(Image!=null)
							{
								Bitmap bitmap = Image.GetBitMap();
							
								ImageSpan imageSpan = new ImageSpan(bitmap);
								
								// The span draws the bitmap in place of the entire code text,
								// slash and colon included.
								spannableString.setSpan(imageSpan, 0, nClickLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
						ChatMessage.append(spannableString);
						
						i += nClickLen;
					}
					else
					{
						SpannableString spannableString = new SpannableString(StringChar+"");
						ChatMessage.append(spannableString);
						
						i += 1;
					}
				}
				else
				{	
					SpannableString spannableString = new SpannableString(StringChar+"");
					ChatMessage.append(spannableString);
					
					i += 1;	
				}	
			}
		}
		
		// A null or empty message hides the TextView rather than showing it empty.
		if(Message!=null&&!Message.equals(""))
		{	
			ChatMessage.setVisibility(View.VISIBLE);
		}
		else	
		{
			ChatMessage.setVisibility(View.INVISIBLE);
		}
	}
	
	public void SetChatExpression(int ItemIndex)
	{
		// Only the index is stored here; no redraw is requested.
		m_nItemIndex = ItemIndex;
	}
	
	public void OnDestoryRes()
	{
		
	}
	
	public void ActivateView()
	{
		
	}
	
	public void OnInitRes()
	{
		
	}
}
