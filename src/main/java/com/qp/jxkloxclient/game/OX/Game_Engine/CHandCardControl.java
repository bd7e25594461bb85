/*
 * Manages one hand as five clickable CCard views, plus two non-clickable CCard views that hold the
 * pair once a bull split is committed. Tapping a card toggles its raised state, and
 * AnalyseHandCard then uses CGameLogic to check whether the group of three cards sums to a
 * multiple of ten. It pushes the pair's point value to the game view. AnalyseOX commits such a
 * split by refilling the hand with the three cards and putting the pair into the pair views.
 * Layout, visibility and clickability are posted through GDF.SendMainMessage and applied later in
 * MainMessagedispatch, which the constructor registers with ClientActivity.
 */
package com.qp.jxkloxclient.game.OX.Game_Engine;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.ISingleClickListener;
import Lib_Interface.HandleInterface.IMainMessage;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.qp.jxkloxclient.game.OX.Game_Cmd.GDF;
import com.qp.jxkloxclient.game.OX.Game_Windows.CCard;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_Fram.Game.CGameFramEngine;

/**
 * 牌组件
 *
 */
public class CHandCardControl implements ISingleClickListener,IMainMessage
{
    /**
     * x is the horizontal step between adjacent cards; y is both the lift of a raised card and the
     * row offset used by the bull layouts.
     */
    protected Point m_ShootSpace = new Point();                                    //弹起间隔

    protected Point m_BenchmarkPos= new Point();                                   //牌基准位置
    protected int m_CardData[] = new int[GDF.MAX_CARDCOUNT];                    			//手上扑克
    /**
     * Number of cards placed by SetCardData or AddCard; AddCard also uses it to find the next
     * slot.
     */
    protected int m_nCardCount ;                   									//手上数目
    /**
     * Set by AnalyseOX or SetOX; it selects the two-row layouts and shifts the value returned by
     * GetBenchmarkPosY.
     */
    protected boolean m_bOX ;                                                       //牛牛

    //扑克变量
    CCard m_CardView[] = new CCard[GDF.MAX_CARDCOUNT] ;                                    //牌视图
    CCard m_CardOxView[] = new CCard[2] ;                                           //牌视图

    protected CTagID m_TagID =new CTagID();                                         //标识ID

    /**
     * One of the COLLOCATE_ constants; it picks the layout, and COLLOCATE_RIGHT also reverses the
     * slot order in SetCardData and AddCard.
     */
    protected int m_CollocateMode ;                                                 //布局模式

    public final static int COLLOCATE_BOTTOM=0;									    //底部布局
    public final static int COLLOCATE_TOP=1;										//顶部布局
    public final static int COLLOCATE_RIGHT=2;									    //右边布局
    public final static int COLLOCATE_LEFT=3;										//左边布局

    /**
     * Message type codes posted through GDF and matched again in MainMessagedispatch.
     */
    public final static int CLICKABLE=2;									    	//单击设置
    final public static int DISPLAYFLAG=1;
    final public static int RECIFYCONTROL=3;

    //配置函数
    public CHandCardControl(CGameClientView parent,Context context, int benchmarkx, int benchmarky, int spacex, int spacey, int collocatemode)
    {
        // The pair views are added to parent before the hand views. The hand cards get parent, not
        // this object, as their click listener.
        m_CollocateMode=collocatemode;
        m_CardOxView[0]=new CCard(context,CCard.BIG_CARD);
        m_CardOxView[1]=new CCard(context,CCard.BIG_CARD);
        parent.addView(m_CardOxView[0]);
        parent.addView(m_CardOxView[1]);

        for(int i=0;i<GDF.MAX_CARDCOUNT;i++)
        {
            m_CardView[i]=new CCard(context,CCard.BIG_CARD);
            m_CardView[i].setSingleClickListener(parent);
            parent.addView(m_CardView[i]);
        }

        m_CardOxView[0].setClickable(false);
        m_CardOxView[1].setClickable(false);
        //设置基准
        m_BenchmarkPos.set(benchmarkx, benchmarky);
        m_ShootSpace.set(spacex, spacey);

        // Registration lets MainMessagedispatch receive the messages this control posts. No
        // positions are applied until RectifyControl is called.
        ClientActivity.GetInstance().AddMainMessage(this);
    }
    //获取弹起间隔
    public int GetSpaceY()
    {
        return m_ShootSpace.y;
    }
    public int GetSpaceX()
    {
        return m_ShootSpace.x;
    }
    @Override
    public boolean onSingleClick(View v, Object ex)
    {
        // Finds the clicked view among the hand cards by id and returns false if it is not one of
        // them. Only that card is re-laid out, directly, with the bottom-layout formula.
        int viewid=v.getId();
        for(int i=0;i<m_CardView.length;i++)
        {
            if(m_CardView[i].getId()==viewid)
            {
                //切换选择
                m_CardView[i].SetShootCard(!m_CardView[i].IsShoot());
                // Example: with benchmark (100,400) and spacing (30,20), card 2 goes to x=160, and
                // to y=380 when raised or y=400 when lowered.
                m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y)-(m_CardView[i].IsShoot()?m_ShootSpace.y:0),0,0);
                CGameFramEngine gameFramEngine= ClientActivity.GetGameClientEngine();
                if(null!=gameFramEngine)
                {
                    gameFramEngine.PlayGameSoundOnly(GDF.SOUND_CLICK);
                }
                AnalyseHandCard();
                return true;
            }
        }
        return false;
    }
    //分析手中牌
    public boolean AnalyseHandCard()
    {
        boolean IsOx=false;

        //设置 OX
        int ShootCount=GetShootCount();
        boolean IsShoot;
        // Only 2 or 3 raised cards form a split. With 3 raised, the raised cards are the candidate
        // three; with 2 raised, the lowered ones are. Any other count resets the displayed value
        // to 0.
        switch (ShootCount)
        {
            case 2: IsShoot=false;break;
            case 3: IsShoot=true;break;
            default:
            {
                ((CGameClientView) ClientActivity.GetGameClientView()).SetUserOxValue(2,0);
                return false;
            }
        }

        //弹起判断
        int CardData[]=new int[GDF.MAX_CARDCOUNT];
        // GetShootCardData collects the cards whose raised state equals the flag, so with a full
        // hand CardData receives the group of three.
        int CardCount=GetShootCardData(CardData,IsShoot);
        //分析扑克
        IsOx=CGameLogic.IsIntValue(CardData,CardCount);
        //牛牛判断
        if (IsOx)
        {
            int CardDataEx[]=new int[GDF.MAX_CARDCOUNT];
            // Passing the opposite flag collects the remaining pair.
            GetShootCardData(CardDataEx,!IsShoot);

            //扑克点数
            int OxValue=0;
            OxValue+=CGameLogic.GetCardLogicValue(CardDataEx[0]);
            OxValue+=CGameLogic.GetCardLogicValue(CardDataEx[1]);
            // The pair's capped sum runs from 2 to 20 and is folded into 1..10. For example, 8
            // with K gives 18 and shows 8, while 5 with 5 stays 10.
            if (OxValue > 10) 
            {
                OxValue -= 10;
            }

            //设置界面
            ((CGameClientView) ClientActivity.GetGameClientView()).SetUserOxValue(2,OxValue);

            IsOx = true;
        }
        else
        {
            //设置界面
            ((CGameClientView) ClientActivity.GetGameClientView()).SetUserOxValue(2,0);
            IsOx = false;
        }
        return IsOx;
    }
    //设置扑克
    public void SetCardData(int[] CardData, int CardCount)
    {
        m_nCardCount=CardCount;
        for(int i=0;i<m_CardView.length;i++)
        {
            int CardIndex=i;
            // In COLLOCATE_RIGHT, card i goes to slot 4-i, so the hand fills from the right end.
            switch(m_CollocateMode)
            {
                case COLLOCATE_BOTTOM:;break;
                case COLLOCATE_TOP:;break;
                case COLLOCATE_RIGHT:{CardIndex=m_CardView.length-i-1;};break;
                case COLLOCATE_LEFT:;break;
            }
            // Every slot is cleared first, so slots beyond CardCount end up empty. Passing null
            // with a count of 0 never reads the array.
            m_CardView[CardIndex].ReleaseCard();
            if(i<CardCount)
            {
                m_CardView[CardIndex].SetCardData(CardData[i]);
            }
        }
    }
    //设置扑克
    public void SetOxCardData(int CardData1,  int CardData2)
    {
        m_CardOxView[0].SetCardData(CardData1);
        m_CardOxView[1].SetCardData(CardData2);
    }
    //删除扑克
    public void ReleaseCard()
    {
        // Also clears the bull flag and the pair views, then posts a layout so the views
        // reposition.
        m_nCardCount=0;
        for(int i=0;i<m_CardView.length;i++) {
            m_CardView[i].ReleaseCard();
        }
        m_CardOxView[0].ReleaseCard();
        m_CardOxView[1].ReleaseCard();

        m_bOX=false;
        RectifyControl();
    }
    /**
     * Raises or lowers every hand card, then posts a layout to move them.
     */
    public void ShootAllCard(boolean Shoot)
    {
        for(int i=0;i<m_CardView.length;i++) {
            m_CardView[i].SetShootCard(Shoot);
        }

        RectifyControl();
    }
    //设置牛牛
    public void AnalyseOX()
    {
        // Applies the same 2-or-3 split rule as AnalyseHandCard, but stores the verdict in m_bOX
        // instead of updating the displayed value.
        boolean IsShoot;
        switch(GetShootCount())
        {
            case 2: IsShoot=false;break;
            case 3: IsShoot=true;break;
            default:  m_bOX=false; return;
        }

        //弹起判断
        int CardData[] = new int[GDF.MAX_CARDCOUNT];
        int CardCount = GetShootCardData(CardData,IsShoot);

        //牛牛判断
        m_bOX = CGameLogic.IsIntValue(CardData,CardCount);

        //牛牛设置
        if (m_bOX)
        {
            int CardDataEx[]=new int[GDF.MAX_CARDCOUNT];
            GetShootCardData(CardDataEx,!IsShoot);

            // Emptying the hand resets m_nCardCount to 0, so the three AddCard calls refill the
            // slots from the start while the pair moves to the pair views.
            this.SetCardData(null,0);
            for(int i=0;i<3;i++)
            {
                this.AddCard(CardData[i]);
            }
            SetOxCardData(CardDataEx[0],CardDataEx[1]);
        }
        else
        {
            // Not a bull, so all cards are lowered; ShootAllCard also posts its own layout.
            ShootAllCard(false);
        }

        RectifyControl();
    }
    //获取弹起数目
    public int GetShootCount()
    {
        int ShootCount=0;
        for(int i=0;i<m_CardView.length;i++) {
            // Slots whose card data is 0 are skipped even when raised.
            if ((m_CardView[i].GetCardData()!=0)&&(m_CardView[i].IsShoot()))
                ShootCount++;
        }
        return ShootCount;
    }
    //设置扑克
    public void SetShootCardData(int[] CardData, int CardCount)
    {
        //设置扑克
        for(int i=0;i<m_CardView.length;i++){
            m_CardView[i].SetShootCard(false);
        }

        //设置弹起
        for(int i=0;i<CardCount;i++)
        {
            // Lowers every card, then raises the first view whose data matches each requested
            // card. Requested cards not in the hand are ignored.
            for(int j=0;j<m_CardView.length;j++)
            {
                if(CardData[i]==m_CardView[j].GetCardData())
                {
                    m_CardView[j].SetShootCard(true);
                    break;
                }
            }

        }

    }
    //获取扑克
    public int GetShootCardData(int[] CardData, boolean IsShoot)
    {
        // Unlike GetShootCount, this does not skip empty slots. The caller's array needs room for
        // five entries.
        int ShootCount=0;
        for(int i=0;i<m_CardView.length;i++)
            if(m_CardView[i].IsShoot()==IsShoot)
                CardData[ShootCount++]=m_CardView[i].GetCardData();
        return ShootCount;
    }
    //设置牛牛
    public void SetOX(boolean Shoot)
    {
        m_bOX = Shoot;
    }
    //获取牛牛
    public boolean GetOX()
    {
        return m_bOX;
    }
    //获取ID
    @Override
    public int GetTag()
    {
        return m_TagID.GetTag();
    }
    //布局
    public void RectifyControl()
    {
        // Only posts a message; the actual positioning runs in onLayOutControl when the message is
        // dispatched.
        GDF.SendMainMessage(RECIFYCONTROL,0,GetTag(),null);
    }
    //单击
    public void SetClickMode(boolean Click)
    {
        // msgInt carries 1 or 0, which MainMessagedispatch turns back into a boolean.
        GDF.SendMainMessage(CLICKABLE,Click?1:0,GetTag(),null);
    }
    //显示
    public void SetDisplayFlag(boolean Display)
    {
        // msgInt carries View.VISIBLE or View.INVISIBLE, which is passed straight to
        // setVisibility.
        GDF.SendMainMessage(DISPLAYFLAG,Display?View.VISIBLE:View.INVISIBLE,GetTag(),null);
    }
    @Override
    public void MainMessagedispatch(int msgType, int msgInt, Object data)
    {
        // Types other than the three codes fall through and are ignored.
        switch (msgType) {
            case DISPLAYFLAG:  onSetVisbility(msgInt); break;
            case CLICKABLE:     onSetClickable(msgInt==1); break;
            case RECIFYCONTROL:   onLayOutControl(); break;
        }
    }
    //子视图可见
    protected void onSetVisbility(int Vis) {
        // Only the five hand views change; the pair views keep their visibility.
        for(int i=0;i<m_CardView.length;i++)
            m_CardView[i].setVisibility(Vis);
    }
    //是否可以点击
    protected void onSetClickable(boolean Click)
    {
        // Only the hand views change; the pair views stay unclickable from the constructor.
        for(int i=0;i<m_CardView.length;i++) {
            m_CardView[i].setClickable(Click);
        }
    }
    //布局
    protected void onLayOutControl() {
        switch(m_CollocateMode){
            // The bottom layout ignores m_bOX. The pair views always sit one y-step above the row,
            // starting half a step in. Example: with benchmark (100,400) and spacing (30,20), the
            // pair goes to x=115 and 145 at y=380.
            case COLLOCATE_BOTTOM:{
                m_CardOxView[0].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2,(m_BenchmarkPos.y)-(m_ShootSpace.y),0,0);
                m_CardOxView[1].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2+(m_ShootSpace.x),(m_BenchmarkPos.y)-(m_ShootSpace.y),0,0);

                for(int i=0;i<m_CardView.length;i++){
                    m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y)-(m_CardView[i].IsShoot()?m_ShootSpace.y:0),0,0);
                }
            }
            break;
            case COLLOCATE_TOP:{
                // With a bull, the pair takes the benchmark row and the hand row drops one y-step.
                // Otherwise only the hand row is placed, and the pair views are not moved.
                if (m_bOX)
                {
                    m_CardOxView[0].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2,(m_BenchmarkPos.y),0,0);
                    m_CardOxView[1].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2+(m_ShootSpace.x),(m_BenchmarkPos.y),0,0);

                    for(int i=0;i<m_CardView.length;i++){
                        m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y+m_ShootSpace.y),0,0);
                    }
                }
                else
                {
                    for(int i=0;i<m_CardView.length;i++){
                        m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y),0,0);
                    }
                }
            }
            break;
            case COLLOCATE_RIGHT:{
                if (m_bOX)
                {
                    // In the right layout the pair starts two and a half steps in, at slots 2 and
                    // 3.
                    m_CardOxView[0].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2+(m_ShootSpace.x)*2,(m_BenchmarkPos.y),0,0);
                    m_CardOxView[1].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2+(m_ShootSpace.x)*3,(m_BenchmarkPos.y),0,0);

                    for(int i=0;i<m_CardView.length;i++){
                        m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y+m_ShootSpace.y),0,0);
                    }
                }
                else
                {
                    for(int i=0;i<m_CardView.length;i++){
                        m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y),0,0);
                    }
                }
            }
            break;
            case COLLOCATE_LEFT:{
                if (m_bOX)
                {
                    m_CardOxView[0].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2,(m_BenchmarkPos.y),0,0);
                    m_CardOxView[1].layout(m_BenchmarkPos.x+(m_ShootSpace.x)/2+(m_ShootSpace.x),(m_BenchmarkPos.y),0,0);

                    for(int i=0;i<m_CardView.length;i++){
                        m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y+m_ShootSpace.y),0,0);
                    }
                }
                else
                {
                    for(int i=0;i<m_CardView.length;i++){
                        m_CardView[i].layout(m_BenchmarkPos.x+(m_ShootSpace.x)*i,(m_BenchmarkPos.y),0,0);
                    }
                }
            }
            break;
        }
    }
    //获取数目
    public int GetCardCount()
    {
        return m_nCardCount;
    }
    //获取基准位置
    public int GetBenchmarkPosX()
    {
        return m_BenchmarkPos.x;
    }
    //获取基准位置
    public int GetBenchmarkPosY()
    {
        // With a bull the hand row sits one y-step lower, and this adds that offset for every mode
        // except COLLOCATE_BOTTOM.
        return (m_bOX&&m_CollocateMode!=COLLOCATE_BOTTOM)?m_BenchmarkPos.y+m_ShootSpace.y:m_BenchmarkPos.y;
    }
    //获取最后位置
    public int GetCurrentPosX()
    {
        // Returns the x just past the last placed card. For example, 3 cards with benchmark 100
        // and step 30 give 190. COLLOCATE_RIGHT returns the benchmark x.
        return (m_CollocateMode!=COLLOCATE_RIGHT)?m_BenchmarkPos.x+(m_nCardCount)*m_ShootSpace.x:m_BenchmarkPos.x;
    }
    //获取最后位置
    public int GetCurrentPosY()
    {
        return m_BenchmarkPos.y;
    }
    //添加扑克
    public boolean AddCard(int CardData)
    {
        // Refuses a sixth card. In COLLOCATE_RIGHT, slots fill from 4 down to 0. No layout is
        // posted, so callers follow up with RectifyControl.
        if(m_nCardCount<GDF.MAX_CARDCOUNT)
        {
            int CardIndex=m_nCardCount;
            switch(m_CollocateMode)
            {
                case COLLOCATE_BOTTOM:;break;
                case COLLOCATE_TOP:;break;
                case COLLOCATE_RIGHT:{CardIndex=GDF.MAX_CARDCOUNT-m_nCardCount-1;};break;
                case COLLOCATE_LEFT:;break;
            }
            m_CardView[CardIndex].SetCardData(CardData);
            m_nCardCount++;
            return true;
        }
        else
            return false;
    }
}
