/*
 * Feeds buildTreeNodes an unordered chapter list and a mapper to NodeModel, then checks the tree
 * it returns. Only entries with parent 0 become roots, and children attach by parent_id whatever
 * their place in the list. An entry whose parent is absent is dropped. isHasLoadChild is true on
 * nodes that got children and false on those that did not.
 */
package com.lorlanex.android.tiku.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlanex.android.tiku.storage.bean.Chapter;
import com.lorlanex.android.tiku.widgets.recyclertree.LazyLoadTreeNode;
import com.lorlanex.android.tiku.widgets.recyclertree.TreeNode;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A book's chapter list as the chapter tree: sections under their chapter, parts under their section. */
public class ChapterListToNodeListTest {

    private static Chapter chapter(long id, long parentId, String parentIds) {
        Chapter chapter = new Chapter();
        chapter.setId(id);
        chapter.setParent_id(parentId);
        chapter.setParent_ids(parentIds);
        return chapter;
    }

    @Test
    public void sectionsAndPartsHangFromTheirParentsAndOrphansAreLeftOut() {
        // Chapter 1 is the only root, 2 and 6 are its sections and 3 sits under 2; 5 points at
        // chapter 9, which is not listed.
        List<Chapter> chapters = Arrays.asList(
                chapter(3, 2, "0,1,2,"),      // a part, listed before its section
                chapter(2, 1, "0,1,"),
                chapter(1, 0, "0,"),
                chapter(6, 1, "0,1,"),
                chapter(5, 9, "0,9,"));       // a section whose chapter isn't in the list

        List<LazyLoadTreeNode<NodeModel>> roots = ChapterListToNodeListKt.buildTreeNodes(chapters,
                c -> new NodeModel(c.getId(), c.getParent_id()));

        // Chapter 5 is neither a root nor anyone's child, so only chapter 1 is at the top.
        assertEquals(1, roots.size());
        List<TreeNode<NodeModel>> sections = roots.get(0).getChildList();
        assertEquals(2, sections.size());
        // Sections keep their list order, so 2 comes before 6.
        assertEquals(2, sections.get(0).getContent().getId());
        assertEquals(6, sections.get(1).getContent().getId());
        LazyLoadTreeNode<NodeModel> section = (LazyLoadTreeNode<NodeModel>) sections.get(0);
        // Section 2 has part 3, so it is marked as having children; section 6 and part 3 have
        // none.
        assertTrue(section.isHasLoadChild());
        assertFalse(((LazyLoadTreeNode<NodeModel>) sections.get(1)).isHasLoadChild());
        assertEquals(3, section.getChildList().get(0).getContent().getId());
        assertFalse(((LazyLoadTreeNode<NodeModel>) section.getChildList().get(0)).isHasLoadChild());
    }
}
