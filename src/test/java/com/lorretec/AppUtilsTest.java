/*
 * Unit tests of the AppUtils helpers for JSON, Base64, URL coding, display metrics, view
 * visibility and collections, each checking results on normal, empty, null and malformed input.
 */
package com.lorretec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void getJsonStringReadsOneFieldOrGivesEmpty() {
        assertEquals("v", AppUtils.getJsonString("{\"k\":\"v\"}", "k"));
        // A missing key, text that is not JSON and null input all give an empty string rather than
        // null or an exception.
        assertEquals("", AppUtils.getJsonString("{\"k\":\"v\"}", "missing"));
        assertEquals("", AppUtils.getJsonString("no json", "k"));
        assertEquals("", AppUtils.getJsonString(null, "k"));
    }

    @Test
    public void decodeBase64ReadsBothAlphabets() {
        assertArrayEquals("Man".getBytes(), AppUtils.decodeBase64("TWFu", 0));
        assertArrayEquals("M".getBytes(), AppUtils.decodeBase64("TQ==", 0));
        // Padding is optional: "TWE" is three characters, 18 bits, which hold two whole bytes.
        assertArrayEquals("Ma".getBytes(), AppUtils.decodeBase64("TWE", 0));
        // Line breaks are skipped, and padding in the middle is accepted, so two groups decode in
        // sequence.
        assertArrayEquals("ManMa".getBytes(), AppUtils.decodeBase64("TW\nFu\r\nTWE=", 0));
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff}, AppUtils.decodeBase64("+/8=", 0));
        // Flag 8 selects the URL-safe alphabet, in which '-' and '_' stand for the values that '+'
        // and '/' have in the standard one.
        assertArrayEquals(new byte[]{(byte) 0xfb, (byte) 0xff}, AppUtils.decodeBase64("-_8", 8));
    }

    @Test
    public void decodeBase64RejectsOneStrayCharacter() {
        // Five characters leave one character, six bits, after the first group; that cannot make a
        // byte, so decoding throws.
        assertThrows(IllegalArgumentException.class, () -> AppUtils.decodeBase64("TWFuT", 0));
    }

    @Test
    public void urlCodingRoundTripsAndKeepsStrayEscapes() {
        String text = "a b&c=ü";
        assertEquals(text, AppUtils.urlDecode(AppUtils.urlEncode(text)));
        // A '%' followed by non-hex characters is kept as literal text.
        assertEquals("%zz", AppUtils.urlDecode("%zz"));
        // A '+' stays a plus sign and is not turned into a space.
        assertEquals("a+b", AppUtils.urlDecode("a+b"));
        assertEquals("", AppUtils.urlEncode(""));
        assertEquals("", AppUtils.urlDecode(""));
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp-xxhdpi")
    public void displayHelpersUseTheDisplayMetrics() {
        AppUtils.initApplication(RuntimeEnvironment.getApplication());
        // xxhdpi has a density of 3, so 10 dp is 30 px, and 1.5 dp is 4.5 px, rounded to 5.
        assertEquals(30, AppUtils.dp2px(10));
        assertEquals(5, AppUtils.dp2px(1.5f));
        // The width qualifier of 400 dp at density 3 gives 1200 px.
        assertEquals(1200, AppUtils.getScreenWidth());
    }

    @Test
    public void showAndHideViewSetTheVisibility() {
        View view = new View(RuntimeEnvironment.getApplication());
        AppUtils.hideView(view);
        assertEquals(View.GONE, view.getVisibility());
        AppUtils.showView(view);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Null views must be ignored without throwing.
        AppUtils.showView(null);
        AppUtils.hideView(null);
    }

    @Test
    public void collectionHelpers() {
        assertTrue(AppUtils.isEmpty(null));
        assertTrue(AppUtils.isEmpty(Collections.emptyList()));
        assertFalse(AppUtils.isEmpty(Collections.singletonList(1)));
        List<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3, 2));
        // Only the first 2 in [1, 2, 3, 2] is removed, leaving [1, 3, 2]; with no match the list
        // stays the same and the result is false.
        assertTrue(AppUtils.removeFirstMatch(list, x -> x == 2));
        assertEquals(Arrays.asList(1, 3, 2), list);
        assertFalse(AppUtils.removeFirstMatch(list, x -> x == 9));
        assertEquals(3, list.size());
        // A null list is expected to throw a NullPointerException.
        assertThrows(NullPointerException.class, () -> AppUtils.removeFirstMatch(null, x -> true));
    }
}
