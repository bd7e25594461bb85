/*
 * Manages a fixed row of MAX_CARDCOUNT card views that form one hand. It stores card values into
 * the views, raises cards in response to taps or drags, and reports which cards are raised.
 * Changes to layout, visibility and clickability are posted through GDF.SendMainMessage under this
 * control's tag, and they take effect when MainMessagedispatch receives them; this works because
 * the constructor registers the control with ClientActivity. m_nCardCount drives centering and
 * spacing in onLayOutControl. The step width that layout stores in m_ShootSpaceX is then reused by
 * drag selection.
 */
package com.qp.jxkloxclient.game.RedTen.Game_Engine;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.qp.jxkloxclient.game.RedTen.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.RedTen.Game_Windows.CCard;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;

//扑克控件
public class CHandCardControl implements ISingleClickListener, IMainMessage
{
  public final static int COLLOCATE_BOTTOM = 0;			  //水平居下
  public final static int COLLOCATE_TOP = 1;				//水平居上
  public final static int COLLOCATE_RIGHT=2;				//水平居右
  public final static int COLLOCATE_LEFT=3;				//水平居左

  //界面消息
  public final static int DISPLAYFLAG=1;         //显示标志
  public final static int CLICKABLE=2;       //可点标志
  public final static int RECIFYCONTROL=3;          //重新定位

  //位置变量
  protected Point       m_ShootSpace=new Point();               //弹起间距
  protected Point       m_BenchmarkPos=new Point();				//基准位置

  //扑克变量
  protected int             m_nCardCount;							//扑克数目
  protected int[]             m_CardData=new int[GDF.MAX_CARDCOUNT];						//扑克数据
  /**
   * All slots are created once in the constructor; the raised-card queries skip any slot whose
   * card data is 0.
   */
  CCard[]   m_CardView=new CCard[GDF.MAX_CARDCOUNT];
  //实际扑克间距
  int  m_ShootSpaceX=0;

  //状态变量
  protected int         m_CollocateMode;						//摆放方式
  //管理变量
  protected CTagID			m_TagID=new CTagID();							//标识对象

  //设置函数
  public CHandCardControl(CGameClientView parent,Context context,int nBasePosX, int nBasePosY,int nShootSpaceX,int nShootSpaceY,int nCollocateMode)
  {
    m_CollocateMode= nCollocateMode;
    for(int i=0;i<m_CardView.length;i++)
    {
      m_CardView[i]=new CCard(context, CCard.BIG_CARD);
      // Clicks go to the parent view, not to this control, so onSingleClick runs only if the
      // parent forwards the event.
      m_CardView[i].setSingleClickListener(parent);
      parent.addView(m_CardView[i]);
    }
    //设置变量
    m_BenchmarkPos.set(nBasePosX, nBasePosY);
    m_ShootSpace.set(nShootSpaceX, nShootSpaceY);

    //注册消息
    ClientActivity.GetInstance().AddMainMessage(this);
  }

  public int GetSpaceY()
  {
    return m_ShootSpace.y;
  }

  public int GetSpaceX()
  {
    return m_ShootSpace.x;
  }

  //单点击消息
  @Override
  public boolean onSingleClick(View v,Object e)
  {
    //消息处理
    int ID=v.getId();
    // A tap flips the raised state of the matching card, relays out immediately, plays the click
    // sound if an engine exists, and then calls AnalyseHandCard. If the view is not one of these
    // cards, the method returns false so the caller can try elsewhere.
    for(int i=0; i<m_CardView.length; i++)
    {
      if(m_CardView[i].getId()==ID)
      {
        Log.e("是否弹起", "Shoot="+m_CardView[i].IsShoot());
        m_CardView[i].SetShootCard(!m_CardView[i].IsShoot());
        Log.e("是否弹起", "Shoot="+m_CardView[i].IsShoot());
        this.onLayOutControl();

        CGameFramEngine pGameFramEngine=ClientActivity.GetGameClientEngine();
        if(pGameFramEngine != null)
        {
          pGameFramEngine.PlayGameSoundOnly(GDF.SOUND_CLICK);
        }

        this.AnalyseHandCard();
        return true;
      }
    }
    //消息处理
    return false;
  }

  //弹起控制
  public boolean onShootCard(View v)
  {
    //消息处理
    int ID=v.getId();
    for(int i=0; i<m_CardView.length; i++)
    {
      if(m_CardView[i].getId()==ID)
      {
        m_CardView[i].SetShootCard(true);
        this.onLayOutControl();
        return true;
      }
    }
    //消息处理
    return false;
  }

  //弹出控制
  public boolean onShootCard(View v,int nStartX,int nEndX)
  {
    //消息处理
    int ID=v.getId();
    for(int i=0; i<m_CardView.length; i++)
    {
      if(m_CardView[i].getId()==ID)
      {
        m_CardView[i].SetShootCard(true);
        //正序弹牌
        if(nEndX>nStartX&&m_ShootSpaceX>0)
        {
          //变量大小
          final int nSize=(nEndX-nStartX)/m_ShootSpaceX;
          for(int j=0; j<=nSize; j++)
          {
            if(j+i<m_CardView.length)
            {
              m_CardView[i+j].SetShootCard(true);
            }
          }
        }
        //逆序弹牌
        if(nStartX>nEndX&&m_ShootSpaceX>0)
        {
          //变量大小
          final int nSize=(nStartX-nEndX)/m_ShootSpaceX;
          for(int j=0; j<=nSize; j++)
          {
            if(i-j>=0)
            {
              m_CardView[i-j].SetShootCard(true);
            }
          }
        }
        this.onLayOutControl();
        return true;
      }
    }
    //消息处理
    return false;
  }
  
  /**
   * Returns true without examining the hand; onSingleClick ignores the result.
   */
  public boolean AnalyseHandCard(){
	  return true;
  }

  //设置扑克
  public void SetCardData(int[] pCardData, int nCardCount)
  {
    //设置变量
    m_nCardCount=nCardCount;

    //设置扑克
    for(int i=0; i<m_CardView.length; i++)
    {
      int nIndex=i;
      if(m_CollocateMode==COLLOCATE_RIGHT)
      {
        // In right mode slots fill from the end backward; for example, card 0 goes to slot 13 and
        // card 1 to slot 12.
        nIndex=m_CardView.length-i-1;
      }
      m_CardView[nIndex].ReleaseCard();
      if(i<nCardCount)
      {
        m_CardView[nIndex].SetCardData(pCardData[i]);
      }
    }

    //设置弹起
    this.ShootAllCard(false);
  }

  //清理扑克
  public void ReleaseCard()
  {
    //设置变量
    m_nCardCount=0;

    //设置扑克
    for(int i=0; i<m_CardView.length; i++)
    {
      m_CardView[i].ReleaseCard();
    }

    //更新控件
    this.RectifyControl();
  }

  //设置弹起
  public void ShootAllCard(boolean nShootCard)
  {
    for(int i=0; i<m_CardView.length; i++)
    {
      m_CardView[i].SetShootCard(nShootCard);
    }

    //更新界面
    this.RectifyControl();
  }

  //设置函数
  public void AnalyseOX()
  {
    this.ShootAllCard(false);
    this.RectifyControl();
  }

  //获取弹起扑克
  public int GetShootCount()
  {
    int nShootCount=0;
    for(int i=0; i<m_CardView.length; i++)
    {
      if(m_CardView[i].GetCardData()==0) continue;
      if(m_CardView[i].IsShoot()==true) nShootCount++;
    }
    return nShootCount;
  }

  //获取弹起扑克
  public int GetShootCardData(int[] pShootCard)
  {
    // pShootCard must have room for every raised card, up to MAX_CARDCOUNT. Results come out in
    // slot order, not in selection order.
    int nShootCount=0;

    //枚举扑克
    for(int i=0; i<m_CardView.length; i++)
    {
      if(m_CardView[i].GetCardData()==0) continue;
      if(m_CardView[i].IsShoot()==true) pShootCard[nShootCount++]=m_CardView[i].GetCardData();
    }
    return nShootCount;
  }

  //设置弹起
  public void SetShootCardData(int[] pShootCard, int nShootCount)
  {
    //重置选择
    for(int i=0; i<m_CardView.length; i++)
    {
      m_CardView[i].SetShootCard(false);
    }
    //提起相同扑克
    for(int i=0; i<nShootCount; i++)
    {
      for(int j=0; j<m_CardView.length; j++)
      {
        if(pShootCard[i]==m_CardView[j].GetCardData())
        {
          m_CardView[j].SetShootCard(true);
          break;
        }
      }
    }
  }

  //获取弹起扑克
  public int GetShootCardData(int[] pShootCard, boolean bDifferent)
  {
    int nShootCount=0;

    //枚举扑克
    for(int i=0; i<m_CardView.length; i++)
    {
      if(m_CardView[i].GetCardData()==0) continue;
      if(m_CardView[i].IsShoot()==bDifferent)
      {
        pShootCard[nShootCount++]=m_CardView[i].GetCardData();
      }
    }

    return nShootCount;
  }

  //获取类型
  @Override
  public int GetTag()
  {
    return m_TagID.GetTag();
  }

  //更新控件
  public void RectifyControl()
  {
    // This only queues the layout message; the views move when MainMessagedispatch handles
    // RECIFYCONTROL, and the data argument 0 is not read.
    GDF.SendMainMessage(RECIFYCONTROL, 0, this.GetTag(), null);
  }

  //可点按钮
  public void SetClickMode(boolean bClickable)
  {
    GDF.SendMainMessage(CLICKABLE, bClickable?1:0, this.GetTag(), null);
  }

  //设置界面标志
  public void SetDisplayFlag(boolean bDisplay)
  {
    // The message data carries View.VISIBLE or View.INVISIBLE, which onSetVisbility applies to
    // every card view, including empty slots.
    GDF.SendMainMessage(DISPLAYFLAG, bDisplay?View.VISIBLE:View.INVISIBLE, this.GetTag(), null);
  }

  /**
   * 处理消息
   */
  @Override
  public void MainMessagedispatch(int msgID, int data, Object obj)
  {
    // Message IDs other than the three handled here fall through with no effect.
    switch(msgID)
    {
      case DISPLAYFLAG:
        this.onSetVisbility(data);
        break;
      case CLICKABLE:
        this.onSetClickable(data==1);
        break;
      case RECIFYCONTROL:
        this.onLayOutControl();
        break;
    }
  }

  //设置是否可见
  protected void onSetVisbility(int Visibility)
  {
    for(int i=0; i<m_CardView.length; i++)
    {
      m_CardView[i].setVisibility(Visibility);
    }
  }

  //设置是否可点击
  protected void onSetClickable(boolean bClickable)
  {
    for(int i=0; i<m_CardView.length; i++)
    {
      m_CardView[i].setClickable(bClickable);
    }
  }
              
  protected void onLayOutControl()
  {
    //设置变量
    switch(m_CollocateMode)
    {
      case COLLOCATE_BOTTOM:		//水平居下
      {
        //移动位置
        int ex=0;
        // ex centers the hand by shifting it by whole base steps, and nWidth widens the step for
        // hands of 2 to 9 cards. For example, 6 cards with base step x 40 give ex 4, nWidth 8 and
        // a step of 48, so card i sits at base + 136 + 48*i. All 14 views are positioned,
        // including the empty ones.
        int cardcount=GDF.MAX_CARDCOUNT;
        if(m_nCardCount<cardcount&&m_nCardCount>0)
        {
          ex=(cardcount-m_nCardCount)/2;
        }
        int nWidth=0;
        if(m_nCardCount<10&&m_nCardCount>1)
        {
          nWidth=10-m_nCardCount+m_ShootSpace.x/10;
        }
        m_ShootSpaceX=m_ShootSpace.x+nWidth;

        //设置扑克
        for(int i=0; i<m_CardView.length; i++)
        {
          m_CardView[i].layout(m_BenchmarkPos.x-(m_nCardCount/2)*nWidth+ex*m_ShootSpace.x+m_ShootSpaceX*i, m_BenchmarkPos.y-(m_CardView[i].IsShoot()?m_ShootSpace.y:0), 0, 0);
        }

        break;
      }
      case COLLOCATE_TOP: //水平居上
      {
        for(int i=0; i<m_CardView.length; i++)
        {

        }

        break;

      }
      case COLLOCATE_RIGHT:			//水平居右
      {
        for(int i=0; i<m_CardView.length; i++)
        {

        }

        break;
      }
      case COLLOCATE_LEFT:			//水平居左
      {
        for(int i=0; i<m_CardView.length; i++)
        {

        }

        break;
      }
    }
  }

  /**
   * This changes only the count that layout and position queries use; the card views keep their
   * contents.
   */
  public void SetCardCount(int nCardCount)
  {
    m_nCardCount = nCardCount;
  }

  public int GetCardCount() {
    return m_nCardCount;
  }

  //位置函数
  public int GetBenchmarkPosX()
  {
    return m_BenchmarkPos.x;
  }

  //基准位置
  public int GetBenchmarkPosY()
  {
    return m_BenchmarkPos.y;
  }

  //最终位置
  public int GetCurrentPosX()
  {
    //设置位置
    if(m_CollocateMode!=COLLOCATE_RIGHT)
    {
      // The estimate is the base plus count times the base step. For example, base 100, 5 cards
      // and step 40 give 300. It does not include the extra nWidth spacing or the centering shift
      // that layout applies.
      return m_BenchmarkPos.x+m_nCardCount*m_ShootSpace.x;
    }
    else
    {
      return m_BenchmarkPos.x;
    }
  }

  //基准位置
  public int GetCurrentPosY()
  {
    return m_BenchmarkPos.y;
  }

  //添加扑克
  public boolean AddCard(int nCardData)
  {
    // A card is stored in the next free slot, or in right mode from slot 13 downward. Once
    // MAX_CARDCOUNT cards are held the method returns false and changes nothing. No relayout is
    // queued.
    if(m_nCardCount<GDF.MAX_CARDCOUNT)
    {
      int index=m_nCardCount;

      if(m_CollocateMode==COLLOCATE_RIGHT)
      {
        index=GDF.MAX_CARDCOUNT-m_nCardCount-1;
      }
      m_CardView[index].SetCardData(nCardData);
      m_nCardCount++;
      return true;
    }
    return false;
  }
}
