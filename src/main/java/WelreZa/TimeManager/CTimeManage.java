/*
 * Runs repeating timers on a background thread that loops over a shared list of entries, sleeping
 * about a millisecond between passes. SetTime adds an entry and starts the thread when none is
 * alive. KillTime only clears an entry's RUN flag, and the thread removes the entry on a later
 * pass. A due entry goes to its own dispatcher, or to OnTime when it has none.
 */
package WelreZa.TimeManager;

import Lib_Interface.ITimeInterface.ITimeDispath;

import DrariRen.tagTimeInfo;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CTimeManage {
	
	//线程
	protected  Thread			m_Thread;  
	//是否处理
	protected volatile boolean			m_bDisposeTime;	
	//时间信息（定时器线程与调用线程共用）
	protected List<tagTimeInfo> m_vTimeInfo=Collections.synchronizedList(new ArrayList<tagTimeInfo>());
	
	
	ITimeDispath m_Timeinterface; 
	
	/**
	 * Hidden so callers must pass a fallback dispatcher, which may be null because OnTime checks
	 * it.
	 */
	private CTimeManage() 
	{
		
	}
	/** 
	 *构造函数
	 */
	public CTimeManage(ITimeDispath timedispath) 
	{
		m_Timeinterface=timedispath;
	}
	//初始化定时器
	protected void InitTime()
	{
		m_bDisposeTime =false;
		
		m_Thread=null;
		m_Thread = new Thread()
		{
			@Override 
			public void run() 
			{ 
				m_bDisposeTime =true;
				
				//定时器循环
				while (m_bDisposeTime && m_vTimeInfo.isEmpty()!=true )
				{					
					//定时器循环
					int i = 0;
					while (i < m_vTimeInfo.size())
					{		
						//提取信息
						tagTimeInfo timeinfo=m_vTimeInfo.get(i);
						if (timeinfo == null )		
						{
							i++;
							continue;
						}
						
						//移除后下一项已移到当前位置
						if(timeinfo.RUN ==false )
						{
							// Removal takes the same instance lock as the synchronized methods,
							// which walk the list by index; i stays put because the next entry has
							// moved into this slot.
							synchronized (CTimeManage.this) { m_vTimeInfo.remove(i); }
							continue;
						}
										
						//执行是否到期
						long ltimenow=System.currentTimeMillis();
						if (ltimenow >= timeinfo.STARTIME+timeinfo.SPACETIME)
						{
							// Advancing the start by one interval instead of setting it to now
							// keeps firings on a fixed grid: start 1000, interval 500, a pass at
							// 1502 fires and sets start to 1500, so the next firing is due at
							// 2000.
							timeinfo.STARTIME+=timeinfo.SPACETIME;
							
							//执行定时器
							if (timeinfo.TimeDispath == null)
							{
								OnTime(timeinfo.TIME_ID);	
							}
							else
							{
								timeinfo.TimeDispath.OnTime(timeinfo.TIME_ID);
							}							
						}
						i++;
					}			

					try
					{
						 sleep(1);
						
					}
					catch (Exception e)
					{
						Log.e("GAMETIMEEX", "runtime-error"); 
					}
				}
			}};
			//启动线程
			m_Thread.start();		
	}
	//停止定时器
	public void StopTime()
	{
		m_bDisposeTime=false;
	}
	
	//设置定时器
	public synchronized boolean SetTime( int timeid,int spacetime ,ITimeDispath timedispath ) 
	{		
		//是否存在 
		if ( SeachTimeID(timeid)!= -1) 
		{
			return false;
		}
			
		//设置信息		
		m_vTimeInfo.add(new tagTimeInfo(timeid, System.currentTimeMillis(), spacetime, timedispath) );		
		
		//启动定时器
		if (m_Thread==null ||
			m_Thread.isAlive()==false)
		{
			InitTime();			
		}
		
		return true;
	}
	
	//删除定时器
	public synchronized boolean KillTime( int timeid )
	{				
		for (int i = 0; i < m_vTimeInfo.size(); i++)
		{
			tagTimeInfo timeinfo=m_vTimeInfo.get(i);			
			if (timeinfo == null)	continue;
			if (timeinfo.TIME_ID == timeid && timeinfo.RUN)
			{	
				timeinfo.RUN =false;	
				return true;
			}			
		}
		return false;
	}
	
	/** 
	 *查找定时ID
	 *@param timeid 要查找ID
	 *@return 未找到（或已删除）返回－1  正确的值为数组的位置0~...
	 */
	public synchronized int SeachTimeID(int timeid)
	{
		if (m_vTimeInfo!=null) 
		{
			for (int i = 0; i < m_vTimeInfo.size(); i++)
			{
				tagTimeInfo timeinfo=m_vTimeInfo.get(i);
		
				// Killed entries are not matched, so an ID can be set again before the thread
				// removes its old entry.
				if (timeinfo.TIME_ID==timeid && timeinfo.RUN) 
				{
					return i;			
				}
			}
			return -1;
		}
		else 
		{
			return -1;
		}			
	}	
	//时间触发
	protected void OnTime(int timeid)
	{
		if (m_Timeinterface!=null)
		{
			m_Timeinterface.OnTime(timeid);
		}
	}
}
