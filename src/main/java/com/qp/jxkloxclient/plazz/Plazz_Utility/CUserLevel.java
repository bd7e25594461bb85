/*
 * Reads level thresholds and names from an ini asset into two parallel arrays. On a parse error it
 * prints the error and keeps whatever was filled so far.
 */
package com.qp.jxkloxclient.plazz.Plazz_Utility;

import WelreZa.Other.CIniHelper;

import android.content.res.AssetManager;

/** 用户等级：[Level] 段 Count 个等级，第 i 级分数不低于 Score{i}，名称 Name{i}（分数升序） */
public class CUserLevel {
	private long[] m_lScore = new long[0];
	private String[] m_szName = new String[0];

	public CUserLevel(AssetManager assets, String path) {
		try {
			int count = Integer.parseInt(CIniHelper.getProfileString(assets, path, "Level", "Count", "0"));
			m_lScore = new long[count];
			m_szName = new String[count];
			for (int i = 0; i < count; i++) {
				m_lScore[i] = Long.parseLong(CIniHelper.getProfileString(assets, path, "Level", "Score" + i, "0"));
				m_szName[i] = CIniHelper.getProfileString(assets, path, "Level", "Name" + i, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String GetUserLevel(long score) {
		String name = m_szName.length > 0 ? m_szName[0] : "";
		// The result starts from the first name whatever the score, and the loop stops at the
		// first higher threshold. With thresholds 0, 100 and 500, a score of 250 gets name 1 and a
		// score of 50 gets name 0.
		for (int i = 1; i < m_lScore.length && score >= m_lScore[i]; i++)
			name = m_szName[i];
		return name;
	}
}
