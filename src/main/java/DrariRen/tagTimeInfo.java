/*
 * Holds one timer's id, start time, interval, running flag and the dispatcher that handles it.
 */
package DrariRen;

import Lib_Interface.ITimeInterface.ITimeDispath;

/**
 * 类说明 定时器信息
 */
public class tagTimeInfo {

	public int          TIME_ID ;           //定时器id
	/*开始时间*/
	public long 		STARTIME ; 
	/*时间间隔*/
	public long       	SPACETIME ; 
	/*是否运行*/
	public boolean  	RUN ; 
	/*时间分派和处理类*/
	public ITimeDispath	TimeDispath ;	
	
	//private构造函数
	private tagTimeInfo(){
	}
	
	/**
	 * The only public way to build one, and it always starts the timer in the running state.
	 */
	public tagTimeInfo(int timeid,long startime,long spacetime,ITimeDispath timedispath){
		TIME_ID = timeid ;
		STARTIME = startime ;
		SPACETIME = spacetime ;
		TimeDispath = timedispath ;
		RUN = true ;
	}
}
