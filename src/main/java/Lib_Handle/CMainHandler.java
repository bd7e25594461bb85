package Lib_Handle;

import Lib_Interface.HandleInterface.IMainMessage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** UI-thread handler: hands (what, arg1, obj) to the listener whose GetTag() equals arg2; other messages are dropped. */
public class CMainHandler extends Handler {
	private final List<IMainMessage> m_List = new CopyOnWriteArrayList<IMainMessage>();

	public CMainHandler() {
		super(Looper.getMainLooper());
	}

	public void AddMainMessage(IMainMessage listener) {
		if (listener != null) m_List.add(listener);
	}

	@Override
	public void handleMessage(Message msg) {
		for (IMainMessage l : m_List) {
			if (l.GetTag() == msg.arg2) {
				l.MainMessagedispatch(msg.what, msg.arg1, msg.obj);
				return;
			}
		}
	}
}
