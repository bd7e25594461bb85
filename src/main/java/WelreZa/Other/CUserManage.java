/*
 * Keeps a client-side list of user records in a Vector and answers lookups by user ID, nickname,
 * or table and chair. Removal does not shrink the list: DelUserItem, DelTableUserItem and a zero
 * status in UpdataUserItemStatus call Empty() on the record. Lookups and updates skip empty
 * records, and AddUserItem refills the first empty record before appending. Only ReleaseUserItem
 * actually removes elements.
 */
package WelreZa.Other;

import Lib_Interface.UserInterface.IClientUserItem;
import Lib_Interface.UserInterface.IUserManageSkin;

import DrariRen.tagUserInfo;
import DrariRen.tagUserScore;

import java.util.Vector;

public class CUserManage implements IUserManageSkin{
	
	//用户容器定义
	Vector<tagUserInfo> m_UserList=new Vector<tagUserInfo>(); 
	
	
	/**
	 * Inserts a user not yet present, or overwrites the existing record with the same ID through
	 * UpdataUserItem; returns true in both cases and false only for a null argument.
	 */
	@Override
	public boolean AddUserItem( tagUserInfo useritem )
	{
		if(useritem==null ||m_UserList==null)
		{
			return false;
		}
		
		//查询用户
		if(GetUserItem(useritem.lUserID)==null)
		{
			//优先加入空位置
			if(!AddToEmpty( useritem ))
			{
				//填充数据
				m_UserList.add(useritem);	
			}
			
		}
		else
		{
			//更新用户
			UpdataUserItem(useritem);
		}
		
		return true;
	}
	//添加到空位置
	private boolean  AddToEmpty(tagUserInfo useritem)
	{
		for (int i=0;i< m_UserList.size();i++) 
		{
			tagUserInfo temp=m_UserList.get(i);
			if(temp.IsEmpty())
			{
				//填充数据
				temp.lUserID =useritem.lUserID;
				temp.nTableID=useritem.nTableID;
				temp.lGameID =useritem.lGameID;
				temp.nChairID=useritem.nChairID;
				temp.nStatus =useritem.nStatus;
				temp.cbMemberOrder=useritem.cbMemberOrder;
				temp.cbGender=useritem.cbGender;
				temp.nFaceID=useritem.nFaceID;
				temp.CustomID=useritem.CustomID;
				temp.lScore=useritem.lScore;
				temp.szNickName=useritem.szNickName;
				temp.lInsure=useritem.lInsure;
				temp.lFlower=useritem.lFlower;
				temp.lExperience=useritem.lExperience;
				temp.lWinCount=useritem.lWinCount;
				temp.lLostCount=useritem.lLostCount;
				temp.lDrawCount=useritem.lDrawCount;
				temp.lFleeCount=useritem.lFleeCount;
				temp.lWinRate=useritem.lWinRate;
				return true;
			}
		}	
		return false;
	}
	/** 删除用户
	 */
	@Override
	public boolean DelUserItem(long userid)
	{
		if(m_UserList!=null)
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{
				// Empties the first record whose ID matches and leaves the slot in place for
				// AddToEmpty to reuse.
				if(m_UserList.get(i).GetUserID()==userid)
				{
					m_UserList.get(i).Empty();	
					return true;			
				}
			}
		}
		else
		{
			return false;			
		}
		return false;
	}
	@Override
	public boolean UpdataUserItem( tagUserInfo useritem )
	{
		if(m_UserList!=null)
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{			
				tagUserInfo temp=m_UserList.get(i);
				if(!temp.IsEmpty())
				{
					if(temp.GetUserID()==useritem.lUserID)
					{
						// A null or empty incoming nickname keeps the stored one, while every
						// other field is overwritten.
						if (useritem.szNickName!=null && !useritem.szNickName.equals(""))
						{//设置昵称
							 temp.szNickName=useritem.szNickName;
						}
						temp.nTableID=useritem.nTableID;
						temp.lGameID =useritem.lGameID;
						temp.nChairID=useritem.nChairID;
						temp.nStatus =useritem.nStatus;
						temp.cbMemberOrder=useritem.cbMemberOrder;
						temp.cbGender=useritem.cbGender;
						temp.nFaceID=useritem.nFaceID;
						temp.CustomID=useritem.CustomID;
						temp.lScore=useritem.lScore;
						temp.lInsure=useritem.lInsure;
						temp.lFlower=useritem.lFlower;
						temp.lExperience=useritem.lExperience;
						temp.lWinCount=useritem.lWinCount;
						temp.lLostCount=useritem.lLostCount;
						temp.lDrawCount=useritem.lDrawCount;
						temp.lFleeCount=useritem.lFleeCount;
						temp.lWinRate=useritem.lWinRate;
						return true;
					}
					
				}
			}
		}
		else
		{
			return false;			
		}
		
		return false;
	}
	@Override
	public boolean UpdataUserItemStatus( long userid,int tableid,int chairid,int status )
	{
		if(m_UserList!=null)
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{			
				tagUserInfo temp=m_UserList.get(i);
				if(!temp.IsEmpty())
				{
					if(temp.GetUserID()==userid)
					{
						// A status of zero empties the user's record through DelUserItem instead
						// of storing the status; any other value updates only table, chair and
						// status.
						if (status==0)
						{
							DelUserItem(userid);
						}
						else
						{
							temp.nTableID=tableid;
							temp.nChairID=chairid;
							temp.nStatus =status;	
						}					
						return true;
					}
					
				}
			}
		}
		else
		{
			return false;			
		}
		
		return false;
	}
	@Override
	public boolean UpdataUserItemScore( long userid,tagUserScore userscore )
	{
		if(m_UserList!=null)
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{			
				tagUserInfo temp=m_UserList.get(i);
				if(!temp.IsEmpty())
				{
					if(temp.GetUserID()==userid)
					{
						// Only score-related fields change; seat, status and identity stay as they
						// were.
						temp.lScore=userscore.lScore;
						temp.lInsure=userscore.lInsure;
						temp.lFlower=userscore.lFlower;
						temp.lWinCount=userscore.lWinCount;
						temp.lLostCount=userscore.lLostCount;
						temp.lDrawCount=userscore.lDrawCount;
						temp.lFleeCount=userscore.lFleeCount;	
						temp.lExperience=userscore.lExperience;
						temp.lWinRate=userscore.lWinRate;
						return true;
					}
					
				}
			}
		}
		else
		{
			return false;			
		}
		
		return false;
	}
	@Override
	public IClientUserItem GetTableUserItem(int TableID, int ChairID )
	{
		if(m_UserList!=null)
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{
				// Returns the first non-empty record seated at this table and chair, or null.
				if( !m_UserList.get(i).IsEmpty() && m_UserList.get(i).GetTableID()==TableID 
					&& m_UserList.get(i).GetChairID()==ChairID)
				{
					return	m_UserList.get(i);
				}
			}
		}
		else
		{
			return null;			
		} 
		return null;
	}
	@Override
	public IClientUserItem GetUserItem(long userid )
	{
		if(m_UserList!=null)
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{
				if( !m_UserList.get(i).IsEmpty() && m_UserList.get(i).GetUserID()== userid)
				{
					return	m_UserList.get(i);
				}
			}
		}
		else
		{
			return null;			
		} 
		return null;
	}
	@Override
	public IClientUserItem GetUserItem( String nickname )
	{
		// A null or empty nickname returns null without searching.
		if(m_UserList!=null && nickname!=null &&! nickname.equals(""))
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{
				if( !m_UserList.get(i).IsEmpty() && m_UserList.get(i).GetNickName().equals(nickname))
				{
					return	m_UserList.get(i);
				}
			}
		}
		else
		{
			return null;			
		}
		return null;
	}
	@Override
	public IClientUserItem GetMeUserItem()
	{
		// Returns the first element whatever its state, or null when the list has no elements.
		if(m_UserList!=null && !m_UserList.isEmpty())
		{
			return m_UserList.get(0);	
		}
		return null;
	}
	
	
	@Override
	public void ReleaseUserItem(boolean ExceptMe )
	{
		// With ExceptMe, removes elements from index 1 onward one at a time, so only the first
		// element, the one GetMeUserItem returns, remains.
		if(ExceptMe)
		{
			while (m_UserList.size()>1) 
			{
				m_UserList.remove(1);
			}
		}
		else
		{
			if(m_UserList!=null)
			{
				m_UserList.removeAllElements();
				
			}
			else
			{
				m_UserList=new Vector<tagUserInfo>();
			}
		}
	}
	
	
	/**
	 * 清除某桌用户信息
	 */
	@Override
	public boolean DelTableUserItem(int tableid)
	{
		boolean bDel=false;
		if(m_UserList!=null)
		{
			//查找数据
			for(int i=0;i<m_UserList.size();i++)
			{
				// Empties every record on the given table and returns true if at least one
				// matched.
				if(m_UserList.get(i).GetTableID()==tableid)
				{
					m_UserList.get(i).Empty();	
					bDel=true;			
				}
			}
		}
		else
		{
			return false;			
		}
		return bDel;
	}
	
	/**
	 * 是否为空
	 */
	public boolean IsEmpty()
	{
		return m_UserList.isEmpty();
	}
}
