package DrariRen;

/**
 * 描 述：游戏属性结构体
 */
public class tagGameAttribute {
	///游戏类型 游戏id
	public int 		KindId;
	///游戏玩家数目 游戏椅子数
	public int 		ChairCount;
	///游戏版本 
	public long 	ProcesVersion ;
	///游戏名称
	public String   GameName;
	
	/**
	 * 功能：构造函数
	 * @param kindid 游戏id或者类型
	 * @param playercount 椅子的数量
	 * @param clentversion 游戏版本，为0时不设置
	 * @param szGameName 游戏名称
	 */
	public tagGameAttribute(
			int kindid,
			int playercount,
			long clentversion,
			String szGameName
			){
		KindId = kindid ;
		ChairCount = playercount ;
		GameName = szGameName;
		
		if (clentversion != 0)
		{
			ProcesVersion = clentversion;
		}
	}
}
