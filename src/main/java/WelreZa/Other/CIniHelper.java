/*
 * Provides static lookups and one in-place update for INI-style text, read from an app asset or
 * from a file path. Each method scans line by line for a header matching "[section]", with
 * optional spaces inside the brackets. It then reads the lines below until the next line that
 * starts with '['. Keys match ignoring case, and a value is everything after the first '=',
 * trimmed. No state is kept between calls: each call reopens and rereads the source, and
 * setProfileString rewrites the file only when it replaced a key.
 */
package WelreZa.Other;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CIniHelper {

    /*****************************************
     * 参数说明：
     * @param assets AssetManager类变量
     * @param section 欲查询配置段落名
     * @param variable 欲查询的变量名（数组）
     * @param defaultValue 某项变量查询不到时返回的数值
     * @param save 保存变量值的字符串数组
      ****************************************/
    public static void getProfileStringEx(AssetManager assets, String path,
                                          String section, String[] variable, String defaultValue, String[] save)
            throws Exception
    {
        boolean isInSection;
        Matcher m;
        Pattern p;
        String allLine;
        int nFind;
        String value;
        // save must be at least as long as variable, because a match at variable[i] writes
        // save[i].
        if(save == null || variable == null || section == null)
        {
            throw new NullPointerException();
        }

        // A missing asset makes assets.open throw, and that exception reaches the caller.
        InputStreamReader inputReader = new InputStreamReader(assets.open(path));
        BufferedReader bufferedReader = new BufferedReader(inputReader);

        try {
            while ((allLine = bufferedReader.readLine()) != null) {
                // Only header lines are cut at ';'; key lines inside the section are just trimmed,
                // so "k=v ;x" yields "v ;x".
                allLine = allLine.trim().split("[;]")[0];
                // 查找节点

                p = Pattern.compile("\\[\\s*" + section + "\\s*\\]");
                m = p.matcher(allLine);
                isInSection = m.matches();

                // 找到配置段落
                if (isInSection == true) {
                    isInSection = false;
                    nFind = 0;
                    // This inner loop shares the reader, so the lines it consumes, including the
                    // header that ends the section, are not seen again by the outer loop.
                    while ((allLine = bufferedReader.readLine()) != null) {
                        allLine = allLine.trim();
                        if (allLine.startsWith("[")) {  // 下一段开始，本段已找完
                            break;
                        }
                        String[] strArray = allLine.split("=");
                        // A key with no '=' or nothing after it ("k" or "k=") splits into one part
                        // and sets save[i] to defaultValue.
                        if (strArray.length == 1) {
                            value = strArray[0].trim();
                            for (int i = 0; i < variable.length; i++) {	//遍历
                                if (value.equalsIgnoreCase(variable[i])) {
                                    nFind++;
                                    save[i] = defaultValue;
                                    break;
                                }
                            }
                        } else if (strArray.length == 2) {
                            value = strArray[0].trim();
                            for (int i = 0; i < variable.length; i++) {	//遍历
                                if (value.equalsIgnoreCase(variable[i])) {
                                    nFind++;
                                    save[i] = strArray[1].trim();
                                    break;
                                }
                            }
                        } else if (strArray.length > 2) {
                            // 如果有一个以上=出现，提取出来第一个=后面的字符串
                            value = strArray[0].trim();
                            for (int i = 0; i < variable.length; i++) //遍历
                            {
                                if (value.equalsIgnoreCase(variable[i]))
                                {
                                    nFind++;
                                    // Takes everything after the first '=', so "url=a=b" yields
                                    // "a=b".
                                    save[i] = allLine.substring(allLine.indexOf("=") + 1).trim();
                                    break;
                                }
                            }
                        }
                        //跳过节点如果全取到（reader.readLine() != null）跳出循环
                        if(nFind == save.length)
                        {
                            break;
                        }
                    }
                }
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputReader != null) {
                inputReader.close();
            }
        }
        return;
    }

    /*****************************************
     * 参数说明：
     * @param section 欲查询配置段落名
     * @param variable 欲查询的变量名
     * @param defaultValue 默认查询到值
     ****************************************/
    public static String getProfileString(AssetManager assets, String path,
                                          String section, String variable, String defaultValue)
            throws Exception
    {

        String allLine;
        String value;
        boolean isInSection;

        // Same scan as getProfileStringEx for a single key, returning at the first match.
        InputStreamReader inputReader = new InputStreamReader(assets.open(path));
        BufferedReader bufferedReader = new BufferedReader(inputReader);

        try {
            while ((allLine = bufferedReader.readLine()) != null) {
                allLine = allLine.trim().split("[;]")[0];
                // 查找节点

                Pattern p = Pattern.compile("\\[\\s*" + section + "\\s*\\]");
                Matcher m = p.matcher(allLine);
                isInSection = m.matches();

                // 找到配置段落
                if (isInSection == true) {
                    isInSection = false;
                    while ((allLine = bufferedReader.readLine()) != null) {
                        allLine = allLine.trim();
                        if (allLine.startsWith("[")) {  // 下一段开始，本段已找完
                            break;
                        }
                        String[] strArray = allLine.split("=");
                        if (strArray.length == 1) {
                            value = strArray[0].trim();
                            // Here a key with no value returns the empty string, not defaultValue.
                            if (value.equalsIgnoreCase(variable)) {
                                allLine = "";
                                return allLine;
                            }
                        } else if (strArray.length == 2) {
                            value = strArray[0].trim();
                            if (value.equalsIgnoreCase(variable)) {
                                allLine = strArray[1].trim();
                                return allLine;
                            }
                        } else if (strArray.length > 2) {
                            // 如果有一个以上=出现，提取出来第一个=后面的字符串
                            value = strArray[0].trim();
                            if (value.equalsIgnoreCase(variable)) {
                                allLine = allLine.substring(allLine.indexOf("=") + 1).trim();
                                return allLine;
                            }
                        }
                    }
                }
            }
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (inputReader != null) {
                inputReader.close();
            }
        }
        // Reached when the section or the key is not found.
        return defaultValue;
    }

    /*****************************************
     * 参数说明：
     * @param file 文件绝对路径
     * @param section 欲查询配置段落名
     * @param variable 欲查询的变量名
     * @param defaultValue 默认查询到值
     ****************************************/
    public static String getProfileString(String file, String section,
                                          String variable, String defaultValue) throws Exception
    {
        String allLine;
        String value;
        boolean isInSection;
        // Reads a plain file path; a missing file throws FileNotFoundException to the caller.
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        try {
            while ((allLine = bufferedReader.readLine()) != null) {
                allLine = allLine.trim().split("[;]")[0];
                // 查找节点
                Pattern p = Pattern.compile("\\[\\s*" + section + "\\s*\\]");
                Matcher m = p.matcher(allLine);
                isInSection = m.matches();

                // 找到配置段落
                if (isInSection == true) {
                    isInSection = false;
                    while ((allLine = bufferedReader.readLine()) != null) {
                        allLine = allLine.trim();
                        if (allLine.startsWith("[")) {  // 下一段开始，本段已找完
                            break;
                        }
                        String[] strArray = allLine.split("=");
                        if (strArray.length == 1) {
                            value = strArray[0].trim();
                            // Unlike the asset overload, a key with no value gives defaultValue
                            // here.
                            if (value.equalsIgnoreCase(variable)) {
                                return defaultValue;
                            }
                        } else if (strArray.length == 2) {
                            value = strArray[0].trim();
                            if (value.equalsIgnoreCase(variable)) {
                                return strArray[1].trim();
                            }
                        } else if (strArray.length > 2) {
                            // 如果有一个以上=出现，提取出来第一个=后面的字符串
                            value = strArray[0].trim();
                            if (value.equalsIgnoreCase(variable)) {
                                return allLine.substring(allLine.indexOf("=") + 1).trim();
                            }
                        }
                    }
                }
            }
        } finally {
            if(bufferedReader != null)
            {
                bufferedReader.close();
            }
        }
        return defaultValue;
    }

    /*****************************************
     * 参数说明：
     * @param file 文件绝对路径
     * @param section 欲查询配置段落名
     * @param variable 欲查询的变量名
     * @param value 欲查询的数值
     ****************************************/
    public static boolean setProfileString(String file, String section,
                                           String variable, String value) throws Exception
    {
        // The whole file is gathered here with CRLF line ends, so it can be written back in one
        // piece.
        String fileContent = "";
        String allLine;
        boolean isInSection;
        boolean bFind = false;

        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));

        try {
            while ((allLine = bufferedReader.readLine()) != null) {
                fileContent += allLine + "\r\n";
                allLine.trim();
                // Each line is copied into fileContent before the ';' cut, so the saved text keeps
                // comments on lines before the section.
                allLine = allLine.split("[;]")[0];
                // 查找节点

                Pattern p = Pattern.compile("\\[\\s*" + section + "\\s*\\]");
                Matcher m = p.matcher(allLine);
                isInSection = m.matches();

                // 找到配置段落
                if (isInSection == true) {
                    bFind = false;
                    while ((allLine = bufferedReader.readLine()) != null) {
                        // The key is the text before the first '=', trimmed.
                        String getValue = allLine.trim().split("=")[0].trim();

                        // After the next header isInSection stays false, so the rest of the file
                        // is copied unchanged.
                        if (getValue.startsWith("[")) {  // 下一段开始，其后原样保留
                            isInSection = false;
                        }
                        // Every matching key line in the section is replaced with "key = value",
                        // using the key as spelled in the file; the old value, indentation and
                        // trailing comment are dropped, so "  Port=80 ;x" set to "90" becomes
                        // "Port = 90".
                        if (isInSection && getValue.equalsIgnoreCase(variable)) {
                            getValue += " = " + value;
                            fileContent += getValue + "\r\n";
                            bFind = true;
                        } else {
                            fileContent += allLine + "\r\n";
                        }
                    }
                    if (bFind)
                    {
                        // The reader is closed before the same file is reopened for writing, and
                        // append false truncates it first.
                        bufferedReader.close();
                        BufferedWriter bufferedWriter = new BufferedWriter(
                                new FileWriter(file, false));
                        bufferedWriter.write(fileContent);
                        bufferedWriter.flush();
                        bufferedWriter.close();
                    }
                    // Returns after the first matching section; a key that is not present is not
                    // added, and the file is left untouched with false returned.
                    return bFind;
                }
            }
        } finally {
            if(bufferedReader != null)
            {
                bufferedReader.close();
            }
        }
        // The section was not found, so the file is unchanged.
        return false;
    }

}
