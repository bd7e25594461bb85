/*
 * Pairs a message payload with the callback to run for it; the empty constructor leaves both null.
 */
package DrariRen;

import Lib_Interface.ICallBack;

/**
 * 类说明 消息链表项项类
 */
public class tagMessageEx {

	////////属性
	public Object Obj;
	public ICallBack CallBack;
	
	//////方法
	public tagMessageEx(){}

	public tagMessageEx(Object obj , ICallBack callback)
	{
		Obj = obj;
		CallBack = callback;
	}
}
