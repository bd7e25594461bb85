/*
 * Scans the app's Java sources for image names and for ini or txt asset paths written as string
 * literals. It then checks that each image exists in all four sets under oxres and that each asset
 * exists under assets. Missing files are collected rather than failing at the first one, so a
 * single failure lists them all.
 */
package com.qp.jxkloxclient;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

/** Every image name the code loads under RES_PATH, and every asset it reads, is there in each of the four sets. */
public class ResourcesTest {
	private static final String[] SETS = {"l", "m", "h", "x"};

	@Test
	public void everyImageAndAssetTheCodeNamesExists() throws IOException {
		TreeSet<String> names = new TreeSet<>();
		List<String> assets = new ArrayList<>();
		Pattern literal = Pattern.compile("\"([A-Za-z_0-9/]+)\\.png\"");
		// Matches the pattern "prefix" + i + ".png". The loop bound does not appear in the source
		// text, so count sets how many numbered names each prefix stands for.
		Pattern numbered = Pattern.compile("\"([A-Za-z_0-9/]+)\"\\s*\\+\\s*i\\s*\\+\\s*\"\\.png\"");
		Pattern asset = Pattern.compile("\"((ini|txt)/[A-Za-z_0-9]+\\.(ini|txt))\"");
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
				String src = new String(Files.readAllBytes(f), "UTF-8");
				for (Matcher m = literal.matcher(src); m.find(); ) names.add(m.group(1) + ".png");
				for (Matcher m = numbered.matcher(src); m.find(); ) {
					String prefix = m.group(1);
					// For example, prefix card/ yields card/0.png through card/54.png, and an
					// unlisted prefix yields 0 to 2.
					int count = prefix.startsWith("card/") ? 55 : prefix.startsWith("expression/") ? 80
							: prefix.contains("cardtype/") ? 12 : 3;
					for (int i = 0; i < count; i++) names.add(prefix + i + ".png");
				}
				for (Matcher m = asset.matcher(src); m.find(); ) assets.add(m.group(1));
			}
		}
		// Checks the scan itself: far fewer names would mean the patterns no longer match the
		// sources.
		assertTrue(names.size() > 300);
		List<String> missing = new ArrayList<>();
		for (String set : SETS) {
			Path root = Paths.get("src/main/resources/oxres", set);
			for (String name : names) {
				// A name with a folder must exist at exactly that path, while a bare name may sit
				// in any folder of the set.
				boolean found = name.contains("/") ? Files.exists(root.resolve(name)) : Files.walk(root).anyMatch(p -> p.endsWith(name));
				if (!found) missing.add(set + "/" + name);
			}
		}
		for (String a : assets)
			if (!a.equals("ini/gameoption.ini") && !Files.exists(Paths.get("src/main/assets", a))) missing.add(a);
		assertEquals("missing: " + missing, 0, missing.size());
	}
}
