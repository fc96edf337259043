/*
 * Interleaves the collected lists round-robin into a new list, taking one element from each list
 * in the order the lists were added and repeating until all are exhausted. Lists are held by
 * reference, so merge reads their current contents and can be called again after more lists are
 * added.
 */
package com.welvolor.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListMerger {
    
    private List lists = new ArrayList();

    public void addList(List l)
    {
        if(l == null) return;
        lists.add(l);
    }

    /**
     * @return a merged list
     */
    public List merge()
    {
        List mergedList = new ArrayList();

        int size = lists.size();
        // A fresh iterator is built for every list on each merge call.
        Iterator[] iterators = new Iterator[size];

        for(int i = 0; i < size; i++){

            List l = (List) lists.get(i);
            iterators[i] = l.iterator();
        }

        // Each pass takes the next element from every list that still has one; e.g. A,B,C with
        // 1,2,3,4,5 gives A,1,B,2,C,3,4,5.
        while(true){

            int eolCount = 0;

            for(int k = 0; k < iterators.length; k++){

                if(iterators[k].hasNext()){

                    mergedList.add(iterators[k].next());

                }else{

                    eolCount++;
                }
            }

            // The loop ends on the first pass in which every iterator is exhausted; with no lists
            // added the length is 0, so the first pass breaks at once and an empty list is
            // returned.
            if(eolCount == iterators.length) break;
        }

        return mergedList;
    }

    /**
     * test purposes
     */
    public static void main(String s[]) {
    
        List zList;
        List zList2;

        zList  = new ArrayList(); zList.add("A"); zList.add("B"); zList.add("C");
        zList2 = new ArrayList(); zList2.add("1"); zList2.add("2"); zList2.add("3"); zList2.add("4"); zList2.add("5");
        
        ListMerger zLm = new ListMerger();
        zLm.addList(zList);
        zLm.addList(zList2);

        System.out.println(zLm.merge());
        
        List zList3 = new ArrayList();
        zList3.add("q"); zList3.add("w"); zList3.add("e");
        zList3.add("r"); zList3.add("t"); zList3.add("y");
        
        zLm.addList(zList3);

        System.out.println(zLm.merge());
    }
}
