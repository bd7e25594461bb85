/*
 * Reads and writes ini values through CIniHelper, both from an app asset and from a temporary
 * file.
 */
package WelreZa.Other;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CIniHelperTest {

	@Test
	public void phrasesAskedInAnotherOrderThanTheFileLandAtTheirOwnKeys() throws Exception {
		String[] save = new String[2];
		// The keys are asked for in the reverse of their file order, and each answer must land at
		// the index of its own key.
		CIniHelper.getProfileStringEx(RuntimeEnvironment.getApplication().getAssets(), "ini/phraseinfo.ini",
				"GameChatShort", new String[] {"ChatItem9", "ChatItem0"}, "", save);
		assertEquals("我先走了，再见。", save[0]);
		assertEquals("大家好！", save[1]);
	}

	@Test
	public void aKeyIsReadAndSetInItsOwnSectionOnly() throws Exception {
		File ini = File.createTempFile("test", ".ini");
		ini.deleteOnExit();
		// Key y exists only in section B, while x exists in both; lines end in CRLF.
		Files.write(ini.toPath(), "[A]\r\nx = 1\r\n[B]\r\ny = 2\r\nx = 3\r\n".getBytes(StandardCharsets.UTF_8));
		String path = ini.getPath();
		assertEquals("none", CIniHelper.getProfileString(path, "A", "y", "none"));
		// Setting a key that the section lacks returns false. Changing A's x must leave B's x at
		// 3.
		assertFalse(CIniHelper.setProfileString(path, "A", "y", "5"));
		assertTrue(CIniHelper.setProfileString(path, "A", "x", "4"));
		assertEquals("4", CIniHelper.getProfileString(path, "A", "x", "none"));
		assertEquals("3", CIniHelper.getProfileString(path, "B", "x", "none"));
		assertEquals("2", CIniHelper.getProfileString(path, "B", "y", "none"));
	}
}
