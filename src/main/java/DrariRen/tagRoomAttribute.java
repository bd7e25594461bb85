package DrariRen;

/**
 * 类说明 房间属性
 */
public class tagRoomAttribute {
	///游戏桌子数目
	int			TableCount;
	///游戏桌子玩家
	int 		ChairCountPerTable;	
	///游戏房间每页桌子的数量
	int 		TableCountPerPage;	
}
