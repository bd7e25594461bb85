/*
 * Keeps a set of CRadioButtons mutually exclusive by becoming each bound button's single-click
 * listener and storing the button's view id. A click on an unselected button looks up every bound
 * id in the CActivity view hierarchy, ticks the clicked one, clears the rest, and reports the
 * change through IClickedChangeListener.
 */
package DalraRio.View.ButtonView;

import Lib_Handle.CTagID;

import Lib_Interface.ButtonInterface.IClickedChangeListener;
import Lib_Interface.ButtonInterface.IRadioButton;
import Lib_Interface.ButtonInterface.ISingleClickListener;

import DalraRio.CActivity;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义一组RadioButton,处于同组时彼此互斥
 * 
 */
public class CRadioGroup implements ISingleClickListener {

	// 存储管理的所有ID
	protected List<Integer> RadioViewIDList = new ArrayList<Integer>();
	// 管理当前选中项的视图ID
	protected int m_nSelectID = Integer.MIN_VALUE;
	// 对应组的ID
	protected CTagID m_TagID;
	// 改变选择项的回调接口
	protected IClickedChangeListener ClickedChangeListener;

	/**
	 * 构造函数
	 */
	CRadioGroup() {

	}

	public CRadioGroup(IClickedChangeListener ClickedChangeListener) {
		if (ClickedChangeListener == null) {
			throw new NullPointerException();
		}
		this.ClickedChangeListener = ClickedChangeListener;
		m_TagID = new CTagID();
	}

	public int getId() {
		return m_TagID.GetTag();
	}

	/**
	 * 获取当前ID
	 */
	public int GetSelectID() {
		// Integer.MIN_VALUE means no button has been bound yet, and asking for the selection then
		// throws.
		if (m_nSelectID == Integer.MIN_VALUE)
			throw new NullPointerException();
		return m_nSelectID;
	}

	/**
	 * 实现系统回调
	 */
	@Override
	public boolean onSingleClick(View v, Object obj) {
		if (v.getId() != m_nSelectID) { // 如果选择的不是当前项
			if (v instanceof IRadioButton) { // 且该项是IRadiobtton的链接就执行
				for (int i = 0; i < RadioViewIDList.size(); i++) {
					// The buttons must be attached to the activity from CActivity.GetInstance(),
					// since they are found there by id.
					View view = CActivity.GetInstance().findViewById(RadioViewIDList.get(i));
					if (view.getId() != v.getId()) {
						((IRadioButton) view).SetTickOff(false);
					} else {
						((IRadioButton) view).SetTickOff(true);
					}
				}
				m_nSelectID = v.getId();
				// 回调IRadioGroup接口
				ClickedChangeListener.onCheckedChanged(getId(), m_nSelectID);
				return true;
			}
		}
		return false;
	}

	/**
	 * 绑定新的单选按钮，首个绑定的按钮默认选中
	 */
	public void onBindingRadio(CRadioButton radiobutton) {
		if (radiobutton != null) {
			// The first button bound becomes the selection without calling ClickedChangeListener;
			// later buttons start unticked.
			if (m_nSelectID == Integer.MIN_VALUE) {
				m_nSelectID = radiobutton.getId();
				radiobutton.SetTickOff(true);
			} else {
				radiobutton.SetTickOff(false);
			}
			// This replaces any single-click listener the button already had.
			radiobutton.setSingleClickListener(this);
			RadioViewIDList.add(radiobutton.getId());
		}
	}
}
