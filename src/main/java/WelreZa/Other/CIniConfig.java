/*
 * Keeps an INI file in memory as a map from section header text, brackets included, to key/value
 * Properties. OnReadConfig loads the file at the constructor's path into the map. The getters and
 * setters work only on the map, and OnSaveConfig writes the whole map back over the file. Changes
 * reach disk only when OnSaveConfig is called after them.
 */
package WelreZa.Other;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class CIniConfig {
	
	/**
	 * Keys are header lines as read, such as "[net]"; lookups add the brackets around the bare
	 * section name callers pass.
	 */
	private final HashMap<String, Properties> IniMap = new HashMap<String, Properties>();
	private String szPath;
	
	/**
	 * Leaves szPath null, so OnReadConfig and OnSaveConfig return at once.
	 */
	CIniConfig(){
		//此处只是为了除了带参的构造函数，其他构造函数不使用
	}
	
	/**
	 * 初始化配置文件
	 * @param szpath 配置文件路径
	 */
	public CIniConfig(String szpath) throws Exception{
		// A bad path is only logged; the object is still built and its later reads and saves
		// return early.
		if(szpath == null || szpath.equals("")){
			Log.d("CIniConfig", "路径错误" + szpath);
		}
		szPath = szpath;
	}
	
	public void OnReadConfig(){
		if(szPath == null || szPath.equals("")){
			Log.d("CIniConfig", "路径错误" + szPath);
			return;
		}
		try {		
			BufferedReader bufferedReader = new BufferedReader(new FileReader(szPath));	
		
			String strLine = "";
			String section = "";
			Properties current = null;
			boolean bSomeLost = false;
			while ((strLine = bufferedReader.readLine()) != null) {
				
				Log.d("IniConfig", "读取行>>>>" + strLine);
				
				// Trims the line, then cuts it at the first ';', so "port=80 ;main" keeps "port=80
				// ".
				strLine = strLine.trim().split("[;]")[0];

				if (strLine.startsWith("[") && strLine.endsWith("]")) {
					// A section's Properties are stored only when the next header appears; a
					// repeated header replaces the earlier section, and same-named sections
					// already in the map are overwritten.
					if (current != null) {
						IniMap.put(section, current);
					}
					section = strLine;
					current = new Properties();
					bSomeLost = true;
					Log.d("IniConfig", "找到节点:" + section);
					continue;
				}
				

				// Lines before the first header are ignored.
				if (section == null || section.equals("")|| current == null) {
					continue;
				}

				if (strLine.indexOf("=") != -1) {
					String[] strArray = strLine.split("=");
					// Only lines that split into exactly two parts are kept: "a=b=c" gives three
					// and "a=" gives one, so both are dropped.
					if (strArray.length == 2) {
						current.put(strArray[0].trim(), strArray[1].trim());
						Log.d("IniConfig", "找到配置:Key>>" + strArray[0].trim() + ";Value>>" + strArray[1].trim());
					}
				}
			}
			
			//读完文件的最后一行时，没有换行符再循环一次，所以这里最后判断一次。
			if (bSomeLost && section != null && current != null && !section.equals("")) {
				IniMap.put(section, current);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void OnSaveConfig(){
		//每次保存配置都要重新写文件
		if(szPath == null || szPath.equals("")){
			Log.d("CIniConfig", "路径错误" + szPath);
			return;
		}
		try {
			// Opening with append false truncates the file at once, so an empty map leaves the
			// file empty.
			BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(szPath, false));
			
			String save = "";
			//遍历MAP和prople
			//先拼好字符串，优化文件操作
			Iterator<Map.Entry<String, Properties>> itermap = IniMap.entrySet().iterator();  
	        // Sections come out in HashMap order, not file order; each is written as its header,
	        // then "key = value" lines, all ending in CRLF.
	        while(itermap.hasNext()) {  
	            Map.Entry<String, Properties> entrymap = itermap.next();
	            save += entrymap.getKey() + "\r\n";
	            Properties p = entrymap.getValue();
	            if (p != null) {
	            	Iterator<Map.Entry<Object, Object>> itervalue = p.entrySet().iterator();  
			        while(itervalue.hasNext()) {  
			        	Map.Entry<Object, Object> entryvalue = itervalue.next();
			        	save += entryvalue.getKey() + " = " + entryvalue.getValue() + "\r\n";  
			        } 
	            }

	        }
	        if(save != null && !save.equals("")){
				bufferedWriter.write(save);
				bufferedWriter.flush();
				bufferedWriter.close();
	        }
		    
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	//Private Function
	private String OnGetValue(String section, String variable){
		// Returns null when the section or key is missing; each getter turns that into its
		// default.
		Properties p = IniMap.get("[" + section + "]");
		if(p != null){
			String property = p.getProperty(variable);
			if(property != null){
				Log.d("OnGetValue", "获取成功:" + property);
				return property;
			}
		}
		Log.d("OnGetBoolean", "获取失败");
		return null;
	}
	
	//Get Function
	public String OnGetString(String section, String variable, String defvalue){
		String value = OnGetValue(section, variable);
		if(value == null){
			value = defvalue;
		}
		return value;
	}
	
	public long OnGetLong(String section, String variable, long defvalue){
		String value = OnGetValue(section, variable);
		if(value != null){
			// Stored text that is not a number makes the parse throw NumberFormatException instead
			// of giving the default; the int, double, float and byte getters behave the same.
			return Long.parseLong(value);
		}
		return defvalue;
	}
	
	public int OnGetInt(String section, String variable, int defvalue){
		String value = OnGetValue(section, variable);
		if(value != null){
			return Integer.parseInt(value);
		}
		return defvalue;
	}
	
	public double OnGetDouble(String section, String variable, double defvalue){
		String value = OnGetValue(section, variable);
		if(value != null){
			return Double.parseDouble(value);
		}
		return defvalue;
	}
	
	public float OnGetFloat(String section, String variable, float defvalue){
		String value = OnGetValue(section, variable);
		if(value != null){
			return Float.parseFloat(value);
		}
		return defvalue;
	}
	
	public byte OnGetByte(String section, String variable, byte defvalue){
		String value = OnGetValue(section, variable);
		if(value != null){
			return Byte.parseByte(value);
		}
		return defvalue;
	}
	
	public boolean OnGetBoolean(String section, String variable, boolean defvalue){
		String value = OnGetValue(section, variable);
		if(value != null){
			// Gives true only for "true" in any case; any other stored text gives false, not the
			// default.
			return Boolean.parseBoolean(value);
		}
		return defvalue;
	}
	
	//Set Function
	public boolean OnSetValue(String section, String variable, Object value){
		if(value != null){
			String szvalue = value.toString();
			Properties p = IniMap.get("[" + section + "]");
			if(p != null){
				// setProperty returns the previous value, so this is true only when the key
				// already existed; a new key in an existing section is still stored but reports
				// false.
				if(p.setProperty(variable, szvalue) != null){
					Log.d("IniConfig", "设置配置完成:Key>>" + variable + ";Value>>" + szvalue);
					return true;
				}else{
					Log.d("IniConfig", "设置配置失败:Key>>" + variable + ";Value>>" + szvalue);
				}		
			}else{
				// With no such section nothing is stored.
				Log.d("IniConfig", "未找到配置section>>" + section + ";Key>>" + variable + ";Value>>" + szvalue);
			}			
		}
		return false;
	}

	//Add Function
	public boolean OnAddValue(String section, String variable, Object value){
		if(value != null){
			String szvalue = value.toString();
			Properties p = IniMap.get("[" + section + "]");
			if(p != null){
				if(p.setProperty(variable, szvalue) != null){
					Log.d("IniConfig", "添加配置(找到已有节点" + section + "):Key>>" + variable + ";Value>>" + szvalue);
					return true;
				}else{
					Log.d("IniConfig", "添加配置失败:节点>>" + section + ";Key>>" + variable + ";Value>>" + szvalue);
				}		
			}else{
				//section不存在
				p = new Properties();
				p.setProperty(variable, szvalue);
				// A new section makes put return null, so the second message is logged and false
				// is returned, though the section and its key are now in the map; true comes only
				// from overwriting an existing key.
				if(IniMap.put("[" + section + "]", p) != null){
					Log.d("IniConfig", "添加配置完成：节点>>" + section + ";Key>>" + variable + ";Value>>" + szvalue);
				}else{
					Log.d("IniConfig", "添加配置失败:节点>>" + section + ";Key>>" + variable + ";Value>>" + szvalue);
				}			
			}			
		}
		return false;
	}
}
