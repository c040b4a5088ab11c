/*
 * Checks that every resource named in res/values/public.xml resolves, through its R class field,
 * back to the same type and name, so the ids the code compiles against match the packaged
 * resources.
 */
package com.obtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyResourceWrittenResolvesAtItsRJavaId() throws Exception {
		String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), StandardCharsets.UTF_8);
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		Matcher entry = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\"").matcher(xml);
		int count = 0;
		while (entry.find()) {
			// A type or name missing from R throws here and fails the test.
			int id = Class.forName("com.obtemex.R$" + entry.group(1)).getField(entry.group(2)).getInt(null);
			assertEquals("com.obtemex:" + entry.group(1) + "/" + entry.group(2), resources.getResourceName(id));
			count++;
		}
		// Guards against the pattern matching nothing, which would let the loop pass vacuously.
		assertTrue(count > 90);
	}
}
