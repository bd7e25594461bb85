/*
 * Holds one stored login: account, password, auto-logon flag (0 or 1) and last logon time; strings
 * start empty.
 */
package DrariRen;

public class tagAccountsDB {

	// 登陆信息
	public long			m_lLastLogon ;
    /*0:非自动登录，1:自动登录*/
    public int			m_nAutoLogon;
    /*本地帐号*/
    public String		m_szAccounts ;
	/*密码信息*/
	public String		m_szPass ;
	
	public tagAccountsDB(){
		m_nAutoLogon = 0;
		m_szAccounts = "";
		m_szPass = "";
	}
}
