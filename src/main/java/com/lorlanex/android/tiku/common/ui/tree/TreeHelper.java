/*
 * Reads each model's annotated fields by reflection into a Node, links each node under the first
 * node that has its parent id, then walks down from the roots. The result is a depth-first list
 * with siblings ordered by sort and the top levels expanded. filterVisibleNode takes a snapshot of
 * that list, so after any expand change it has to be called again.
 */
package com.lorlanex.android.tiku.common.ui.tree;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the tree from a flat list of models whose fields carry TreeNodeId, TreeNodePid,
 * TreeNodeSort (optional) and TreeNodeChapter, and lists its nodes depth first, siblings by sort.
 */
public class TreeHelper {

    /**
     * All nodes, depth first. The nodes of the first defaultExpandLevel levels are expanded. A node
     * whose parent id names no node is a root; when several nodes share an id (a knowledge point
     * under two chapters), the first is the parent of the nodes that name it.
     */
    public static <T> List<Node> getSortedNodes(List<T> models, int defaultExpandLevel) {
        List<Node> nodes = new ArrayList<>();
        Map<Integer, Node> byId = new LinkedHashMap<>();
        for (T model : models) {
            Node node = toNode(model);
            nodes.add(node);
            if (!byId.containsKey(node.getId())) {
                byId.put(node.getId(), node);
            }
        }
        List<Node> roots = new ArrayList<>();
        for (Node node : nodes) {
            Node parent = byId.get(node.getpId());
            // A node that names itself, or whose link would close a loop, becomes a root instead.
            // With A (id 1, pid 2) and B (id 2, pid 1) in that order, A goes under B first; B
            // would then sit under its own child A, so B stays a root.
            if (parent != null && parent != node && !isAncestor(node, parent)) {
                node.setParent(parent);
                parent.getChildren().add(node);
            } else {
                roots.add(node);
            }
        }
        List<Node> result = new ArrayList<>();
        // Levels count from 0 at the roots, so defaultExpandLevel 1 expands only the roots and 0
        // expands nothing.
        addSorted(result, roots, defaultExpandLevel);
        return result;
    }

    /** The nodes of the list that show: those whose ancestors are all expanded. */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> visible = new ArrayList<>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                visible.add(node);
            }
        }
        return visible;
    }

    private static boolean isAncestor(Node node, Node of) {
        for (Node p = of; p != null; p = p.getParent()) {
            if (p == node) {
                return true;
            }
        }
        return false;
    }

    private static void addSorted(List<Node> result, List<Node> siblings, int expandLevel) {
        // Sorts each children list in place, so the nodes keep that order afterwards;
        // Collections.sort is stable, so equal sort values keep their input order.
        Collections.sort(siblings, new Comparator<Node>() {
            @Override
            public int compare(Node a, Node b) {
                return Integer.compare(a.getSort(), b.getSort());
            }
        });
        for (Node node : siblings) {
            result.add(node);
            if (node.getLevel() < expandLevel) {
                node.setExpand(true);
            }
            addSorted(result, node.getChildren(), expandLevel);
        }
    }

    private static Node toNode(Object model) {
        int id = 0;
        int pId = 0;
        int sort = 0;
        Object obj = null;
        try {
            // getDeclaredFields skips inherited fields, so annotations on a superclass are not
            // read. An unannotated id, pid or sort stays 0, and a missing payload stays null. A
            // field with several annotations counts only for the first that matches in this chain.
            for (Field field : model.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(TreeNodeId.class)) {
                    // getInt accepts only fields that widen to int; a long id throws
                    // IllegalArgumentException, which is not caught here.
                    id = field.getInt(model);
                } else if (field.isAnnotationPresent(TreeNodePid.class)) {
                    pId = field.getInt(model);
                } else if (field.isAnnotationPresent(TreeNodeSort.class)) {
                    sort = field.getInt(model);
                } else if (field.isAnnotationPresent(TreeNodeChapter.class)) {
                    obj = field.get(model);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return new Node(id, pId, sort, obj);
    }
}
