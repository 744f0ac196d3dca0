/*
 * Orders items by their sort-letters string, placing "#" entries after all others; two "#" entries
 * compare equal, so "A" comes before "Z", which comes before "#".
 */
package com.zalnerio.carowner.widget.retrieval;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o2.getSortLetters().equals("#")){
			return o1.getSortLetters().equals("#") ? 0 : -1;
		}else if (o1.getSortLetters().equals("#")){
			return 1;
		}else{
			return o1.getSortLetters().compareTo(o2.getSortLetters());

		}
	}

}
