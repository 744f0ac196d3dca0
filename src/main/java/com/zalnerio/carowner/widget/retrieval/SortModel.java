package com.zalnerio.carowner.widget.retrieval;

import java.text.Collator;
import java.util.Locale;

/**
 * A name with its index letter: A-Z for a Latin or Chinese first character, "#" for anything else.
 */
public class SortModel {
    /**
     * The first character of each pinyin initial in Chinese collation order; I, U and V start no
     * syllable.
     */
    private static final String BOUNDS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String sortLetters;

    public SortModel(String name) {
        this.name = name;
        this.sortLetters = toSortLetter(name);
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    private static String toSortLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        char first = name.charAt(0);
        if (first >= 'a' && first <= 'z' || first >= 'A' && first <= 'Z') {
            return String.valueOf(Character.toUpperCase(first));
        }
        if (first < '\u4e00' || first > '\u9fa5') {
            return "#";
        }
        // The platform's Chinese collation orders characters by pinyin, so the last bound that the
        // character does not sort before gives its initial.
        Collator collator = Collator.getInstance(Locale.CHINA);
        String character = String.valueOf(first);
        for (int i = BOUNDS.length() - 1; i > 0; i--) {
            if (collator.compare(character, String.valueOf(BOUNDS.charAt(i))) >= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "A";
    }

}
