/*
 * Base ViewGroup for screens. Each instance gets a unique id from CTagID, registers with
 * CActivity's message lists when it implements IMainMessage or ISubMessage, and loads the button
 * click sound. onDraw hands drawing to the subclass's Render and can overlay debug text. The sound
 * helpers forward to the global units from ClientActivity.
 */
package DalraRio.View;

import BrariMex.CText;

import Lib_Handle.CTagID;

import Lib_Interface.HandleInterface.IMainMessage;
import Lib_Interface.HandleInterface.ISubMessage;
import Lib_Interface.ResInterface.IResManage;

import DalraRio.CActivity;
import DalraRio.GlobalUnits.CGlobalUnitsEx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;

import com.qp.jxkloxclient.R;
import com.qp.jxkloxclient.plazz.ClientActivity;
import com.qp.jxkloxclient.plazz.Plazz_DF.PDF;

public abstract class CViewEngine extends ViewGroup implements IResManage {

	// 显示调试信息的标志
	protected static boolean DRAW_DEBUG_INFO = false;
	// 显示调试信息描述
	protected String DebugDescribe = "";

	// 标识唯一码
	protected CTagID m_TagID = new CTagID();

	public CViewEngine(Context context) {
		super(context);
		setId(m_TagID.GetTag());

		// Registration happens during construction, before any subclass constructor body has run.
		if (this instanceof IMainMessage) {
			CActivity.GetInstance().AddMainMessage((IMainMessage) this);
		}

		if (this instanceof ISubMessage) {
			CActivity.GetInstance().AddSubMessage((ISubMessage) this);
		}

		// 加载按钮声音
		LoadGameSound(R.raw.click_button, PDF.SOUND_CLICK_BUTTON);
	}

	/**
	 * Children are not positioned here; subclasses that hold child views must lay them out
	 * themselves.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	/**
	 * 获取Tag
	 * 
	 * @return
	 */
	public final int GetTag() {
		return m_TagID.GetTag();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Debug text is drawn after Render so that it sits on top of the subclass's drawing.
		Render(canvas);
		if (DRAW_DEBUG_INFO) {
			long max = Runtime.getRuntime().maxMemory(); // 获取最大内存
			long use = Runtime.getRuntime().totalMemory(); // 获取已用内存
			Paint p = new Paint();
			p.setColor(Color.GREEN);
			p.setTextSize(16);
			// The label is the class name with its package prefix removed.
			CText.DrawTextEllip(canvas, "测试模式:" + getClass().getName().replaceAll(getClass().getPackage().getName() + ".", ""), 0, 0, 255,
					p);
			CText.DrawTextEllip(canvas, "可用内存:" + max, 0, 20, 255, p);
			CText.DrawTextEllip(canvas, "已用内存:" + use, 0, 40, 255, p);
			if (DebugDescribe != null && !DebugDescribe.equals("")) {
				CText.DrawTextEllip(canvas, DebugDescribe, 0, 60, 255, p);
			}
		}
	}

	/**
	 * 渲染函数
	 * 
	 * @param canvas
	 */
	protected abstract void Render(Canvas canvas);

	/**
	 * 声音接口
	 */
	public void LoadGameSound(int uSoundID, int uWorkCount) {
		CGlobalUnitsEx pGlobalUnits = ClientActivity.GetGlobalUnits();
		// When the global units are not available, the call is skipped without notice; the same
		// holds for both play methods.
		if (pGlobalUnits != null) {
			pGlobalUnits.LoadGameSound(uSoundID, uWorkCount);
		}
	}

	/**
	 * 播放音乐
	 * 
	 * @param uSoundID
	 * @param uLoop
	 */
	public void PlayGameSoundOnly(int uSoundID, int uLoop) {
		CGlobalUnitsEx pGlobalUnits = ClientActivity.GetGlobalUnits();
		if (pGlobalUnits != null) {
			pGlobalUnits.PlayGameSoundOnly(uSoundID, uLoop);
		}
	}

	/**
	 * 播放音乐
	 * 
	 * @param uSoundID
	 */
	public void PlayGameSoundOnly(int uSoundID) {
		CGlobalUnitsEx pGlobalUnits = ClientActivity.GetGlobalUnits();
		if (pGlobalUnits != null) {
			pGlobalUnits.PlayGameSoundOnly(uSoundID, 0);
		}
	}

}
