package DrariRen;

public class tagUserScore {
	/*绑定元宝*/
	public long			lInsure ;
	/* 元宝*/
	public long			lGold ;
	/*积分数字  （变换）*/
	public long			lScore ;
	/*游戏币 银币（经验）*/
	public long			lExperience ;
	/*用户鲜花*/
	public long			lFlower ;
	/*胜利盘数*/		
	public long			lWinCount ;
	/*失败盘数*/
	public long			lLostCount ;
	/*和局盘数*/
	public long			lDrawCount ;
	/*断线数目*/
	public long			lFleeCount ;
	/*用户名次*/
	public long			lWinRate ;
}
