package Lib_Handle;

import Lib_Interface.HandleInterface.ISubMessage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Worker-thread handler: hands (what, arg1, obj) to the listener whose GetTag() equals arg2; other messages are dropped. */
public class CSubHandler extends Handler {
	private final List<ISubMessage> m_List = new CopyOnWriteArrayList<ISubMessage>();

	public CSubHandler(Context context, Looper looper) {
		super(looper);
	}

	public void AddSubMessage(ISubMessage listener) {
		if (listener != null) m_List.add(listener);
	}

	@Override
	public void handleMessage(Message msg) {
		for (ISubMessage l : m_List) {
			if (l.GetTag() == msg.arg2) {
				l.SubMessagedispatch(msg.what, msg.arg1, msg.obj);
				return;
			}
		}
	}
}
