/*
 * Calls AssistantLibModel's private fillList through reflection on six topic names and sorts the
 * result with PinyinComparator. It compares the sequence of letter and name, then checks that the
 * two "#" entries compare as equal in both directions.
 */
package com.zalrezo.gundam.fengwo.model;

import static org.junit.Assert.assertEquals;

import com.zalrezo.gundam.fengwo.bean.AssistantLibItemInfo;
import com.zalrezo.gundam.model.TopicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A–Z index: a Chinese name gets its pinyin initial, a Latin name its upper-cased first letter, anything else
 * "#"; the sort puts letters in order and every "#" after them, "#" against "#" being equal.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantLibModelTest {

    @Test
    public void lettersAndSortOfTopicIndex() throws Exception {
        List<TopicInfo> topics = new ArrayList<TopicInfo>();
        for (String name : new String[]{"阴阳师", "3D赛车", "abc", "★星", "部落冲突", "王者荣耀"}) {
            TopicInfo t = new TopicInfo();
            t.setTopicName(name);
            topics.add(t);
        }
        // fillList is private, so it is looked up by reflection and setAccessible lets invoke call
        // it.
        Method fill = AssistantLibModel.class.getDeclaredMethod("fillList", List.class);
        fill.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<AssistantLibItemInfo> items = (List<AssistantLibItemInfo>) fill.invoke(new AssistantLibModel(null), topics);
        AssistantLibModel.PinyinComparator cmp = new AssistantLibModel.PinyinComparator();
        Collections.sort(items, cmp);
        StringBuilder order = new StringBuilder();
        for (AssistantLibItemInfo i : items) order.append(i.letter).append(i.getTopicName()).append(' ');
        // The two "#" items keep input order, 3D赛车 before ★星, because Collections.sort is stable
        // and the comparator treats them as equal.
        assertEquals("Aabc B部落冲突 W王者荣耀 Y阴阳师 #3D赛车 #★星 ", order.toString());
        // After sorting, indices 4 and 5 hold the two "#" entries.
        assertEquals(0, cmp.compare(items.get(4), items.get(5)));
        assertEquals(0, cmp.compare(items.get(5), items.get(4)));
    }
}
