/*
 * Checks numeric, collection, container and reflection helpers against fixed expected results. It
 * covers rounding and number formatting, random values within bounds, null-tolerant collection
 * queries, list reordering and splitting, map counters and money conversion, small containers,
 * filter combination, pair sorting, and calling setters by name on the nested Bean.
 */
package com.welvolor.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvolor.collection.Tuple;
import com.welvolor.money.Money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class NumbersAndCollectionsTest {

	@Test
	void roundsAndFormatsNumbers() throws Exception {
		assertEquals(1.23, MathUtil.round(1.2345, 2));
		// A negative scale is accepted and turns 1.5 into 2.0.
		assertEquals(2.0, MathUtil.round(1.5, -1));
		assertEquals("5.00", MathUtil.formatCurrency(5));
		assertEquals("1.50", MathUtil.formatCurrency(1.5));
		assertEquals("3.00", MathUtil.formatCurrency(2.999));
		// formatCurrency prints two decimals without grouping separators, rounding 2.999 up to
		// 3.00.
		assertEquals("12345678.90", MathUtil.formatCurrency(12345678.9));
		assertTrue(MathUtil.isInteger(4.0));
		assertFalse(MathUtil.isInteger(4.5));
		assertFalse(MathUtil.isInteger(null));
		// The expected strings show 1100000.0 without separators, 12345678.9 with commas, at most
		// three decimals, and null as empty.
		assertEquals("1100000", MathUtil.decimalFormat(1100000.0));
		assertEquals("12,345,678.9", MathUtil.decimalFormat(12345678.9));
		assertEquals("1.012", MathUtil.decimalFormat(1.0123123));
		assertEquals("", MathUtil.decimalFormat(null));
		// Commas are dropped wherever they sit, so -1,2345.6 parses as -12345.6; blank input gives
		// 0.0.
		assertEquals(-12345.6, MathUtil.decimalParse("-1,2345.6"));
		assertEquals(0.0, MathUtil.decimalParse("  "));
		assertEquals("1.50", FormatUtil.getDecimalFormat(2).format(1.5));
		// With zero decimals 2.5 formats as 2, following DecimalFormat's default half-even
		// rounding.
		assertEquals("2", FormatUtil.getDecimalFormat(0).format(2.5));
	}

	@Test
	void randomNumbersStayInRange() {
		// Repeated 200 times because the values are random.
		for (int i = 0; i < 200; i++) {
			double d = MathUtil.getRandomDouble(100, 150, 2);
			assertTrue(d >= 100 && d <= 150, String.valueOf(d));
			// The three-argument form returns values already rounded to 2 places.
			assertEquals(d, MathUtil.round(d, 2));
			double small = MathUtil.getRandomDouble(0.25, 0.75);
			// The two-argument form includes the lower bound and excludes the upper.
			assertTrue(small >= 0.25 && small < 0.75, String.valueOf(small));
			// Digits 0 to 8 are all excluded, which leaves 9 as the only possible result.
			int digit = MathUtil.getRandomDigit(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 });
			assertEquals(9, digit);
		}
		// Equal bounds return that value, and a lower bound above the upper throws.
		assertEquals(5.0, MathUtil.getRandomDouble(5, 5));
		assertThrows(IllegalArgumentException.class, () -> MathUtil.getRandomDouble(6, 5));
	}

	@Test
	void collectionsEmptinessContainsAndTail() {
		assertTrue(CollectionUtil.isEmpty(null));
		// null and empty collections count alike; one element in any argument makes the result
		// false.
		assertTrue(CollectionUtil.isAllEmpty(null, new ArrayList(), Collections.emptySet()));
		assertFalse(CollectionUtil.isAllEmpty(null, null, Arrays.asList(1)));
		List<Integer> five = Arrays.asList(0, 1, 2, 3, 4);
		// getTail returns the last n items. A count beyond the size returns the same list object,
		// and a negative count gives an empty list.
		assertEquals(Arrays.asList(3, 4), CollectionUtil.getTail(five, 2));
		assertSame(five, CollectionUtil.getTail(five, 9));
		assertEquals(Collections.emptyList(), CollectionUtil.getTail(five, -1));
		assertTrue(CollectionUtil.contains(new Object[] { "a", 2 }, 2));
		assertFalse(CollectionUtil.contains(Arrays.asList("a"), null));
		assertTrue(CollectionUtil.containsIgnoreCase(Arrays.asList(" Apple "), "apple"));
		assertFalse(CollectionUtil.containsIgnoreCase(Arrays.asList("Apple"), "pear"));
	}

	@Test
	void collectionsMoveSplitCountAndConvert() {
		List<String> list = new ArrayList<String>(Arrays.asList("a", "b", "c", "d"));
		// Moving index 1 by 10 is clamped to the end and returns 3. Moving index 2 by -5 is
		// clamped to the front and returns 0. An index outside the list returns -1.
		assertEquals(3, CollectionUtil.movePosition(list, 1, 10));
		assertEquals(Arrays.asList("a", "c", "d", "b"), list);
		assertEquals(0, CollectionUtil.movePosition(list, 2, -5));
		assertEquals(Arrays.asList("d", "a", "c", "b"), list);
		assertEquals(-1, CollectionUtil.movePosition(list, 4, 1));

		// Chunks of 4 leave a shorter last part, and a chunk size of 0 yields null.
		List<List> parts = CollectionUtil.splitList(Arrays.asList(0, 1, 2, 3, 4, 5), 4);
		assertEquals(Arrays.asList(Arrays.asList(0, 1, 2, 3), Arrays.asList(4, 5)), parts);
		assertNull(CollectionUtil.splitList(Arrays.asList(1), 0));
		assertEquals(Arrays.asList("x", null), CollectionUtil.toList("x", null));

		Map<String, Integer> counts = new HashMap<String, Integer>();
		// A missing key starts from zero, so adding 2 then 3 gives 5.
		CollectionUtil.incrementInt(counts, "k", 2);
		CollectionUtil.incrementInt(counts, "k", 3);
		assertEquals(Integer.valueOf(5), counts.get("k"));

		// Converting 1.255 gives Money printing 1.25, and converting back yields the double 1.25.
		Map<String, Money> money = CollectionUtil.convertToMapOfStringMoney(Collections.singletonMap("a", 1.255));
		assertEquals("1.25", money.get("a").toString());
		assertEquals(Double.valueOf(1.25), CollectionUtil.convertToMapOfStringDouble(money).get("a"));
	}

	@Test
	void smallContainers() {
		ListMap<String, Integer> lm = new ListMap<String, Integer>();
		// getList gives null for an unknown key, and addToList creates the list on first use.
		assertNull(lm.getList("k"));
		lm.addToList("k", 1);
		lm.addToList("k", 2);
		assertEquals(Arrays.asList(1, 2), lm.getList("k"));

		ListMerger merger = new ListMerger();
		merger.addList(Arrays.asList("A", "B", "C"));
		merger.addList(null);
		merger.addList(Arrays.asList("1", "2", "3", "4", "5"));
		// Lists are interleaved item by item, the null list is skipped, and the tail of the longer
		// list is appended.
		assertEquals(Arrays.asList("A", "1", "B", "2", "C", "3", "4", "5"), merger.merge());
		assertEquals("Tuple: left=a, right=1", new Tuple<String, Integer>("a", 1).toString());

		Filter<Integer> positive = (item, ctx) -> item > 0;
		Filter<Integer> even = (item, ctx) -> item % 2 == 0;
		// The combined filter includes an item only when both filters do, while a null filter
		// array includes everything.
		Filter<Integer> both = new Filters<Integer>().combineFilters(positive, even);
		assertTrue(both.include(4, null));
		assertFalse(both.include(3, null));
		assertFalse(both.include(-2, null));
		assertTrue(new Filters<Integer>().combineFilters((Filter[]) null).include(-1, null));

		List<NameValuePair> pairs = new ArrayList<NameValuePair>(Arrays.asList(
				new NameValuePair("beta", "2"), new NameValuePair(null, "0"), new NameValuePair("Alpha", "1")));
		// Sorting by name puts the null name first, then Alpha, then beta.
		Collections.sort(pairs, new NameValuePairNameComparator());
		assertEquals("[null=0, Alpha=1, beta=2]", pairs.toString());
	}

	/**
	 * Target for the setter-by-name calls. setName, setSize and setFlag take String, Long and
	 * Boolean, while setCount takes a primitive long.
	 */
	public static class Bean {
		String name;
		Long size;
		Boolean flag;

		public void setName(String name) {
			this.name = name;
		}

		public void setSize(Long size) {
			this.size = size;
		}

		public void setFlag(Boolean flag) {
			this.flag = flag;
		}

		public void setCount(long count) {
		}
	}

	@Test
	void setsBeanPropertiesByName() throws Exception {
		Bean bean = new Bean();
		LangUtil.setString(bean, "setName", "box");
		LangUtil.setLong(bean, "setSize", 7L);
		LangUtil.setBoolean(bean, "setFlag", Boolean.TRUE);
		assertEquals("box", bean.name);
		assertEquals(Long.valueOf(7), bean.size);
		assertEquals(Boolean.TRUE, bean.flag);
		// No matching method is found for the primitive-long setCount, so setLong throws
		// NoSuchMethodException.
		assertThrows(NoSuchMethodException.class, () -> LangUtil.setLong(bean, "setCount", 1L));
		// A null target returns quietly without throwing.
		LangUtil.setString(null, "setName", "x");
	}
}
