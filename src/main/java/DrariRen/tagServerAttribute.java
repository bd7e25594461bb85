package DrariRen;

/**
 * 类说明 服务器属性
 */
public class tagServerAttribute {

	//游戏信息
	public int			wKindID ;
	public int 			wServerID ;
	public String		szServerName;
	/*服务器类型*/
    public int			wSerType;
    		
	//房间规则
	public long			dwServerRule ;
	public long			dwAVServerAddr;/*音视频服务器IP*/
	public int			wAVServerID;/*音视频服务器端口*/
	
	//空构造函数
	public tagServerAttribute(){
		szServerName = "";
	}
}
